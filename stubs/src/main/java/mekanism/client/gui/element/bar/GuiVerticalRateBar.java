// Stand-in for Mekanism's GuiVerticalRateBar: an upright bar showing a rate.
package mekanism.client.gui.element.bar;

import mekanism.client.gui.IGuiWrapper;

import net.minecraft.resources.ResourceLocation;

public class GuiVerticalRateBar extends GuiBar<GuiBar.IBarInfoHandler> {
    private static final ResourceLocation RATE_BAR = ResourceLocation.fromNamespaceAndPath("mekanism", "gui/bar/vertical_rate.png");

    public GuiVerticalRateBar(IGuiWrapper gui, IBarInfoHandler handler, int x, int y) {
        super(RATE_BAR, gui, handler, x, y, 6, 58);
    }
}
