// Stand-in for Mekanism's GaugeType: the sizes of tank gauges.
package mekanism.client.gui.element.gauge;

public enum GaugeType {
    SMALL(18, 30),
    MEDIUM(18, 46),
    STANDARD(18, 60);

    private final int width;
    private final int height;

    GaugeType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
