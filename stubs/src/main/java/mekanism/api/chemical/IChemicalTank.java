// Stand-in for Mekanism's IChemicalTank.
package mekanism.api.chemical;

import mekanism.api.Action;
import mekanism.api.AutomationType;

public interface IChemicalTank {
    ChemicalStack getStack();

    void setStack(ChemicalStack stack);

    long getCapacity();

    boolean isValid(ChemicalStack stack);

    default long getStored() {
        return getStack().getAmount();
    }

    default long getNeeded() {
        return Math.max(0L, getCapacity() - getStored());
    }

    default boolean isEmpty() {
        return getStack().isEmpty();
    }

    /** Returns what was not inserted. */
    ChemicalStack insert(ChemicalStack stack, Action action, AutomationType automationType);

    /** Returns what was extracted. */
    ChemicalStack extract(long amount, Action action, AutomationType automationType);

    /** Returns the amount removed. */
    long shrinkStack(long amount, Action action);

    /** Returns the amount added. */
    long growStack(long amount, Action action);
}
