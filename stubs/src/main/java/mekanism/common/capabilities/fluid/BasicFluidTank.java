// Stand-in for Mekanism's BasicFluidTank.
package mekanism.common.capabilities.fluid;

import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.fluid.IExtendedFluidTank;

import net.neoforged.neoforge.fluids.FluidStack;

public class BasicFluidTank implements IExtendedFluidTank {
    private final int capacity;
    private final Predicate<FluidStack> validator;
    private final IContentsListener listener;
    private FluidStack stored = FluidStack.EMPTY;

    public BasicFluidTank(int capacity, Predicate<FluidStack> validator, IContentsListener listener) {
        this.capacity = capacity;
        this.validator = validator;
        this.listener = listener;
    }

    @Override
    public FluidStack getFluid() {
        return stored;
    }

    @Override
    public void setStack(FluidStack stack) {
        stored = stack.copy();
        changed();
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public boolean isFluidValid(FluidStack stack) {
        return !stack.isEmpty() && validator.test(stack);
    }

    @Override
    public FluidStack insert(FluidStack stack, Action action, AutomationType automationType) {
        // The automation type is never checked in this stub, whereas Mekanism's fluid tank passes
        // it with the stack to its insert predicate and rejects the insert when that fails.
        if (stack.isEmpty() || !isFluidValid(stack) || !isEmpty() && !stored.is(stack.getFluid())) {
            return stack;
        }
        int accepted = Math.min(stack.getAmount(), getNeeded());
        if (accepted > 0 && action.execute()) {
            stored = stack.copyWithAmount(getFluidAmount() + accepted);
            changed();
        }
        return accepted == stack.getAmount() ? FluidStack.EMPTY : stack.copyWithAmount(stack.getAmount() - accepted);
    }

    @Override
    public FluidStack extract(int amount, Action action, AutomationType automationType) {
        // Extraction here ignores the automation type, while Mekanism's fluid tank tests it
        // against its extract predicate first.
        int extracted = Math.min(Math.max(0, amount), getFluidAmount());
        FluidStack result = extracted == 0 ? FluidStack.EMPTY : stored.copyWithAmount(extracted);
        if (extracted > 0 && action.execute()) {
            shrinkStack(extracted, Action.EXECUTE);
        }
        return result;
    }

    @Override
    public int shrinkStack(int amount, Action action) {
        int removed = Math.min(Math.max(0, amount), getFluidAmount());
        if (removed > 0 && action.execute()) {
            stored = removed == getFluidAmount() ? FluidStack.EMPTY : stored.copyWithAmount(getFluidAmount() - removed);
            changed();
        }
        return removed;
    }

    @Override
    public int growStack(int amount, Action action) {
        int added = isEmpty() ? 0 : Math.min(Math.max(0, amount), getNeeded());
        if (added > 0 && action.execute()) {
            stored = stored.copyWithAmount(getFluidAmount() + added);
            changed();
        }
        return added;
    }

    private void changed() {
        if (listener != null) {
            listener.onContentsChanged();
        }
    }
}
