// Stand-in for Mekanism's BasicChemicalTank.
package mekanism.common.capabilities.chemical;

import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;

public class BasicChemicalTank implements IChemicalTank {
    private final long capacity;
    private final Predicate<Chemical> validator;
    private final IContentsListener listener;
    private ChemicalStack stored = ChemicalStack.EMPTY;

    public BasicChemicalTank(long capacity, Predicate<Chemical> validator, IContentsListener listener) {
        this.capacity = capacity;
        this.validator = validator;
        this.listener = listener;
    }

    @Override
    public ChemicalStack getStack() {
        return stored;
    }

    @Override
    public void setStack(ChemicalStack stack) {
        stored = stack.copy();
        changed();
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    @Override
    public boolean isValid(ChemicalStack stack) {
        return !stack.isEmpty() && validator.test(stack.getChemical());
    }

    @Override
    public ChemicalStack insert(ChemicalStack stack, Action action, AutomationType automationType) {
        // The automation type is ignored in this stub, so every caller may insert; Mekanism's tank
        // also tests it against its insert predicate and refuses the stack when that fails.
        if (stack.isEmpty() || !isValid(stack) || !isEmpty() && !stored.is(stack.getChemical())) {
            return stack;
        }
        long accepted = Math.min(stack.getAmount(), getNeeded());
        if (accepted > 0L && action.execute()) {
            stored = stack.copyWithAmount(getStored() + accepted);
            changed();
        }
        return stack.copyWithAmount(stack.getAmount() - accepted);
    }

    @Override
    public ChemicalStack extract(long amount, Action action, AutomationType automationType) {
        // The automation type is ignored here too, unlike Mekanism's tank, which checks it against
        // its extract predicate before handing anything out.
        long extracted = Math.min(Math.max(0L, amount), getStored());
        ChemicalStack result = stored.copyWithAmount(extracted);
        if (extracted > 0L && action.execute()) {
            shrinkStack(extracted, Action.EXECUTE);
        }
        return result;
    }

    @Override
    public long shrinkStack(long amount, Action action) {
        long removed = Math.min(Math.max(0L, amount), getStored());
        if (removed > 0L && action.execute()) {
            stored = stored.copyWithAmount(getStored() - removed);
            changed();
        }
        return removed;
    }

    @Override
    public long growStack(long amount, Action action) {
        long added = isEmpty() ? 0L : Math.min(Math.max(0L, amount), getNeeded());
        if (added > 0L && action.execute()) {
            stored = stored.copyWithAmount(getStored() + added);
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
