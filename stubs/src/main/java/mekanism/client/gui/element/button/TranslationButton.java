// Stand-in for Mekanism's TranslationButton: a translated button that runs its handler when pressed.
package mekanism.client.gui.element.button;

import java.util.function.Supplier;

import mekanism.api.text.EnumColor;
import mekanism.api.text.ILangEntry;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

public class TranslationButton extends GuiElement {
    private final IClickable onPress;

    public TranslationButton(IGuiWrapper gui, int x, int y, int width, int height, ILangEntry text, IClickable onPress, Supplier<EnumColor> colorSupplier) {
        super(gui, x, y, width, height);
        this.onPress = onPress;
    }

    /** Runs the handler, whether or not the button is active (a click checks that first). */
    public void onPress() {
        onPress.onClick(this, relativeX, relativeY);
    }

    /** A click presses the button only while it is active. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onPress.onClick(this, (int) mouseX, (int) mouseY);
        return true;
    }
}
