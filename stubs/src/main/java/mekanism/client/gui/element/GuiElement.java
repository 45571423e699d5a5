// Stand-in for Mekanism's GuiElement: one part of a screen, which keeps its tooltip.
// It is placed relative to the screen's top left corner; hover, click and typing reach it through the screen.
package mekanism.client.gui.element;

import mekanism.client.gui.IGuiWrapper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;

public abstract class GuiElement {
    protected final IGuiWrapper gui;
    protected int relativeX;
    protected int relativeY;
    protected int width;
    protected int height;
    public boolean active = true;
    private Tooltip tooltip;

    protected GuiElement(IGuiWrapper gui, int x, int y, int width, int height) {
        this.gui = gui;
        this.relativeX = x;
        this.relativeY = y;
        this.width = width;
        this.height = height;
    }

    public IGuiWrapper gui() {
        return gui;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    /** Called while the mouse is over the element, before its tooltip is shown. */
    public void updateTooltip(int mouseX, int mouseY) {
    }

    /** The element's background pass of a frame; nothing is drawn. */
    public void drawBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= relativeX && mouseX < relativeX + width && mouseY >= relativeY && mouseY < relativeY + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean isFocusable() {
        return false;
    }

    public boolean charTyped(char codePoint) {
        return false;
    }

    /** What a clickable element runs when pressed. */
    @FunctionalInterface
    public interface IClickable {
        void onClick(GuiElement element, int mouseX, int mouseY);
    }
}
