/*
 * Holds a generator's energy as an exact BigNumber, so amounts beyond long range are not lost. It
 * exposes that energy through Mekanism's container API and through four views for other energy
 * APIs that only allow extraction. Capacity is the larger of a requested capacity and the stored
 * amount, and it is recomputed after every change to stored, so lowering the request never
 * discards energy. Every change to stored goes through insertExact, extractExact or
 * setEnergyExact, which update stored, recompute capacity and then notify the contents listener.
 * The long and int views clamp the exact values instead of overflowing.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigInteger;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.energy.IEnergyStorage;

import sonar.fluxnetworks.api.energy.BigNumber;
import sonar.fluxnetworks.api.energy.IBigNumberEnergyStorage;
import sonar.fluxnetworks.api.energy.IFNEnergyStorage;

public final class ExactGeneratorEnergyContainer extends BasicEnergyContainer {

    /**
     * Base amount that refreshDynamicCapacity scales for each generator; it is -1 for containers
     * built with an explicit capacity, which turns that scaling off.
     */
    private final long baseStorage;

    private static final String STORED_NUMBER = "mekcompression_generators:stored_big_number";

    /**
     * Capacity asked for by the constructor or by refreshCapacity; the effective capacity can be
     * larger while stored exceeds it.
     */
    private BigNumber requestedCapacity;
    /**
     * Effective capacity, kept equal to max(requestedCapacity, stored) after each change.
     */
    private BigNumber capacity;
    private BigNumber stored = BigNumberValues.zero();

    private final MekGeneratorBigIntegerEnergyStorage bigIntegerHandler;
    private final IBigNumberEnergyStorage bigNumberHandler;
    private final IFNEnergyStorage fluxLongHandler;
    private final IEnergyStorage neoForgeHandler;

    public ExactGeneratorEnergyContainer(long baseStorage, IContentsListener listener) {
        // The superclass is given zero capacity; the real figures live in the BigNumber fields,
        // and the overridden getters below read them.
        super(0, internalOnly, ignored -> true, listener);
        // A negative base storage is clamped to 0, so the value stays >= 0 and
        // refreshDynamicCapacity still treats the container as dynamic.
        this.baseStorage = Math.max(0L,baseStorage);
        this.requestedCapacity=BigNumberValues.of(this.baseStorage);
        this.capacity=this.requestedCapacity.deepCopy();
        bigIntegerHandler = new BigIntegerHandler(this);
        bigNumberHandler = new BigNumberHandler(this);
        fluxLongHandler = new FluxLongHandler(this);
        neoForgeHandler = new NeoForgeHandler(this);
    }

    public ExactGeneratorEnergyContainer(BigInteger capacity, IContentsListener listener) {
        super(0, internalOnly, ignored -> true, listener);
        // -1 marks a fixed capacity, so refreshDynamicCapacity does nothing.
        this.baseStorage=-1L;
        this.requestedCapacity=BigNumberValues.of(nonNegative(capacity));
        this.capacity=this.requestedCapacity.deepCopy();
        bigIntegerHandler = new BigIntegerHandler(this);
        bigNumberHandler = new BigNumberHandler(this);
        fluxLongHandler = new FluxLongHandler(this);
        neoForgeHandler = new NeoForgeHandler(this);
    }

    public ExactGeneratorEnergyContainer(BigNumber capacity, IContentsListener listener) {
        super(0, internalOnly, ignored -> true, listener);
        this.baseStorage=-1L;
        this.requestedCapacity=BigNumberValues.nonNegative(capacity);
        this.capacity=this.requestedCapacity.deepCopy();
        bigIntegerHandler = new BigIntegerHandler(this);
        bigNumberHandler = new BigNumberHandler(this);
        fluxLongHandler = new FluxLongHandler(this);
        neoForgeHandler = new NeoForgeHandler(this);
    }

    public long baseStorage() {
        return baseStorage;
    }

    /**
     * Rescales the capacity from the base storage for the given generator.
     * Has no effect on containers created with an explicit capacity.
     */
    public void refreshDynamicCapacity(TileEntityGenerator generator) {
        if (baseStorage >= 0L && generator != null) {
            refreshCapacity(CompressedGeneratorEnergy.scaleExact(baseStorage, generator));
        }
    }

    public BigNumber storedExact() {
        return stored.deepCopy();
    }

    public BigNumber capacityExact() {
        return capacity.deepCopy();
    }

    /**
     * Room left before capacity, floored at zero; capacity 100 and stored 70 give 30.
     */
    public BigNumber neededExact() {
        return BigNumberValues.subtractFloor(capacity, stored);
    }

    /**
     * Notifies the listener at most once, and only if the requested value or the effective
     * capacity changed. Because capacity is max(request, stored), a request of 1 with 150 stored
     * keeps capacity at 150.
     */
    public void refreshCapacity(BigNumber requestedCapacity) {
        BigNumber requested=BigNumberValues.nonNegative(requestedCapacity);
        boolean stateChanged=this.requestedCapacity.compareTo(requested)!=0;
        this.requestedCapacity=requested;

        BigNumber next=effectiveCapacity();
        if (next.compareTo(capacity)!=0) {
            capacity=next;
            stateChanged=true;
        }

        if (stateChanged) {
            onContentsChanged();
        }
    }

    public void refreshCapacity(BigInteger requestedCapacity) {
        refreshCapacity(BigNumberValues.of(nonNegative(requestedCapacity)));
    }

    public BigNumber insertExact(BigNumber amount, boolean simulate) {
        // Accepts at most the free room: capacity 100, stored 70 and an amount of 50 accept 30,
        // and a negative amount counts as zero. A simulation returns the same figure without
        // touching stored.
        BigNumber accepted=BigNumberValues.min(BigNumberValues.nonNegative(amount), neededExact());
        if (!simulate && accepted.signum()>0) {
            // The sum is taken into stored itself, which is why storedExact and capacityExact
            // return copies.
            stored.add(accepted);
            refreshEffectiveCapacity();
            onContentsChanged();
        }
        return accepted;
    }

    public BigNumber extractExact(BigNumber amount, boolean simulate) {
        BigNumber extracted=BigNumberValues.min(BigNumberValues.nonNegative(amount), stored);
        if (!simulate && extracted.signum()>0) {
            stored.subtract(extracted);
            // Capacity follows stored back down toward the request: with requested 10 and stored
            // and capacity both 50, extracting 20 leaves stored and capacity at 30.
            refreshEffectiveCapacity();
            onContentsChanged();
        }
        return extracted;
    }

    public BigInteger insertExact(BigInteger amount, boolean simulate) {
        return BigNumberValues.toBigIntegerSaturated(insertExact(BigNumberValues.of(nonNegative(amount)), simulate));
    }

    public BigInteger extractExact(BigInteger amount, boolean simulate) {
        return BigNumberValues.toBigIntegerSaturated(extractExact(BigNumberValues.of(nonNegative(amount)), simulate));
    }

    @Override
    public long getEnergy() {
        return saturated(stored);
    }

    /**
     * Unlike the exact setters, which clamp negatives to zero, this one rejects them.
     */
    public void setEnergy(long energy) {
        if (energy < 0L) {
            throw new IllegalArgumentException("Energy cannot be negative");
        }
        setEnergyExact(BigNumberValues.of(energy));
    }

    public void setEnergyExact(BigNumber energy) {
        // The new value may exceed the current capacity; capacity is then raised to match rather
        // than the energy being cut off.
        BigNumber next=BigNumberValues.nonNegative(energy);
        if (next.compareTo(stored) != 0) {
            stored=next;
            refreshEffectiveCapacity();
            onContentsChanged();
        }
    }

    public void setEnergyExact(BigInteger energy) {
        setEnergyExact(BigNumberValues.of(nonNegative(energy)));
    }

    public long insert(long amount, Action action, AutomationType automationType) {
        // Only internal insertion is accepted; any other automation type, or a non-positive
        // amount, is handed back whole as the remainder.
        if (amount <= 0L || automationType != AutomationType.INTERNAL) {
            return amount;
        }
        BigNumber accepted = insertExact(BigNumberValues.of(amount), !action.execute());
        // Returns what was not accepted; accepted never exceeds amount, so the subtraction stays
        // in long range.
        return amount - saturated(accepted);
    }

    public long extract(long amount, Action action, AutomationType automationType) {
        // Extraction is open to every automation type and returns the amount taken.
        if (amount <= 0L) {
            return 0L;
        }
        BigNumber extracted = extractExact(BigNumberValues.of(amount), !action.execute());
        return saturated(extracted);
    }

    @Override
    public long getMaxEnergy() {
        // Capacities beyond long range are reported clamped to the long range.
        return saturated(capacity);
    }

    public long getNeeded() {
        return saturated(neededExact());
    }

    public boolean isEmpty() {
        return stored.signum() == 0;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // An empty container writes an empty tag. Otherwise the value is saved three ways: as a
        // clamped long, as the exact BigNumber compound and as a decimal string.
        if (stored.signum() > 0) {
            tag.putLong("stored", saturated(stored));
            tag.put(STORED_NUMBER, stored.toNBT());
            tag.putString("mekcompression_generators:stored_exact", BigNumberValues.toBigIntegerSaturated(stored).toString());
        }
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Reads the most precise form present: first the BigNumber compound, then the decimal
        // string, then the clamped long. A form that fails to parse falls through to the next one.
        // A tag with none of these keys leaves stored unchanged.
        if (tag.contains(STORED_NUMBER, Tag.TAG_COMPOUND)) {
            try {
                setEnergyExact(BigNumber.fromNBT(tag.getCompound(STORED_NUMBER)));
                return;
            } catch (RuntimeException ignored) {
            }
        }
        if (tag.contains("mekcompression_generators:stored_exact")) {
            try {
                setEnergyExact(new BigInteger(tag.getString("mekcompression_generators:stored_exact")));
                return;
            } catch (NumberFormatException ignored) {
            }
        }
        if (tag.contains("stored")) {
            // A negative long is read as zero.
            setEnergyExact(BigNumberValues.of(Math.max(0L, tag.getLong("stored"))));
        }
    }

    public MekGeneratorBigIntegerEnergyStorage bigIntegerHandler() {
        return bigIntegerHandler;
    }

    public IBigNumberEnergyStorage bigNumberHandler() {
        return bigNumberHandler;
    }

    public IFNEnergyStorage fluxLongHandler() {
        return fluxLongHandler;
    }

    public IEnergyStorage neoForgeHandler() {
        return neoForgeHandler;
    }

    /**
     * Clamps a value to the long range for APIs that cannot carry larger values.
     */
    public static long saturated(BigNumber value) {
        return BigNumberValues.toLongSaturated(value);
    }

    public static int saturatedInt(BigNumber value) {
        return BigNumberValues.toIntSaturated(value);
    }

    /**
     * Never below stored, so stored <= capacity holds and the needed amount is never negative.
     */
    private BigNumber effectiveCapacity() {
        return BigNumberValues.max(requestedCapacity, stored);
    }

    private void refreshEffectiveCapacity() {
        capacity=effectiveCapacity();
    }

    private static BigInteger nonNegative(BigInteger value) {
        return value == null || value.signum() < 0 ? BigInteger.ZERO : value;
    }

    /**
     * Big-integer view that refuses all input and forwards extraction to extractExact.
     */
    private static final class BigIntegerHandler implements MekGeneratorBigIntegerEnergyStorage {
        private final ExactGeneratorEnergyContainer owner;

        private BigIntegerHandler(ExactGeneratorEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public BigInteger receiveEnergyBI(BigInteger maxReceive, boolean simulate) {
            return BigInteger.ZERO;
        }

        public BigInteger extractEnergyBI(BigInteger maxExtract, boolean simulate) {
            return owner.extractExact(maxExtract, simulate);
        }

        public BigInteger getEnergyStoredBI() {
            return BigNumberValues.toBigIntegerSaturated(owner.stored);
        }

        public BigInteger getMaxEnergyStoredBI() {
            return BigNumberValues.toBigIntegerSaturated(owner.capacity);
        }

        /**
         * Reports that energy can be extracted whenever capacity is positive, even when nothing is
         * stored; extraction then simply returns zero.
         */
        public boolean canExtract() {
            return owner.capacity.signum() > 0;
        }

        @Override
        public boolean canReceive() {
            return false;
        }
    }

    /**
     * BigNumber view; getEnergyStored hands out a copy through storedExact.
     */
    private static final class BigNumberHandler implements IBigNumberEnergyStorage {
        private final ExactGeneratorEnergyContainer owner;

        private BigNumberHandler(ExactGeneratorEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public BigNumber receiveEnergy(BigNumber maxReceive, boolean simulate) {
            return BigNumberValues.zero();
        }

        public BigNumber extractEnergy(BigNumber maxExtract, boolean simulate) {
            return owner.extractExact(maxExtract, simulate);
        }

        public BigNumber getEnergyStored() {
            return owner.storedExact();
        }

        public boolean canExtract() {
            return owner.capacity.signum() > 0;
        }

        @Override
        public boolean canReceive() {
            return false;
        }
    }

    /**
     * Long view; a negative request is treated as zero before extraction.
     */
    private static final class FluxLongHandler implements IFNEnergyStorage {
        private final ExactGeneratorEnergyContainer owner;

        private FluxLongHandler(ExactGeneratorEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public long receiveEnergyL(long maxReceive, boolean simulate) {
            return 0L;
        }

        public long extractEnergyL(long maxExtract, boolean simulate) {
            return saturated(owner.extractExact(BigNumberValues.of(Math.max(0L, maxExtract)), simulate));
        }

        public long getEnergyStoredL() {
            return owner.getEnergy();
        }

        public long getMaxEnergyStoredL() {
            return owner.getMaxEnergy();
        }

        public boolean canExtract() {
            return owner.capacity.signum() > 0;
        }

        @Override
        public boolean canReceive() {
            return false;
        }
    }

    /**
     * Int view for the NeoForge energy API; stored and capacity values above int range are
     * reported clamped.
     */
    private static final class NeoForgeHandler implements IEnergyStorage {
        private final ExactGeneratorEnergyContainer owner;

        private NeoForgeHandler(ExactGeneratorEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return 0;
        }

        public int extractEnergy(int maxExtract, boolean simulate) {
            return BigNumberValues.toIntSaturated(owner.extractExact(BigNumberValues.of(Math.max(0, maxExtract)), simulate));
        }

        public int getEnergyStored() {
            return saturatedInt(owner.stored);
        }

        public int getMaxEnergyStored() {
            return saturatedInt(owner.capacity);
        }

        public boolean canExtract() {
            return owner.capacity.signum() > 0;
        }

        @Override
        public boolean canReceive() {
            return false;
        }
    }
}
