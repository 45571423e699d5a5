// Stand-in for Mekanism Generators' GuiTurbineTab: the side tab that switches between the turbine's screens.
package mekanism.generators.client.gui.element;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.generators.common.tile.turbine.TileEntityTurbineCasing;

/**
 * Unlike the mod's tab, this stub lacks MAIN and click handling.
 */
public class GuiTurbineTab extends GuiElement {
    private final TileEntityTurbineCasing tile;
    private final TurbineTab tabType;

    public GuiTurbineTab(IGuiWrapper gui, TileEntityTurbineCasing tile, TurbineTab type) {
        super(gui, -26, 32, 26, 26);
        this.tile = tile;
        this.tabType = type;
    }

    public TileEntityTurbineCasing getTile() {
        return tile;
    }

    public TurbineTab getTabType() {
        return tabType;
    }

    public enum TurbineTab {
        STAT
    }
}
