// Stand-in for Mekanism Generators' GuiFissionReactorTab: the side tab between the fission reactor's screens.
package mekanism.generators.client.gui.element;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.generators.common.tile.fission.TileEntityFissionReactorCasing;

/**
 * Unlike the mod's tab, this stub has no MAIN value and no click handling.
 */
public class GuiFissionReactorTab extends GuiElement {
    private final TileEntityFissionReactorCasing tile;
    private final FissionReactorTab tabType;

    public GuiFissionReactorTab(IGuiWrapper gui, TileEntityFissionReactorCasing tile, FissionReactorTab type) {
        super(gui, -26, 32, 26, 26);
        this.tile = tile;
        this.tabType = type;
    }

    public TileEntityFissionReactorCasing getTile() {
        return tile;
    }

    public FissionReactorTab getTabType() {
        return tabType;
    }

    public enum FissionReactorTab {
        STAT
    }
}
