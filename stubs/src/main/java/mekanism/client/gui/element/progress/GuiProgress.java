// Stand-in for Mekanism's GuiProgress: an arrow that is full while its supplier says so.
package mekanism.client.gui.element.progress;

import java.util.function.BooleanSupplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

public class GuiProgress extends GuiElement {
    private final BooleanSupplier onSupplier;
    private final ProgressType type;

    public GuiProgress(BooleanSupplier onSupplier, ProgressType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y, 9, 9);
        this.onSupplier = onSupplier;
        this.type = type;
    }

    public ProgressType getType() {
        return type;
    }

    /** 1 while on, else 0. */
    public double getProgress() {
        return onSupplier.getAsBoolean() ? 1 : 0;
    }
}
