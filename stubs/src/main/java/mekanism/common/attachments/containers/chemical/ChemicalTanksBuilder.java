// Stand-in for Mekanism's ChemicalTanksBuilder: an item's chemical tanks.
package mekanism.common.attachments.containers.chemical;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import mekanism.api.chemical.Chemical;
import mekanism.common.attachments.containers.creator.BaseContainerCreator;
import mekanism.common.capabilities.chemical.BasicChemicalTank;

public final class ChemicalTanksBuilder {
    private final List<Supplier<?>> tanks = new ArrayList<>();

    public static ChemicalTanksBuilder builder() {
        return new ChemicalTanksBuilder();
    }

    public ChemicalTanksBuilder addBasic(LongSupplier capacity, Predicate<Chemical> validator) {
        // Unlike Mekanism's, these tanks have no listener and keep nothing on the item stack.
        tanks.add(() -> new BasicChemicalTank(capacity.getAsLong(), validator, null));
        return this;
    }

    public BaseContainerCreator build() {
        return new BaseContainerCreator(tanks);
    }
}
