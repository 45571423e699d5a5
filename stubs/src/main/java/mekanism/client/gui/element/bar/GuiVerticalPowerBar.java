// Stand-in for Mekanism's GuiVerticalPowerBar: the upright energy bar.
package mekanism.client.gui.element.bar;

import mekanism.client.gui.IGuiWrapper;

import net.minecraft.resources.ResourceLocation;

public class GuiVerticalPowerBar extends GuiBar<GuiBar.IBarInfoHandler> {
    private static final ResourceLocation ENERGY_BAR = ResourceLocation.fromNamespaceAndPath("mekanism", "gui/bar/vertical_power.png");

    public GuiVerticalPowerBar(IGuiWrapper gui, IBarInfoHandler handler, int x, int y) {
        super(ENERGY_BAR, gui, handler, x, y, 6, 54);
    }
}
