// Stand-in for Mekanism's GuiChemicalGauge: a gauge over one chemical tank of a handler's tanks.
package mekanism.client.gui.element.gauge;

import java.util.List;
import java.util.function.Supplier;

import mekanism.api.chemical.IChemicalTank;
import mekanism.client.gui.IGuiWrapper;

import net.minecraft.network.chat.Component;

public class GuiChemicalGauge extends GuiGauge {
    private final Supplier<IChemicalTank> tankSupplier;
    private final Supplier<List<IChemicalTank>> tanksSupplier;

    public GuiChemicalGauge(Supplier<IChemicalTank> tankSupplier, Supplier<List<IChemicalTank>> tanksSupplier, GaugeType type, IGuiWrapper gui, int x, int y) {
        super(type, gui, x, y);
        this.tankSupplier = tankSupplier;
        this.tanksSupplier = tanksSupplier;
    }

    public IChemicalTank getTank() {
        return tankSupplier.get();
    }

    /** The tanks the shown one is among (its index there is what a click would name). */
    public List<IChemicalTank> getTanks() {
        return tanksSupplier.get();
    }

    @Override
    public GuiChemicalGauge setLabel(Component label) {
        super.setLabel(label);
        return this;
    }
}
