// Stand-in for Mekanism's GuiFluidGauge: a gauge over one fluid tank of a handler's tanks.
package mekanism.client.gui.element.gauge;

import java.util.List;
import java.util.function.Supplier;

import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.client.gui.IGuiWrapper;

import net.minecraft.network.chat.Component;

public class GuiFluidGauge extends GuiGauge {
    private final Supplier<IExtendedFluidTank> tankSupplier;
    private final Supplier<List<IExtendedFluidTank>> tanksSupplier;

    public GuiFluidGauge(Supplier<IExtendedFluidTank> tankSupplier, Supplier<List<IExtendedFluidTank>> tanksSupplier, GaugeType type, IGuiWrapper gui, int x, int y) {
        super(type, gui, x, y);
        this.tankSupplier = tankSupplier;
        this.tanksSupplier = tanksSupplier;
    }

    public IExtendedFluidTank getTank() {
        return tankSupplier.get();
    }

    /** The tanks the shown one is among. */
    public List<IExtendedFluidTank> getTanks() {
        return tanksSupplier.get();
    }

    @Override
    public GuiFluidGauge setLabel(Component label) {
        super.setLabel(label);
        return this;
    }
}
