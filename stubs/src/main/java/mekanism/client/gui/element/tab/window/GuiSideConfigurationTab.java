// Stand-in for Mekanism's GuiSideConfigurationTab: the tab that opens a tile's side configuration window.
package mekanism.client.gui.element.tab.window;

import java.util.function.Supplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.tile.base.TileEntityMekanism;

public class GuiSideConfigurationTab extends GuiElement {
    private final TileEntityMekanism tile;
    private final Supplier<GuiSideConfigurationTab> elementSupplier;

    /** The supplier hands back the tab as the screen holds it (the window it opens refers to it). */
    public GuiSideConfigurationTab(IGuiWrapper gui, TileEntityMekanism tile, Supplier<GuiSideConfigurationTab> elementSupplier) {
        super(gui, -26, 6, 26, 26);
        this.tile = tile;
        this.elementSupplier = elementSupplier;
    }

    public TileEntityMekanism getTile() {
        return tile;
    }

    public GuiSideConfigurationTab getSuppliedTab() {
        return elementSupplier.get();
    }
}
