// Stand-in for Mekanism's IExtendedFluidTank.
package mekanism.api.fluid;

import mekanism.api.Action;
import mekanism.api.AutomationType;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IExtendedFluidTank {
    FluidStack getFluid();

    void setStack(FluidStack stack);

    int getCapacity();

    boolean isFluidValid(FluidStack stack);

    default int getFluidAmount() {
        return getFluid().getAmount();
    }

    default int getNeeded() {
        return Math.max(0, getCapacity() - getFluidAmount());
    }

    default boolean isEmpty() {
        return getFluid().isEmpty();
    }

    /** Returns what was not inserted. */
    FluidStack insert(FluidStack stack, Action action, AutomationType automationType);

    /** Returns what was extracted. */
    FluidStack extract(int amount, Action action, AutomationType automationType);

    /** Returns the amount removed. */
    int shrinkStack(int amount, Action action);

    /** Returns the amount added. */
    int growStack(int amount, Action action);
}
