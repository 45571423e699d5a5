/*
 * Scales compressed generator storage and output by the compression ratio with registered
 * parallelism, and pushes exact energy to neighbouring blocks. Its ratio lookup considers
 * compressed ratios only and throws when the block path matches none. emit and emitCompact offer
 * stored energy to each cached neighbour through emitToTarget, which tries adapters from the
 * widest number type down to int and stops at the first that yields a result. Each adapter
 * simulates, clamps the simulated amount to the offer, executes only that amount and reports what
 * the target took, which is then extracted from the container.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.parallelapi.ParallelNumbers;
import icu.kudikan.parallelapi.ParallelismRegistry;
import icu.kudikan.parallelapi.energy.BigIntegerEnergyStorage;
import icu.kudikan.parallelapi.energy.BigNumberValues;
import icu.kudikan.parallelapi.energy.ParallelEnergyCapabilities;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import mekanism.api.Action;
import mekanism.api.RelativeSide;
import mekanism.api.energy.IStrictEnergyHandler;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import sonar.fluxnetworks.api.FluxCapabilities;
import sonar.fluxnetworks.api.energy.AbsoluteInteger;
import sonar.fluxnetworks.api.energy.BigNumber;
import sonar.fluxnetworks.api.energy.IBigNumberEnergyStorage;
import sonar.fluxnetworks.api.energy.IFNEnergyStorage;

public final class CompressedGeneratorEnergy {
    private static final BigNumber ZERO = BigNumberValues.zero();
    private static final BigNumber ONE = BigNumberValues.one();

    /**
     * Alias of the parallel API's BigInteger block capability, looked up by tryBigInteger.
     */
    public static final BlockCapability<BigIntegerEnergyStorage, Direction> BIG_INTEGER_BLOCK_CAPABILITY =
            ParallelEnergyCapabilities.BIG_INTEGER_BLOCK_CAPABILITY;

    private CompressedGeneratorEnergy() {}

    /**
     * Searches compressed ratios only; a block with no key, or whose path ends in none of their
     * suffixes, raises IllegalStateException rather than defaulting.
     */
    public static CompressionRatio ratio(BlockState state) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String path = key == null ? "" : key.getPath();
        return CompressionRatio.compressedValues().stream()
                .filter(ratio -> path.endsWith("_" + ratio.suffix()))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("Unable to determine compressed generator ratio for block " + path));
    }

    /** Scales by the compression ratio only, saturating at Long.MAX_VALUE. */
    public static long scale(long value, BlockState state) {
        // Non-positive input returns 0 before the ratio lookup, which can throw; e.g. 1000 with a
        // ratio value of 8 gives 8000.
        if (value <= 0L) return 0L;
        return narrow(BigNumberValues.multiplySmall(BigNumberValues.of(value), ratio(state).value()));
    }

    /** Exact multiplier for this generator: compression ratio with registered parallelism applied. */
    public static AbsoluteInteger parallelExact(TileEntityGenerator generator) {
        // A null generator yields one rather than a ratio.
        if (generator == null) return ParallelNumbers.one();
        return ParallelismRegistry.apply(generator, ParallelNumbers.valueOf(ratio(generator.getBlockState()).value()));
    }

    public static BigNumber multiplierExact(TileEntityGenerator generator) {
        return BigNumberValues.of(parallelExact(generator));
    }

    public static BigNumber scaleExact(long value, TileEntityGenerator generator) {
        // Zero or negative values short-circuit to zero, so a base of 0 never reaches the ratio
        // lookup that can throw.
        return value <= 0L ? BigNumberValues.zero() : BigNumberValues.multiply(BigNumberValues.of(value), multiplierExact(generator));
    }

    /** Non-negative integer view of the scaled value. */
    public static BigInteger scaleBig(long value, TileEntityGenerator generator) {
        return BigNumberValues.toBigIntegerSaturated(scaleExact(value, generator));
    }

    public static long narrow(BigNumber value) {
        return BigNumberValues.toLongSaturated(value);
    }

    /** Non-negative narrowing, saturating at Long.MAX_VALUE. */
    public static long narrow(BigInteger value) {
        // For example 2^63 exceeds Long.MAX_VALUE and is clamped to it, while 2^62 passes through
        // unchanged.
        if (value == null || value.signum() <= 0) return 0L;
        return value.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0 ? Long.MAX_VALUE : value.longValue();
    }

    public static void refreshCapacity(TileEntityGenerator generator, ExactGeneratorEnergyContainer container, long baseStorage) {
        // Capacity becomes baseStorage times the full exact multiplier, e.g. 80000 with a
        // multiplier of 64 gives 5120000.
        container.refreshCapacity(scaleExact(baseStorage, generator));
    }

    public static BigNumber maxOutputExact(TileEntityGenerator generator, long baseMaxOutput) {
        return scaleExact(baseMaxOutput, generator);
    }

    public static BigInteger maxOutputBig(TileEntityGenerator generator, long baseMaxOutput) {
        return BigNumberValues.toBigIntegerSaturated(maxOutputExact(generator, baseMaxOutput));
    }

    public static List<BlockEnergyCapabilityCache> emit(TileEntityGenerator generator, List<BlockEnergyCapabilityCache> caches,
                                                        ExactGeneratorEnergyContainer energyContainer,
                                                        RelativeSide[] energySides, BigNumber maxOutput) {
        // Sends nothing off the server, when the generator cannot function, or when there is no
        // output allowance or stored energy; the caches passed in come back unchanged.
        if (!(generator.getLevel() instanceof ServerLevel serverLevel) || !generator.canFunction() || energyContainer == null
                || maxOutput == null || maxOutput.signum() <= 0 || energyContainer.storedExact().signum() <= 0) {
            return caches;
        }

        // Caches are built once, one per energy side resolved against the facing, each aimed at
        // the neighbour's opposite face; the caller keeps the returned list and passes it back so
        // later calls reuse it.
        if (caches == null) {
            Direction direction = generator.getDirection();
            caches = new ArrayList<>(energySides.length);
            BlockPos pos = generator.getBlockPos();
            for (RelativeSide energySide : energySides) {
                Direction side = energySide.getDirection(direction);
                caches.add(BlockEnergyCapabilityCache.create(serverLevel, pos.relative(side), side.getOpposite()));
            }
        }

        // Each call offers at most the smaller of stored energy and maxOutput, shared across
        // neighbours in cache order.
        BigNumber remaining = BigNumberValues.min(energyContainer.storedExact(), maxOutput);
        for (BlockEnergyCapabilityCache cache : caches) {
            if (remaining.signum() <= 0) break;
            BigNumber accepted = emitToTarget(cache, remaining);
            // remaining drops by what extractExact returns rather than by the target's reported
            // acceptance.
            if (accepted.signum() > 0) remaining.subtract(energyContainer.extractExact(accepted, false));
        }
        return caches;
    }

    /**
     * Variant with no output cap and no canFunction check that offers all stored energy; it never
     * builds caches, so a null or empty collection sends nothing.
     */
    public static void emitCompact(BlockEntity machine, Collection<BlockEnergyCapabilityCache> caches, ExactMultiblockEnergyContainer energyContainer) {
        if (!(machine.getLevel() instanceof ServerLevel) || energyContainer == null || caches == null || caches.isEmpty()) return;
        if (energyContainer.storedExact().signum() <= 0) return;
        BigNumber remaining = energyContainer.storedExact();
        for (BlockEnergyCapabilityCache cache : caches) {
            if (remaining.signum() <= 0) break;
            BigNumber accepted = emitToTarget(cache, remaining);
            if (accepted.signum() > 0) remaining.subtract(energyContainer.extractExact(accepted, false));
        }
    }

    /** Adapter chain: exact BigNumber, strict BigInteger, FN long, simulated strict long, then NeoForge-only int. */
    private static BigNumber emitToTarget(BlockEnergyCapabilityCache cache, BigNumber offered) {
        ServerLevel level = cache.level();
        BlockPos pos = cache.pos();
        Direction side = cache.context();
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);

        Optional<BigNumber> bigNumber = tryBigNumber(level, pos, state, blockEntity, side, offered);
        if (bigNumber.isPresent()) return bigNumber.get();
        Optional<BigNumber> bigInteger = tryBigInteger(level, pos, state, blockEntity, side, offered);
        if (bigInteger.isPresent()) return bigInteger.get();
        Optional<BigNumber> fluxLong = tryFluxLong(level, pos, state, blockEntity, side, offered);
        if (fluxLong.isPresent()) return fluxLong.get();
        Optional<BigNumber> strictLong = tryStrictLong(cache, offered);
        if (strictLong.isPresent()) return strictLong.get();
        Optional<BigNumber> neoForge = tryNeoForge(level, pos, state, blockEntity, side, offered);
        return neoForge.isPresent() ? neoForge.get() : BigNumberValues.zero();
    }

    private static Optional<BigNumber> tryBigNumber(ServerLevel level, BlockPos pos, BlockState state,
                                                     BlockEntity blockEntity, Direction side, BigNumber offered) {
        IBigNumberEnergyStorage target = getCapability(FluxCapabilities.BIG_NUMBER_BLOCK, level, pos, state, blockEntity, side);
        if (target == null || !canReceive(target)) return Optional.empty();
        try {
            // Each call gets a deep copy so the target cannot alter offered; the clamped simulated
            // amount becomes the executed offer, so execution never exceeds simulation.
            BigNumber simulated = clampAccepted(target.receiveEnergy(offered.deepCopy(), true), offered);
            if (simulated.signum() <= 0) return Optional.of(BigNumberValues.zero());
            return Optional.of(clampAccepted(target.receiveEnergy(simulated.deepCopy(), false), simulated));
        } catch (RuntimeException ignored) {
            return Optional.empty();
        }
    }

    private static Optional<BigNumber> tryBigInteger(ServerLevel level, BlockPos pos, BlockState state,
                                                      BlockEntity blockEntity, Direction side, BigNumber offered) {
        // Skipped when offered has no exact integer form, letting the chain fall through to the
        // long adapters.
        Optional<BigInteger> exactOffered = BigNumberValues.exactBigInteger(offered);
        if (exactOffered.isEmpty()) return Optional.empty();
        BigIntegerEnergyStorage target = getCapability(BIG_INTEGER_BLOCK_CAPABILITY, level, pos, state, blockEntity, side);
        if (target == null || !canReceive(target)) return Optional.empty();
        BigInteger offeredInteger = exactOffered.get();
        try {
            // Null or negative replies count as zero and acceptance is capped at the offer, on
            // both simulate and execute.
            BigInteger simulated = nonNegative(target.receiveEnergyBI(offeredInteger, true)).min(offeredInteger);
            if (simulated.signum() <= 0) return Optional.of(BigNumberValues.zero());
            BigInteger accepted = nonNegative(target.receiveEnergyBI(simulated, false)).min(simulated);
            return Optional.of(BigNumberValues.of(accepted));
        } catch (RuntimeException ignored) {
            return Optional.empty();
        }
    }

    private static Optional<BigNumber> tryFluxLong(ServerLevel level, BlockPos pos, BlockState state,
                                                    BlockEntity blockEntity, Direction side, BigNumber offered) {
        IFNEnergyStorage target = getCapability(FluxCapabilities.BLOCK, level, pos, state, blockEntity, side);
        if (target == null || !canReceive(target)) return Optional.empty();
        // Offers beyond long range saturate to Long.MAX_VALUE; the excess stays in remaining for
        // later neighbours.
        long offeredLong = BigNumberValues.toLongSaturated(offered);
        if (offeredLong <= 0L) return Optional.of(BigNumberValues.zero());
        try {
            long simulated = clampAccepted(target.receiveEnergyL(offeredLong, true), offeredLong);
            if (simulated <= 0L) return Optional.of(BigNumberValues.zero());
            return Optional.of(BigNumberValues.of(clampAccepted(target.receiveEnergyL(simulated, false), simulated)));
        } catch (RuntimeException ignored) {
            return Optional.empty();
        }
    }

    private static Optional<BigNumber> tryStrictLong(BlockEnergyCapabilityCache cache, BigNumber offered) {
        // Uses the Mekanism handler the cache already holds instead of a fresh capability lookup.
        IStrictEnergyHandler strict = cache.getCapability();
        if (strict == null) return Optional.empty();
        long offeredLong = BigNumberValues.toLongSaturated(offered);
        if (offeredLong <= 0L) return Optional.of(BigNumberValues.zero());
        try {
            // insertEnergy returns what was not inserted: offering 1000 with a simulated remainder
            // of 300 executes 700, and an executed remainder of 0 reports 700.
            long simulatedRemainder = clampRemainder(strict.insertEnergy(offeredLong, Action.SIMULATE), offeredLong);
            long simulatedAccepted = offeredLong - simulatedRemainder;
            if (simulatedAccepted <= 0L) return Optional.of(BigNumberValues.zero());
            long executedRemainder = clampRemainder(strict.insertEnergy(simulatedAccepted, Action.EXECUTE), simulatedAccepted);
            return Optional.of(BigNumberValues.of(simulatedAccepted - executedRemainder));
        } catch (RuntimeException ignored) {
            return Optional.empty();
        }
    }

    private static Optional<BigNumber> tryNeoForge(ServerLevel level, BlockPos pos, BlockState state,
                                                    BlockEntity blockEntity, Direction side, BigNumber offered) {
        IEnergyStorage target = getCapability(Capabilities.EnergyStorage.BLOCK, level, pos, state, blockEntity, side);
        if (target == null || !target.canReceive()) return Optional.empty();
        // Limited to int range per call; larger offers saturate to Integer.MAX_VALUE.
        int offeredInt = BigNumberValues.toIntSaturated(offered);
        if (offeredInt <= 0) return Optional.of(BigNumberValues.zero());
        try {
            // Replies outside 0 to offeredInt, negative ones included, are clamped into that
            // range.
            int simulated = Math.max(0, Math.min(offeredInt, target.receiveEnergy(offeredInt, true)));
            if (simulated <= 0) return Optional.of(BigNumberValues.zero());
            return Optional.of(BigNumberValues.of(Math.max(0, Math.min(simulated, target.receiveEnergy(simulated, false)))));
        } catch (RuntimeException ignored) {
            return Optional.empty();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T getCapability(BlockCapability<T, Direction> capability, ServerLevel level, BlockPos pos,
                                        BlockState state, BlockEntity blockEntity, Direction side) {
        // Lookup failures become null, which every adapter treats as an absent capability.
        try {
            return capability.getCapability(level, pos, state, blockEntity, side);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * These overloads read a throwing canReceive as refusal, so emitToTarget moves on to the next
     * adapter.
     */
    private static boolean canReceive(BigIntegerEnergyStorage target) {
        try { return target.canReceive(); } catch (RuntimeException ignored) { return false; }
    }

    private static boolean canReceive(IBigNumberEnergyStorage target) {
        try { return target.canReceive(); } catch (RuntimeException ignored) { return false; }
    }

    private static boolean canReceive(IFNEnergyStorage target) {
        try { return target.canReceive(); } catch (RuntimeException ignored) { return false; }
    }

    private static BigInteger nonNegative(BigInteger value) {
        return value == null || value.signum() <= 0 ? BigInteger.ZERO : value;
    }

    private static BigNumber clampAccepted(BigNumber accepted, BigNumber offered) {
        // Returns a deep copy of the smaller value so the result shares no state with the target's
        // reply or the offer; null or non-positive inputs give zero.
        if (accepted == null || accepted.signum() <= 0 || offered == null || offered.signum() <= 0) return BigNumberValues.zero();
        return accepted.compareTo(offered) > 0 ? offered.deepCopy() : accepted.deepCopy();
    }

    private static long clampAccepted(long value, long offered) {
        // Clamps into 0 to offered: a reply of 1500 to an offer of 1000 becomes 1000, and -5
        // becomes 0.
        return Math.max(0L, Math.min(offered, value));
    }

    private static long clampRemainder(long value, long offered) {
        // The same clamp for remainders keeps offer minus remainder between 0 and the offer.
        return Math.max(0L, Math.min(offered, value));
    }

    public static String blockPath(BlockState state) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // A block with no registry key gets a fixed default path instead of null.
        return key == null ? "compressed_generator_x1" : key.getPath();
    }
}
