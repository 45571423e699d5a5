// Stand-in for Mekanism's GuiTextField: an input field with a validator, a maximum length and an Enter handler.
package mekanism.client.gui.element.text;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.util.text.InputValidator;

public class GuiTextField extends GuiElement {
    private InputValidator inputValidator = InputValidator.ALL;
    private Runnable enterHandler;
    private int maxLength = 32;
    private String text = "";

    public GuiTextField(IGuiWrapper gui, int x, int y, int width, int height) {
        super(gui, x, y, width, height);
    }

    public GuiTextField setInputValidator(InputValidator inputValidator) {
        this.inputValidator = inputValidator;
        return this;
    }

    public GuiTextField setEnterHandler(Runnable enterHandler) {
        this.enterHandler = enterHandler;
        return this;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** Appends the character when the validator allows it and the field is not full. */
    @Override
    public boolean charTyped(char c) {
        if (!inputValidator.isValid(c) || text.length() >= maxLength) {
            return false;
        }
        text += c;
        return true;
    }

    /** Types each character in turn, as a player would. */
    public void typeText(String typed) {
        for (char c : typed.toCharArray()) {
            charTyped(c);
        }
    }

    public void pressEnter() {
        if (enterHandler != null) {
            enterHandler.run();
        }
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return isMouseOver(mouseX, mouseY);
    }
}
