// Stand-in for Minecraft's MapColor: the two colours the add-on picks.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor METAL = new MapColor(6);
    public static final MapColor COLOR_BLUE = new MapColor(25);
    public final int id;

    private MapColor(int id) {
        this.id = id;
    }
}
