/*
 * Holds one multiblock controller's energy as an exact BigNumber. It exposes that energy through
 * Mekanism's long-based IEnergyContainer and through BigInteger, BigNumber, Flux long and NeoForge
 * int adapters, all reading the same stored and capacity fields. Every insert and extract ends in
 * insertIntoBuffer or extractFromBuffer. External callers are gated by canReceive and canExtract,
 * and INTERNAL automation by the two allowInternal flags. Capacity is kept as the larger of the
 * requested capacity and the stored amount, recomputed after each change, and each real change
 * notifies the listener. NBT saves the amount in up to three forms and reads back the first usable
 * one.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import icu.kudikan.parallelapi.ParallelNumbers;
import icu.kudikan.parallelapi.energy.BigIntegerEnergyStorage;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigInteger;
import java.util.Optional;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.energy.IEnergyContainer;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.energy.IEnergyStorage;

import sonar.fluxnetworks.api.energy.AbsoluteInteger;
import sonar.fluxnetworks.api.energy.BigNumber;
import sonar.fluxnetworks.api.energy.IBigNumberEnergyStorage;
import sonar.fluxnetworks.api.energy.IFNEnergyStorage;

/**
 * Exact local buffer for one compact multiblock controller. BigNumber is the
 * canonical amount; BigInteger, long, and int are saturated views.
 */
public final class ExactMultiblockEnergyContainer implements IEnergyContainer {
    /**
     * Three save keys: the BigNumber compound, a decimal string written only when the amount has
     * an exact BigInteger form, and a saturated long under the plain key; reading tries them in
     * that order.
     */
    private static final String STORED_NUMBER = "mekcompression_generators:stored_big_number";
    private static final String STORED_INTEGER = "mekcompression_generators:stored_exact";
    private static final String STORED_LEGACY = "stored";

    /**
     * Passed to CompactMultiblockEnergy.multiplier to scale both the dynamic capacity and INTERNAL
     * inserts.
     */
    private final BlockEntity owner;
    private final BigNumber baseCapacity;
    /**
     * canReceive and canExtract gate external callers and every adapter; the two allowInternal
     * flags gate only AutomationType.INTERNAL traffic through insert and extract.
     */
    private final boolean canReceive;
    private final boolean canExtract;
    private final boolean allowInternalInsert;
    private final boolean allowInternalExtract;
    private final IContentsListener listener;

    /**
     * Adapters are built once per container and hold a back-reference, so each handler getter
     * returns the same instance reading this container's live state.
     */
    private final BigIntegerEnergyStorage bigIntegerHandler = new BigIntegerHandler(this);
    private final IBigNumberEnergyStorage bigNumberHandler = new BigNumberHandler(this);
    private final IFNEnergyStorage fluxLongHandler = new FluxLongHandler(this);
    private final IEnergyStorage neoForgeHandler = new NeoForgeHandler(this);

    /**
     * requestedCapacity is what callers asked for, and capacity is the effective
     * max(requestedCapacity, stored). An overfilled buffer (requested 1000, stored set to 1500)
     * therefore reports capacity 1500 and needed 0 rather than a negative gap.
     */
    private BigNumber requestedCapacity;
    private BigNumber capacity;
    private BigNumber stored = BigNumberValues.zero();

    public ExactMultiblockEnergyContainer(
            BlockEntity owner,
            BigInteger baseCapacity,
            boolean canReceive,
            boolean canExtract,
            boolean allowInternalInsert,
            boolean allowInternalExtract,
            IContentsListener listener) {
        this(owner, BigNumberValues.of(nonNegative(baseCapacity)), canReceive, canExtract,
                allowInternalInsert, allowInternalExtract, listener);
    }

    public ExactMultiblockEnergyContainer(
            BlockEntity owner,
            BigNumber baseCapacity,
            boolean canReceive,
            boolean canExtract,
            boolean allowInternalInsert,
            boolean allowInternalExtract,
            IContentsListener listener) {
        this.owner = owner;
        this.baseCapacity = BigNumberValues.nonNegative(baseCapacity);
        this.canReceive = canReceive;
        this.canExtract = canExtract;
        this.allowInternalInsert = allowInternalInsert;
        this.allowInternalExtract = allowInternalExtract;
        // A null listener becomes a no-op, so onContentsChanged can always call it.
        this.listener = listener == null ? () -> {} : listener;
        // Separate deep copies keep requestedCapacity and capacity from sharing the baseCapacity
        // object.
        this.requestedCapacity = this.baseCapacity.deepCopy();
        this.capacity = requestedCapacity.deepCopy();
    }

    public BlockEntity owner() {
        return owner;
    }

    /**
     * Returns a copy because insertIntoBuffer and extractFromBuffer change stored through add and
     * subtract without reassigning the field.
     */
    public BigNumber storedExact() {
        return stored.deepCopy();
    }

    @Override
    public void onContentsChanged() {
        listener.onContentsChanged();
    }

    public BigNumber capacityExact() {
        return capacity.deepCopy();
    }

    public BigNumber baseCapacityExact() {
        return baseCapacity.deepCopy();
    }

    /**
     * Free space; because capacity is kept at or above stored, this is zero when full or
     * overfilled.
     */
    public BigNumber neededExact() {
        return BigNumberValues.subtractFloor(capacity, stored);
    }

    public boolean canReceiveExact() {
        return canReceive;
    }

    public boolean canExtractExact() {
        return canExtract;
    }

    /**
     * Scales the base capacity by the owner's current multiplier, for example base 1000 with
     * multiplier 4 requests 4000. No other method here re-reads the multiplier for capacity, so
     * this must be called again whenever it can change.
     */
    public void refreshDynamicCapacity() {
        refreshCapacity(BigNumberValues.multiply(
                baseCapacity,
                BigNumberValues.of(CompactMultiblockEnergy.multiplier(owner))));
    }

    /**
     * Fires the listener when either the requested value or the effective capacity moves, so a
     * request lowered below the stored amount still counts as a change even though capacity stays
     * at stored.
     */
    public void refreshCapacity(BigNumber requestedCapacity) {
        BigNumber requested = BigNumberValues.nonNegative(requestedCapacity);
        boolean stateChanged = this.requestedCapacity.compareTo(requested) != 0;
        this.requestedCapacity = requested;
        BigNumber next = effectiveCapacity();
        if (next.compareTo(capacity) != 0) {
            capacity = next;
            stateChanged = true;
        }
        if (stateChanged) {
            onContentsChanged();
        }
    }

    public void refreshCapacity(BigInteger requestedCapacity) {
        refreshCapacity(BigNumberValues.of(nonNegative(requestedCapacity)));
    }

    /**
     * External entry point that accepts zero when canReceive is false; the BigInteger overload and
     * every adapter route here.
     */
    public BigNumber insertExact(BigNumber amount, boolean simulate) {
        if (!canReceive) {
            return BigNumberValues.zero();
        }
        return insertIntoBuffer(amount, simulate);
    }

    private BigNumber insertInternalExact(BigNumber amount, boolean simulate) {
        if (!allowInternalInsert) {
            return BigNumberValues.zero();
        }
        return insertIntoBuffer(amount, simulate);
    }

    /**
     * Accepts at most the free space: 500 offered with capacity 1000 and stored 800 accepts 200. A
     * simulated or zero result leaves state and listener untouched.
     */
    private BigNumber insertIntoBuffer(BigNumber amount, boolean simulate) {
        BigNumber accepted = BigNumberValues.min(BigNumberValues.nonNegative(amount), neededExact());
        if (!simulate && accepted.signum() > 0) {
            stored.add(accepted);
            // Recompute capacity after stored changes to keep the max(requested, stored) rule.
            refreshEffectiveCapacity();
            onContentsChanged();
        }
        return accepted;
    }

    private BigNumber extractInternalExact(BigNumber amount, boolean simulate) {
        if (!allowInternalExtract) {
            return BigNumberValues.zero();
        }
        return extractFromBuffer(amount, simulate);
    }

    public BigNumber extractExact(BigNumber amount, boolean simulate) {
        if (!canExtract) {
            return BigNumberValues.zero();
        }
        return extractFromBuffer(amount, simulate);
    }

    /**
     * Removes at most what is stored. If stored was above requestedCapacity, the refresh lets
     * capacity shrink back toward the requested value.
     */
    private BigNumber extractFromBuffer(BigNumber amount, boolean simulate) {
        BigNumber extracted = BigNumberValues.min(BigNumberValues.nonNegative(amount), stored);
        if (!simulate && extracted.signum() > 0) {
            stored.subtract(extracted);
            refreshEffectiveCapacity();
            onContentsChanged();
        }
        return extracted;
    }

    /**
     * BigInteger views clamp null or negative input to zero and saturate the result.
     */
    public BigInteger insertExact(BigInteger amount, boolean simulate) {
        return BigNumberValues.toBigIntegerSaturated(
                insertExact(BigNumberValues.of(nonNegative(amount)), simulate));
    }

    public BigInteger extractExact(BigInteger amount, boolean simulate) {
        return BigNumberValues.toBigIntegerSaturated(
                extractExact(BigNumberValues.of(nonNegative(amount)), simulate));
    }

    @Override
    public long getEnergy() {
        return saturated(stored);
    }

    @Override
    public void setEnergy(long energy) {
        if (energy < 0) {
            throw new IllegalArgumentException("Energy cannot be negative");
        }
        setEnergyExact(BigNumberValues.of(energy));
    }

    /**
     * Replaces stored without checking capacity, so a value above requestedCapacity raises
     * capacity to match; an equal value skips the listener.
     */
    public void setEnergyExact(BigNumber energy) {
        BigNumber next = BigNumberValues.nonNegative(energy);
        if (next.compareTo(stored) != 0) {
            stored = next;
            refreshEffectiveCapacity();
            onContentsChanged();
        }
    }

    public void setEnergyExact(BigInteger energy) {
        setEnergyExact(BigNumberValues.of(nonNegative(energy)));
    }

    @Override
    public long insert(long amount, Action action, AutomationType automationType) {
        if (amount <= 0) {
            return amount;
        }
        boolean simulate = !action.execute();
        // INTERNAL inserts count amount in base units, each worth multiplier units of stored
        // energy. The request is scaled up, and the accepted energy is converted back to whole
        // base units.
        if (automationType == AutomationType.INTERNAL) {
            if (!allowInternalInsert) {
                return amount;
            }
            AbsoluteInteger multiplierExact = CompactMultiblockEnergy.multiplier(owner);
            BigNumber multiplier = BigNumberValues.of(multiplierExact);
            BigInteger multiplierInteger = ParallelNumbers.toBigInteger(multiplierExact);
            BigNumber requested = BigNumberValues.multiply(BigNumberValues.of(amount), multiplier);
            BigNumber accepted = insertInternalExact(requested, simulate);
            // If nothing was accepted, or a zero multiplier made the request zero, the whole
            // amount is the remainder.
            if (accepted.signum() == 0 || multiplier.signum() == 0) {
                return amount;
            }
            // Example: amount 10 with multiplier 4 requests 40; if 26 fit, 26/4 = 6 base units are
            // consumed and 4 returned.
            long consumed = consumedBaseUnits(accepted, requested, multiplierInteger, amount);
            return Math.max(0, amount - consumed);
        }
        if (!canReceive) {
            return amount;
        }
        BigNumber accepted = insertExact(BigNumberValues.of(amount), simulate);
        // For external callers the remainder is amount minus the accepted energy, with no scaling.
        return amount - BigNumberValues.toLongSaturated(accepted);
    }

    /**
     * Converts accepted scaled energy back to base units, rounding down and never exceeding
     * requestedBase.
     */
    private static long consumedBaseUnits(BigNumber accepted, BigNumber requested,
            BigInteger multiplier, long requestedBase) {
        // Full acceptance returns the whole request without dividing.
        if (accepted.compareTo(requested) >= 0) {
            return requestedBase;
        }
        // When accepted has an exact BigInteger form, integer division by the multiplier gives the
        // floor directly.
        Optional<BigInteger> acceptedInteger = BigNumberValues.exactBigInteger(accepted);
        if (acceptedInteger.isPresent()) {
            BigInteger consumedBase = acceptedInteger.get().divide(multiplier);
            return consumedBase.compareTo(BigInteger.valueOf(requestedBase)) > 0
                    ? requestedBase
                    : consumedBase.longValue();
        }
        // Otherwise binary-search 0..requestedBase for the largest base count whose scaled value
        // still fits within accepted.
        long low = 0;
        long high = requestedBase;
        while (low < high) {
            long span = high - low;
            // Middle rounds up so that low = middle always makes progress. With low 2 and high 3,
            // middle is 3, then either low becomes 3 or high becomes 2, and the loop ends.
            long middle = low + (span >>> 1) + (span & 1);
            BigNumber candidate = BigNumberValues.multiply(
                    BigNumberValues.of(middle),
                    BigNumberValues.of(multiplier));
            if (candidate.compareTo(accepted) <= 0) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    @Override
    public long extract(long amount, Action action, AutomationType automationType) {
        // Non-positive requests extract nothing.
        if (amount <= 0) {
            return 0;
        }
        // INTERNAL extraction checks allowInternalExtract and, unlike insert, applies no
        // multiplier; other automation types check canExtract.
        BigNumber extracted = automationType == AutomationType.INTERNAL
                ? extractInternalExact(BigNumberValues.of(amount), !action.execute())
                : extractExact(BigNumberValues.of(amount), !action.execute());
        // Returns the amount actually removed, saturated to a long.
        return BigNumberValues.toLongSaturated(extracted);
    }

    @Override
    public long getMaxEnergy() {
        // Long views saturate, so buffers beyond the long range report the long limit instead of
        // overflowing.
        return saturated(capacity);
    }

    @Override
    public long getNeeded() {
        return saturated(neededExact());
    }

    @Override
    public boolean isEmpty() {
        return stored.signum() == 0;
    }

    /**
     * Writes every available form so readPersistentData can fall back from the exact forms to the
     * saturated long.
     */
    public void writePersistentData(CompoundTag tag) {
        if (stored.signum() > 0) {
            tag.putLong(STORED_LEGACY, saturated(stored));
            tag.put(STORED_NUMBER, stored.toNBT());
            BigNumberValues.exactBigInteger(stored)
                    .ifPresent(value -> tag.putString(STORED_INTEGER, value.toString()));
        } else {
            // An empty buffer writes no keys, which read back as zero, and clears any left over in a
            // reused tag.
            tag.remove(STORED_NUMBER);
            tag.remove(STORED_INTEGER);
            tag.remove(STORED_LEGACY);
        }
    }

    public void readPersistentData(CompoundTag tag) {
        // Each successful read goes through setEnergyExact, so capacity and the listener update as
        // for any other change.
        if (tag.contains(STORED_NUMBER, Tag.TAG_COMPOUND)) {
            try {
                setEnergyExact(BigNumber.fromNBT(tag.getCompound(STORED_NUMBER)));
                return;
            } catch (RuntimeException ignored) {
                // Fall through to the older representations.
            }
        }
        if (tag.contains(STORED_INTEGER)) {
            try {
                setEnergyExact(new BigInteger(tag.getString(STORED_INTEGER)));
                return;
            } catch (NumberFormatException ignored) {
                // Fall back to the saturated long value.
            }
        }
        // A negative legacy value is clamped to zero, and a tag without any key (an empty buffer's
        // save or update) reads as zero.
        setEnergyExact(BigNumberValues.of(Math.max(0L, tag.getLong(STORED_LEGACY))));
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        // A fresh tag means an empty buffer serializes as an empty compound.
        CompoundTag tag = new CompoundTag();
        writePersistentData(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        readPersistentData(tag);
    }

    public BigIntegerEnergyStorage bigIntegerHandler() {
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
     * Shared saturating conversions used by the long getters and the NeoForge int adapter.
     */
    public static long saturated(BigNumber value) {
        return BigNumberValues.toLongSaturated(value);
    }

    public static int saturatedInt(BigNumber value) {
        return BigNumberValues.toIntSaturated(value);
    }

    private BigNumber effectiveCapacity() {
        return BigNumberValues.max(requestedCapacity, stored);
    }

    private void refreshEffectiveCapacity() {
        capacity = effectiveCapacity();
    }

    /**
     * Null and negative BigInteger inputs both become zero before conversion.
     */
    private static BigInteger nonNegative(BigInteger value) {
        return value == null || value.signum() < 0 ? BigInteger.ZERO : value;
    }

    /**
     * Every adapter delegates to the external insertExact and extractExact, so canReceive and
     * canExtract apply and the internal flags never do.
     */
    private static final class BigIntegerHandler implements BigIntegerEnergyStorage {
        private final ExactMultiblockEnergyContainer owner;

        private BigIntegerHandler(ExactMultiblockEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public BigInteger receiveEnergyBI(BigInteger maxReceive, boolean simulate) {
            return owner.insertExact(maxReceive, simulate);
        }

        @Override
        public BigInteger extractEnergyBI(BigInteger maxExtract, boolean simulate) {
            return owner.extractExact(maxExtract, simulate);
        }

        @Override
        public BigInteger getEnergyStoredBI() {
            // Reads the live fields directly rather than through the copying getters.
            return BigNumberValues.toBigIntegerSaturated(owner.stored);
        }

        @Override
        public BigInteger getMaxEnergyStoredBI() {
            return BigNumberValues.toBigIntegerSaturated(owner.capacity);
        }

        @Override
        public boolean canExtract() {
            return owner.canExtract;
        }

        @Override
        public boolean canReceive() {
            return owner.canReceive;
        }
    }

    private static final class BigNumberHandler implements IBigNumberEnergyStorage {
        private final ExactMultiblockEnergyContainer owner;

        private BigNumberHandler(ExactMultiblockEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public BigNumber receiveEnergy(BigNumber maxReceive, boolean simulate) {
            return owner.insertExact(maxReceive, simulate);
        }

        @Override
        public BigNumber extractEnergy(BigNumber maxExtract, boolean simulate) {
            return owner.extractExact(maxExtract, simulate);
        }

        @Override
        public BigNumber getEnergyStored() {
            return owner.storedExact();
        }

        @Override
        public boolean canExtract() {
            return owner.canExtract;
        }

        @Override
        public boolean canReceive() {
            return owner.canReceive;
        }
    }

    /**
     * Negative long requests are clamped to zero before delegating, and results saturate to long.
     */
    private static final class FluxLongHandler implements IFNEnergyStorage {
        private final ExactMultiblockEnergyContainer owner;

        private FluxLongHandler(ExactMultiblockEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public long receiveEnergyL(long maxReceive, boolean simulate) {
            return BigNumberValues.toLongSaturated(
                    owner.insertExact(BigNumberValues.of(Math.max(0L, maxReceive)), simulate));
        }

        @Override
        public long extractEnergyL(long maxExtract, boolean simulate) {
            return BigNumberValues.toLongSaturated(
                    owner.extractExact(BigNumberValues.of(Math.max(0L, maxExtract)), simulate));
        }

        @Override
        public long getEnergyStoredL() {
            return owner.getEnergy();
        }

        @Override
        public long getMaxEnergyStoredL() {
            return owner.getMaxEnergy();
        }

        @Override
        public boolean canExtract() {
            return owner.canExtract;
        }

        @Override
        public boolean canReceive() {
            return owner.canReceive;
        }
    }

    /**
     * Adapter for NeoForge's int API: inputs clamp at zero, and results, including stored and
     * capacity, saturate to int.
     */
    private static final class NeoForgeHandler implements IEnergyStorage {
        private final ExactMultiblockEnergyContainer owner;

        private NeoForgeHandler(ExactMultiblockEnergyContainer owner) {
            this.owner = owner;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return BigNumberValues.toIntSaturated(
                    owner.insertExact(BigNumberValues.of(Math.max(0, maxReceive)), simulate));
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return BigNumberValues.toIntSaturated(
                    owner.extractExact(BigNumberValues.of(Math.max(0, maxExtract)), simulate));
        }

        @Override
        public int getEnergyStored() {
            return saturatedInt(owner.stored);
        }

        @Override
        public int getMaxEnergyStored() {
            return saturatedInt(owner.capacity);
        }

        @Override
        public boolean canExtract() {
            return owner.canExtract;
        }

        @Override
        public boolean canReceive() {
            return owner.canReceive;
        }
    }
}
