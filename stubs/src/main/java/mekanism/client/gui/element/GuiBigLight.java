// Stand-in for Mekanism's GuiBigLight: a lamp over a lit supplier (nothing drawn).
package mekanism.client.gui.element;

import java.util.function.BooleanSupplier;

import mekanism.client.gui.IGuiWrapper;

public class GuiBigLight extends GuiElement {
    public GuiBigLight(IGuiWrapper gui, int x, int y, BooleanSupplier lit) {
        super(gui, x, y, 14, 14);
    }
}
