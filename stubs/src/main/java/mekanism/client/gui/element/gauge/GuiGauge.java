// Stand-in for Mekanism's GuiGauge: the common part of tank gauges, a size and an optional label.
package mekanism.client.gui.element.gauge;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.network.chat.Component;

public abstract class GuiGauge extends GuiElement {
    private final GaugeType gaugeType;
    private Component label;

    protected GuiGauge(GaugeType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y, type.getWidth(), type.getHeight());
        this.gaugeType = type;
    }

    public GaugeType getGaugeType() {
        return gaugeType;
    }

    public GuiGauge setLabel(Component label) {
        this.label = label;
        return this;
    }

    public Component getLabel() {
        return label;
    }
}
