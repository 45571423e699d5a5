// Stand-in for Mekanism's GuiMergedTankGauge: a gauge over a tank that holds either a fluid or a chemical.
package mekanism.client.gui.element.gauge;

import java.util.function.Supplier;

import mekanism.client.gui.IGuiWrapper;

import net.minecraft.network.chat.Component;

public class GuiMergedTankGauge extends GuiGauge {
    private final Supplier<?> tankSupplier;
    private final Supplier<?> handlerSupplier;

    public GuiMergedTankGauge(Supplier<?> tankSupplier, Supplier<?> handlerSupplier, GaugeType type, IGuiWrapper gui, int x, int y) {
        super(type, gui, x, y);
        this.tankSupplier = tankSupplier;
        this.handlerSupplier = handlerSupplier;
    }

    public Object getTank() {
        return tankSupplier.get();
    }

    /** The handler that owns the tank. */
    public Object getHandler() {
        return handlerSupplier.get();
    }

    @Override
    public GuiMergedTankGauge setLabel(Component label) {
        super.setLabel(label);
        return this;
    }
}
