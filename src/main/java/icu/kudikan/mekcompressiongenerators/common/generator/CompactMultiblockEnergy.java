/*
 * Gives compact multiblocks exact big-number energy storage scaled by a per-block multiplier. The
 * multiplier is the compression ratio read from the block's registry path, multiplied by
 * registered parallelism when any provider exists. install swaps a multiblock's first native
 * energy container for an ExactMultiblockEnergyContainer that carries over its capacity and stored
 * energy. Exact energy is saved under one NBT key. A tag read before its owner has a container is
 * parked in a weak, locked map until applyPending runs after setup.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.parallelapi.ParallelNumbers;
import icu.kudikan.parallelapi.ParallelismRegistry;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import mekanism.api.IContentsListener;
import mekanism.api.energy.IEnergyContainer;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import sonar.fluxnetworks.api.energy.AbsoluteInteger;
import sonar.fluxnetworks.api.energy.BigNumber;

public final class CompactMultiblockEnergy {
    private static final String PERSISTED_KEY = "mekcompression_generators:exact_energy";
    /**
     * Weak keys mean a machine dropped before applyPending does not keep its parked tag alive;
     * every access is made while holding this map's lock.
     */
    private static final Map<IExactEnergyAccess, CompoundTag> PENDING = new WeakHashMap<>();

    private CompactMultiblockEnergy() {}

    /**
     * Takes the first ratio in declaration order whose underscore-prefixed suffix ends the
     * registry path; a block with no key or no match falls back to X1 instead of failing.
     */
    public static CompressionRatio ratio(BlockState state) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String path = key == null ? "" : key.getPath();
        for (CompressionRatio ratio : CompressionRatio.values()) {
            if (path.endsWith("_" + ratio.suffix())) return ratio;
        }
        return CompressionRatio.X1;
    }

    public static AbsoluteInteger multiplier(BlockEntity machine) {
        // A null machine uses the X1 value and skips parallelism; otherwise the registry's
        // multiplier for the machine is applied only when providers are registered.
        AbsoluteInteger compression = ParallelNumbers.valueOf(machine == null ? CompressionRatio.X1.value() : ratio(machine.getBlockState()).value());
        if (machine != null && ParallelismRegistry.hasProviders()) {
            return ParallelNumbers.multiply(compression, ParallelismRegistry.multiplierFor(machine));
        }
        return compression.copy();
    }

    public static BigNumber scaleExact(long value, BlockEntity machine) {
        // Zero or negative input yields zero; otherwise the exact product, e.g. 500 with a
        // multiplier of 16 gives 8000 with no long overflow.
        return value <= 0L ? BigNumberValues.zero() : BigNumberValues.multiply(BigNumberValues.of(value), BigNumberValues.of(multiplier(machine)));
    }

    public static BigInteger scale(long value, BlockEntity machine) {
        return BigNumberValues.toBigIntegerSaturated(scaleExact(value, machine));
    }

    /** Persist exact energy under the shared key when the machine has an exact container. */
    public static void writePersisted(IExactEnergyAccess machine, CompoundTag root, HolderLookup.Provider provider) {
        if (machine == null || machine.exactEnergy() == null) return;
        root.put(PERSISTED_KEY, machine.exactEnergy().serializeNBT(provider));
    }

    /** Load exact data immediately when the owner exists, otherwise hold the canonical tag until setup. */
    public static void readPersisted(IExactEnergyAccess machine, CompoundTag root, HolderLookup.Provider provider) {
        if (machine == null || !root.contains(PERSISTED_KEY)) return;
        CompoundTag exact = root.getCompound(PERSISTED_KEY);
        synchronized (PENDING) {
            // No container yet, so a copy of the tag is parked; copying keeps later edits to root
            // from reaching the parked data.
            if (machine.exactEnergy() == null) {
                PENDING.put(machine, exact.copy());
            } else {
                machine.exactEnergy().deserializeNBT(provider, exact);
            }
        }
    }

    /**
     * Must run once the exact container exists; removing the entry applies a parked tag at most
     * once, and the lock is released before deserializing.
     */
    public static void applyPending(IExactEnergyAccess machine, HolderLookup.Provider provider) {
        if (machine == null || machine.exactEnergy() == null) return;
        CompoundTag exact;
        synchronized (PENDING) { exact = PENDING.remove(machine); }
        if (exact != null) machine.exactEnergy().deserializeNBT(provider, exact);
    }

    public static ExactMultiblockEnergyContainer installOutput(BlockEntity machine, MultiblockData data) {
        return install(machine, data, false, true, true, false);
    }

    public static ExactMultiblockEnergyContainer createInput(BlockEntity machine, long baseCapacity, IContentsListener listener) {
        // By position in the constructor call used by install, this buffer receives from outside
        // and extracts internally, the reverse of installOutput; a negative base capacity becomes
        // zero.
        ExactMultiblockEnergyContainer energy = new ExactMultiblockEnergyContainer(machine, BigNumberValues.of(Math.max(0L, baseCapacity)), true, false, false, true, listener);
        energy.refreshDynamicCapacity();
        return energy;
    }

    private static ExactMultiblockEnergyContainer install(BlockEntity machine, MultiblockData data, boolean canReceive, boolean canExtract, boolean internalInsert, boolean internalExtract) {
        List<IEnergyContainer> containers = data.getEnergyContainers(null);
        // Returns null when the multiblock exposes no energy containers.
        if (containers == null || containers.isEmpty()) return null;
        IEnergyContainer nativeContainer = containers.get(0);
        // A repeat call finds the replacement already in slot 0 and only refreshes it and
        // re-points the data field, so replacements never stack.
        if (nativeContainer instanceof ExactMultiblockEnergyContainer exact) {
            exact.refreshDynamicCapacity();
            replaceDataField(data, exact);
            return exact;
        }
        // Native capacity and stored energy are clamped to non-negative and copied over; stored
        // energy is seeded before the dynamic capacity refresh.
        long baseCapacity = Math.max(0L, nativeContainer.getMaxEnergy());
        long stored = Math.max(0L, nativeContainer.getEnergy());
        ExactMultiblockEnergyContainer replacement = new ExactMultiblockEnergyContainer(machine, BigNumberValues.of(baseCapacity), canReceive, canExtract, internalInsert, internalExtract, machine::setChanged);
        replacement.setEnergyExact(BigNumberValues.of(stored));
        replacement.refreshDynamicCapacity();
        // Replacing both the list slot and the typed field lets the multiblock reach the same
        // exact container by either route.
        containers.set(0, replacement);
        replaceDataField(data, replacement);
        return replacement;
    }

    private static void replaceDataField(MultiblockData data, ExactMultiblockEnergyContainer exact) {
        // Only turbine and fusion data have a field redirected; other multiblock types get just
        // the list replacement.
        if (data instanceof TurbineMultiblockData turbine) turbine.energyContainer = exact;
        else if (data instanceof FusionReactorMultiblockData fusion) fusion.energyContainer = exact;
    }

    public static void refresh(IExactEnergyAccess machine) {
        if (machine != null && machine.exactEnergy() != null) machine.exactEnergy().refreshDynamicCapacity();
    }
}
