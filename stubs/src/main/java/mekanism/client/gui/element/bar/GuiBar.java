// Stand-in for Mekanism's GuiBar: a bar whose fill level and tooltip come from an info handler.
package mekanism.client.gui.element.bar;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.tooltip.TooltipUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class GuiBar<INFO extends GuiBar.IBarInfoHandler> extends GuiElement {
    protected final ResourceLocation resource;
    private final INFO handler;

    protected GuiBar(ResourceLocation resource, IGuiWrapper gui, INFO handler, int x, int y, int width, int height) {
        super(gui, x, y, width, height);
        this.resource = resource;
        this.handler = handler;
    }

    public INFO getHandler() {
        return handler;
    }

    /** The fill level, 0 to 1, read from the handler. */
    public double getLevel() {
        return handler.getLevel();
    }

    @Override
    public void drawBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Nothing is drawn; a real frame would size the fill from getLevel() here.
    }

    @Override
    public void updateTooltip(int mouseX, int mouseY) {
        Component tooltip = handler.getTooltip();
        setTooltip(tooltip == null ? null : TooltipUtils.create(tooltip));
    }

    public interface IBarInfoHandler {
        Component getTooltip();

        double getLevel();
    }
}
