// Stand-in for Mekanism's GuiBigLight: a lamp lit while its supplier says so.
package mekanism.client.gui.element;

import java.util.function.BooleanSupplier;

import mekanism.client.gui.IGuiWrapper;

public class GuiBigLight extends GuiElement {
    private final BooleanSupplier lit;

    public GuiBigLight(IGuiWrapper gui, int x, int y, BooleanSupplier lit) {
        super(gui, x, y, 14, 14);
        this.lit = lit;
    }

    public boolean isLit() {
        return lit.getAsBoolean();
    }
}
