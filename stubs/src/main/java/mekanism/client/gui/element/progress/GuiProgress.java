// Stand-in for Mekanism's GuiProgress: a progress arrow of a given shape, switched by a supplier (nothing drawn).
package mekanism.client.gui.element.progress;

import java.util.function.BooleanSupplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

public class GuiProgress extends GuiElement {

    public GuiProgress(BooleanSupplier onSupplier, ProgressType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y, 9, 9);
    }
}
