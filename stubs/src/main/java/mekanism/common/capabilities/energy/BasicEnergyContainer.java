// Stand-in for Mekanism's BasicEnergyContainer: a long energy buffer with insert/extract rules.
package mekanism.common.capabilities.energy;

import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.energy.IEnergyContainer;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class BasicEnergyContainer implements IEnergyContainer {
    public static final Predicate<AutomationType> alwaysTrue = automationType -> true;
    public static final Predicate<AutomationType> internalOnly = automationType -> automationType == AutomationType.INTERNAL;

    private final long maxEnergy;
    private final Predicate<AutomationType> canExtract;
    private final Predicate<AutomationType> canInsert;
    private final IContentsListener listener;
    private long stored;

    public BasicEnergyContainer(long maxEnergy, Predicate<AutomationType> canExtract, Predicate<AutomationType> canInsert,
            IContentsListener listener) {
        this.maxEnergy = maxEnergy;
        this.canExtract = canExtract;
        this.canInsert = canInsert;
        this.listener = listener;
    }

    public static BasicEnergyContainer create(long maxEnergy, IContentsListener listener) {
        return new BasicEnergyContainer(maxEnergy, alwaysTrue, alwaysTrue, listener);
    }

    @Override
    public long getEnergy() {
        return stored;
    }

    @Override
    public void setEnergy(long energy) {
        if (stored != energy) {
            stored = energy;
            onContentsChanged();
        }
    }

    @Override
    public long insert(long amount, Action action, AutomationType automationType) {
        if (amount <= 0L || !canInsert.test(automationType)) {
            return amount;
        }
        long accepted = Math.min(amount, getNeeded());
        if (accepted > 0L && action.execute()) {
            stored += accepted;
            onContentsChanged();
        }
        return amount - accepted;
    }

    @Override
    public long extract(long amount, Action action, AutomationType automationType) {
        if (amount <= 0L || !canExtract.test(automationType)) {
            return 0L;
        }
        long extracted = Math.min(amount, getEnergy());
        if (extracted > 0L && action.execute()) {
            stored -= extracted;
            onContentsChanged();
        }
        return extracted;
    }

    @Override
    public long getMaxEnergy() {
        return maxEnergy;
    }

    @Override
    public void onContentsChanged() {
        if (listener != null) {
            listener.onContentsChanged();
        }
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        if (stored > 0L) {
            tag.putLong("stored", stored);
        }
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        stored = tag.getLong("stored");
    }
}
