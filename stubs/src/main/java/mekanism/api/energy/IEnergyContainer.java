// Stand-in for Mekanism's IEnergyContainer.
package mekanism.api.energy;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface IEnergyContainer extends IContentsListener {
    long getEnergy();

    void setEnergy(long energy);

    /** Returns what was not inserted. */
    long insert(long amount, Action action, AutomationType automationType);

    /** Returns what was extracted. */
    long extract(long amount, Action action, AutomationType automationType);

    long getMaxEnergy();

    default long getNeeded() {
        return Math.max(0L, getMaxEnergy() - getEnergy());
    }

    default boolean isEmpty() {
        return getEnergy() == 0L;
    }

    CompoundTag serializeNBT(HolderLookup.Provider provider);

    void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag);
}
