// Stand-in for Mekanism's GuiMekanism: a container screen made of GuiElements, where nothing is drawn.
// init() runs addGuiElements(), the elements are kept in order, render(...) runs the draw passes so that
// elements and labels read their values, and clicks reach the element under the mouse.
package mekanism.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mekanism.client.gui.element.GuiElement;
import mekanism.client.render.IFancyFontRenderer.TextAlignment;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class GuiMekanism<CONTAINER extends AbstractContainerMenu> implements IGuiWrapper {
    protected final CONTAINER menu;
    protected final Inventory playerInventory;
    protected final Component title;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;
    protected boolean dynamicSlots;
    private final List<GuiElement> elements = new ArrayList<>();
    private final List<Component> drawnText = new ArrayList<>();
    private GuiElement focused;

    protected GuiMekanism(CONTAINER container, Inventory inv, Component title) {
        this.menu = container;
        this.playerInventory = inv;
        this.title = title;
    }

    public CONTAINER getMenu() {
        return menu;
    }

    /** Builds the screen: drops any earlier elements, then adds them again. */
    public void init() {
        elements.clear();
        focused = null;
        addGuiElements();
    }

    protected void addGuiElements() {
    }

    protected <T extends GuiElement> T addRenderableWidget(T element) {
        elements.add(element);
        return element;
    }

    public List<GuiElement> getRenderables() {
        return Collections.unmodifiableList(elements);
    }

    public List<GuiElement> children() {
        return Collections.unmodifiableList(elements);
    }

    /** Called once per client tick while the screen is open. */
    public void containerTick() {
    }

    /**
     * One frame: every element's background pass, then the screen's foreground text (recorded, see
     * getDrawnText()), then the tooltip of the element under the mouse. Coordinates are relative to
     * the screen's top left corner.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        for (GuiElement element : List.copyOf(elements)) {
            element.drawBackground(guiGraphics, mouseX, mouseY, partialTicks);
        }
        drawnText.clear();
        drawForegroundText(guiGraphics, mouseX, mouseY);
        GuiElement hovered = getElementAt(mouseX, mouseY);
        if (hovered != null) {
            hovered.updateTooltip(mouseX, mouseY);
        }
    }

    protected void drawForegroundText(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    /** The text the last render(...) wrote in the foreground, in order. */
    public List<Component> getDrawnText() {
        return Collections.unmodifiableList(drawnText);
    }

    protected void renderTitleText(GuiGraphics guiGraphics) {
        drawnText.add(title);
    }

    protected void renderInventoryText(GuiGraphics guiGraphics) {
        drawnText.add(Component.translatable("container.inventory"));
    }

    /** The width is the room the label may take before it scrolls. */
    protected void renderInventoryText(GuiGraphics guiGraphics, int width) {
        renderInventoryText(guiGraphics);
    }

    protected void drawScrollingString(GuiGraphics guiGraphics, Component text, int x, int y, TextAlignment alignment, int color, int width, int padding, boolean shadow) {
        drawnText.add(text);
    }

    /** Scrolls over the whole width of the screen, less the padding on each side. */
    protected void drawScrollingString(GuiGraphics guiGraphics, Component text, int x, int y, TextAlignment alignment, int color, int padding, boolean shadow) {
        drawScrollingString(guiGraphics, text, x, y, alignment, color, imageWidth - 2 * padding, padding, shadow);
    }

    public int titleTextColor() {
        return 0x404040;
    }

    protected void setInitialFocus(GuiElement element) {
        setFocused(element);
    }

    public void setFocused(GuiElement element) {
        focused = element;
    }

    public GuiElement getFocused() {
        return focused;
    }

    /** The last added element that covers the point, or null. */
    public GuiElement getElementAt(double mouseX, double mouseY) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            GuiElement element = elements.get(i);
            if (element.isMouseOver(mouseX, mouseY)) {
                return element;
            }
        }
        return null;
    }

    /** A click goes to the element under the mouse; a text field clicked takes the focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        GuiElement element = getElementAt(mouseX, mouseY);
        if (element == null) {
            return false;
        }
        if (element.isFocusable()) {
            setFocused(element);
        }
        return element.mouseClicked(mouseX, mouseY, button);
    }

    /** A typed character goes to the focused element. */
    public boolean charTyped(char codePoint) {
        return focused != null && focused.charTyped(codePoint);
    }
}
