// Stand-in for Mekanism's FluidTanksBuilder: an item's fluid tanks.
package mekanism.common.attachments.containers.fluid;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import mekanism.common.attachments.containers.creator.BaseContainerCreator;
import mekanism.common.capabilities.fluid.BasicFluidTank;

import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidTanksBuilder {
    private final List<Supplier<?>> tanks = new ArrayList<>();

    public static FluidTanksBuilder builder() {
        return new FluidTanksBuilder();
    }

    public FluidTanksBuilder addBasic(IntSupplier capacity, Predicate<FluidStack> validator) {
        // Unlike Mekanism's, these tanks have no listener and keep nothing on the item stack.
        tanks.add(() -> new BasicFluidTank(capacity.getAsInt(), validator, null));
        return this;
    }

    public BaseContainerCreator build() {
        return new BaseContainerCreator(tanks);
    }
}
