/*
 * Checks how the compressed generators push energy to their neighbours, and which sides expose
 * their energy capabilities. A generator emits at most its maximum output times its ratio per
 * tick. It tries the neighbour's adapters in ADAPTERS order and moves past one that refuses or
 * throws. Amounts past the long range stay exact through emit and save. The add-on's emit replaces
 * Mekanism's own only when the container is exact. Neighbours are either real add-on tiles or
 * block entities built by neighbour, whose proxy handlers record each executed transfer in a
 * shared log.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.block;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactSPS;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedHeatGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedSolarGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedWindGenerator;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mekanism.api.Action;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.generators.common.tile.TileEntityGenerator;
import mekanism.generators.common.tile.TileEntityHeatGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import sonar.fluxnetworks.api.FluxCapabilities;
import sonar.fluxnetworks.api.energy.BigNumber;

class GeneratorOutputTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /** The adapters in the order emit must try them. */
    private static final List<BlockCapability<?, Direction>> ADAPTERS = List.of(FluxCapabilities.BIG_NUMBER_BLOCK,
            CompressedGeneratorEnergy.BIG_INTEGER_BLOCK_CAPABILITY, FluxCapabilities.BLOCK, Capabilities.STRICT_ENERGY.block(),
            net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK);

    /**
     * Places a stand-in neighbour offering the given adapters (indexes into ADAPTERS). Each takes at most
     * 1,000 and logs "index:taken" when executed; while index < refusing[0] it refuses, the even ones by
     * canReceive false, the odd ones by throwing.
     */
    @SuppressWarnings("unchecked")
    private static void neighbour(ServerLevel level, BlockPos pos, int[] refusing, List<String> log, int... adapters) {
        // A fresh type whose factory returns null; it exists only to key the capability
        // registrations below.
        BlockEntityType<BlockEntity> type = new BlockEntityType<>((p, s) -> null, Set.of());
        // The event gets one provider per requested adapter, and each provider returns the same
        // proxy for every side.
        RegisterCapabilitiesEvent event = new RegisterCapabilitiesEvent();
        for (int index : adapters) {
            BlockCapability<Object, Direction> capability = (BlockCapability<Object, Direction>) ADAPTERS.get(index);
            Object handler = Proxy.newProxyInstance(GeneratorOutputTest.class.getClassLoader(), new Class<?>[] {capability.typeClass()},
                    (proxy, method, args) -> {
                        // refusing[0] is read at call time, so the test can raise it between ticks
                        // and move the refusal threshold without rebuilding the neighbour.
                        boolean refuses = index < refusing[0];
                        if (method.getName().equals("canReceive")) {
                            // A refusing even adapter reports canReceive false. A refusing odd
                            // adapter reports true and then throws from the transfer call, so the
                            // emit meets both kinds of refusal.
                            return !refuses || index % 2 == 1;
                        } else if (refuses) {
                            throw new IllegalStateException("refused");
                        }
                        // Every call other than canReceive is treated as a transfer. Its first
                        // argument is the amount, as a BigNumber, a BigInteger or a plain number,
                        // and its second is the simulate flag or an Action.
                        long offered = args[0] instanceof BigNumber number ? BigNumberValues.toLongSaturated(number)
                                : args[0] instanceof BigInteger integer ? integer.longValue() : ((Number) args[0]).longValue();
                        long taken = Math.min(offered, 1_000L);
                        // Only executed transfers are logged: a boolean false means not simulated
                        // for the boolean-style adapters, and Action.EXECUTE does so for
                        // Mekanism's strict energy.
                        if (Boolean.FALSE.equals(args[1]) || args[1] == Action.EXECUTE) {
                            log.add(index + ":" + taken);
                        }
                        return switch (index) {
                            case 0 -> BigNumberValues.of(taken);
                            case 1 -> BigInteger.valueOf(taken);
                            case 2 -> taken;
                            // Mekanism's strict energy insert returns what was not taken; the
                            // other adapters return the amount taken, each in its own type.
                            case 3 -> offered - taken;
                            default -> (int) taken;
                        };
                    });
            event.registerBlockEntity(capability, type, (blockEntity, side) -> handler);
        }
        // The level receives the block entity directly at pos; stone is only the state it is
        // created with.
        level.setBlockEntity(new BlockEntity(type, pos, Blocks.STONE.defaultBlockState()));
    }

    @Test
    void emitsAtMostMaxOutputTimesRatioToTheCompactSpsInFront() {
        ServerLevel level = level();
        // The x2 SPS north of the first generator receives its output. The second site has only a
        // plain compact SPS in front, so its generator has no receiver.
        TileEntityCompactSPS sps = place(level, "compact_sps_x2", POS.relative(Direction.NORTH));
        place(level, "compact_sps", new BlockPos(4, 64, 0).relative(Direction.NORTH));
        TileEntityCompressedHeatGenerator heat = place(level, "compressed_heat_generator_x8", POS);
        TileEntityCompressedHeatGenerator blocked = place(level, "compressed_heat_generator_x8", new BlockPos(4, 64, 0));
        // Only the first generator gets lava as fuel; the second has none, so it makes nothing
        // this tick.
        heat.lavaTank.setStack(new FluidStack(Fluids.LAVA, 1_000));
        heat.getEnergyContainer().setEnergy(10_000L);
        blocked.getEnergyContainer().setEnergy(10_000L);
        tick(level, 1);
        // Max output 2 * 200 * 8; 200 * 8 made this tick.
        assertEquals(3_200L, sps.exactEnergy().getEnergy());
        // 10,000 stored + 1,600 made − 3,200 sent = 8,400 left.
        assertEquals(10_000L + 1_600L - 3_200L, heat.getEnergyContainer().getEnergy());
        // The bare compact SPS has no energy capabilities.
        assertEquals(10_000L, blocked.getEnergyContainer().getEnergy());
    }

    @Test
    void pastTheLongRangeTheStoreEmitsAndSavesExactly() {
        ServerLevel level = level();
        // The time is set so the solar generator makes nothing, which leaves the emit as the only
        // change to its store.
        level.setDayTime(13_000L);
        TileEntityCompactSPS sps = place(level, "compact_sps_x2", POS.relative(Direction.DOWN));
        TileEntityCompressedSolarGenerator solar = place(level, "compressed_solar_generator_x532480", POS);
        // 2^70 + 7 is past the long range, so the emit must subtract from the exact BigInteger.
        BigInteger start = BigInteger.TWO.pow(70).add(BigInteger.valueOf(7));
        solar.getEnergyContainer().setEnergyExact(start);
        tick(level, 1);
        // Out through the bottom: 2 * 50 * 532480 (nothing is made by night).
        BigInteger expected = start.subtract(BigInteger.valueOf(53_248_000L));
        // The SPS below takes the whole 53,248,000 in one tick.
        assertEquals(53_248_000L, sps.exactEnergy().getEnergy());
        assertEquals(expected, solar.getEnergyContainer().bigIntegerHandler().getEnergyStoredBI());

        CompoundTag saved = solar.saveWithoutMetadata(level.registryAccess());
        // The tile is placed in a new level, so the copy gets its amount from the saved tag alone.
        TileEntityCompressedSolarGenerator loaded = place(level(), "compressed_solar_generator_x532480", POS);
        loaded.loadWithComponents(saved, level.registryAccess());
        assertEquals(expected, loaded.getEnergyContainer().bigIntegerHandler().getEnergyStoredBI());
    }

    @Test
    void theFirstAdapterTheNeighbourOffersTakesTheEnergyAndRefusalsMoveTheChainOn() {
        ServerLevel level = level();
        TileEntityCompressedHeatGenerator heat = place(level, "compressed_heat_generator_x8", POS);
        heat.getEnergyContainer().setEnergy(100_000L);
        List<String> log = new ArrayList<>();
        int[] refusing = {0};
        // The north neighbour offers all five adapters, indexes 0 to 4.
        neighbour(level, POS.relative(Direction.NORTH), refusing, log, 0, 1, 2, 3, 4);
        // Tick k runs with adapters 0 to k−1 refusing, so adapter k is the first to accept and
        // takes its cap of 1,000. One log entry per tick shows that only the first accepting
        // adapter is used.
        for (; refusing[0] < 5; refusing[0]++) {
            tick(level, 1);
        }
        assertEquals(List.of("0:1000", "1:1000", "2:1000", "3:1000", "4:1000"), log);
        // 100,000 − 5 × 1,000 = 95,000; there is no fuel, so nothing is made.
        assertEquals(95_000L, heat.getEnergyContainer().getEnergy());
    }

    @Test
    void mekanismsLimitedEmitIsSkippedForExactContainersAndKeptForOthers() {
        ServerLevel level = level();
        BlockPos otherPos = new BlockPos(4, 64, 0);
        TileEntityCompressedHeatGenerator exact = place(level, "compressed_heat_generator_x2", POS);
        // A generator whose container is not exact, ticked by hand (the block's ticker takes only its own tile).
        TileEntityHeatGenerator plain = new TileEntityHeatGenerator(otherPos, block("compressed_heat_generator_x2").defaultBlockState());
        plain.setLevel(level);
        exact.getEnergyContainer().setEnergy(100_000L);
        plain.getEnergyContainer().setEnergy(100_000L);
        List<String> log = new ArrayList<>();
        // Each generator gets a north neighbour offering only the strict energy adapter, index 3,
        // and both neighbours share one log.
        neighbour(level, POS.relative(Direction.NORTH), new int[1], log, 3);
        neighbour(level, otherPos.relative(Direction.NORTH), new int[1], log, 3);
        tick(level, 1);
        // Mekanism's server tick for the plain tile runs after the level tick, so its entry comes
        // second in the log.
        TileEntityMekanism.tickServer(level, otherPos, plain.getBlockState(), plain);
        // Exact: only the add-on's emit, 2 * 200 * 2; plain: Mekanism's emit at its own 2 * 200.
        assertEquals(List.of("3:800", "3:400"), log);
        // Only Mekanism's 400 left the plain generator.
        assertEquals(100_000L - 400L, plain.getEnergyContainer().getEnergy());
    }

    @Test
    void energyCapabilitiesAreOfferedOnlyOnTheEnergySides() {
        ServerLevel level = level();
        TileEntityGenerator heat = place(level, "compressed_heat_generator_x8", POS);
        TileEntityCompressedWindGenerator wind = place(level, "compressed_wind_generator_x8", new BlockPos(4, 64, 0));
        // Facing east must put the heat generator's energy capabilities on the east side alone.
        heat.setFacing(Direction.EAST);
        for (BlockCapability<?, Direction> capability : ADAPTERS) {
            for (Direction side : Direction.values()) {
                // For each adapter, the heat generator answers only on east and the wind generator
                // only on down.
                assertEquals(side == Direction.EAST, capability.getCapability(level, POS, null, null, side) != null);
                assertEquals(side == Direction.DOWN, capability.getCapability(level, wind.getBlockPos(), null, null, side) != null);
            }
            // A null side gets every adapter from the heat generator, whatever its facing.
            assertEquals(true, capability.getCapability(level, POS, null, null, null) != null);
        }
        // Mekanism's own capabilities, answered by the tile: the config card on every tile, solar evaporation
        // on the advanced solar generator alone.
        BlockPos solar = new BlockPos(8, 64, 0);
        // The tile answers the evaporation capability itself, so the result is the same object
        // that place returned.
        assertSame(place(level, "compressed_advanced_solar_generator_x8", solar), Capabilities.EVAPORATION_SOLAR.getCapability(level, solar, null, null, null));
        // The config card is offered on up, a side without energy capabilities, so it does not
        // follow the energy sides.
        assertSame(heat, Capabilities.CONFIG_CARD.getCapability(level, POS, null, null, Direction.UP));
        assertNull(Capabilities.EVAPORATION_SOLAR.getCapability(level, POS, null, null, null));
    }
}
