/*
 * Behaviour tests for the compact multiblock tiles. Each kind is placed at a fixed position and
 * its built structure dimensions and counts are checked. Tanks and heat are then filled by hand
 * and the level ticked, to verify burn rates, outputs scaled by the ratio, the active state and
 * where energy ends up. feSink builds an FE-only neighbour that records the energy the turbine and
 * fusion reactor push out. Further tests cover ejection into a neighbouring compact tile within
 * the same tick, and exact energy beyond the long range surviving update and save tags.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.common.content.boiler.BoilerMultiblockData;
import mekanism.common.content.evaporation.EvaporationMultiblockData;
import mekanism.common.content.sps.SPSMultiblockData;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.generators.common.content.fission.FissionReactorMultiblockData;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class CompactMultiblocksTest {
    /**
     * Every test places its main tile here; neighbours use offsets from it.
     */
    private static final BlockPos P = new BlockPos(0, 64, 0);
    /**
     * Test chemicals created directly rather than taken from a registry.
     */
    private static final Chemical STEAM = new Chemical("steam");
    private static final Chemical FUEL = new Chemical("fuel");

    /**
     * Returns the cuboid as length, height, width, the order used by every expected list below.
     */
    private static List<Integer> dims(VoxelCuboid shape) {
        return List.of(shape.length(), shape.height(), shape.width());
    }

    /** A neighbour offering NeoForge energy only (no strict handler), so only the exact emit reaches it. */
    private static long[] feSink(ServerLevel level, BlockPos pos) {
        // A throwaway block entity type whose factory returns null and which has no valid blocks;
        // it exists only to key the capability registration below.
        BlockEntityType<BlockEntity> type = new BlockEntityType<>((p, s) -> null, Set.of());
        level.setBlockEntity(new BlockEntity(type, pos, Blocks.STONE.defaultBlockState()));
        // A one-element array, so the anonymous handler can add to the count the test reads back.
        long[] received = {0};
        new RegisterCapabilitiesEvent().registerBlockEntity(Capabilities.EnergyStorage.BLOCK, type, (be, side) -> new IEnergyStorage() {
            public int receiveEnergy(int amount, boolean simulate) {
                // Simulated calls report full acceptance but add nothing, so only real transfers
                // are counted.
                received[0] += simulate ? 0 : amount;
                return amount;
            }

            public int extractEnergy(int amount, boolean simulate) {
                return 0;
            }

            public int getEnergyStored() {
                return 0;
            }

            public int getMaxEnergyStored() {
                // The reported capacity is the int maximum and receiveEnergy accepts every amount,
                // so the sink does not cap the emit.
                return Integer.MAX_VALUE;
            }

            public boolean canExtract() {
                return false;
            }

            public boolean canReceive() {
                return true;
            }
        });
        return received;
    }

    @Test
    void fissionReactorBurnsOnEveryAssemblyAndHoldsNoEnergy() {
        ServerLevel level = level();
        TileEntityCompactFissionReactor tile = place(level, "compact_fission_reactor", P);
        FissionReactorMultiblockData data = tile.getMultiblock();
        // The compact fission reactor forms an 18 × 18 × 18 structure.
        assertEquals(List.of(18, 18, 18), dims(data.getShape()));
        assertEquals(1472, data.surfaceArea);
        tick(level, 1);
        // Right after forming it is idle; it burns only once it has fuel and is set active.
        assertFalse(tile.getActive());
        assertEquals(1_000D * 1736, data.heatCapacitor.getHeatCapacity());
        // This kind has no energy container, so exactEnergy is null and the energy container list
        // is empty.
        assertNull(tile.exactEnergy());
        assertTrue(tile.getEnergyContainers(null).isEmpty());
        data.fuelTank.setStack(new ChemicalStack(FUEL, 1_000_000));
        data.setActive(true);
        tick(level, 2);
        // At a burn rate of 3840 per tick, two ticks take 2 × 3840 = 7680 of the 1,000,000 fuel,
        // leaving 992,320.
        assertEquals(3840D, data.lastBurnRate);
        assertEquals(1_000_000 - 2 * 3840, data.fuelTank.getStored());
        assertTrue(tile.getActive());
    }

    @Test
    void turbineScalesSteamAndWaterAndEmitsExactly() {
        ServerLevel level = level();
        TileEntityCompactIndustrialTurbine tile = place(level, "compact_industrial_turbine_x2", P);
        // An FE-only sink one block east receives the turbine's emitted energy.
        long[] sink = feSink(level, P.offset(1, 0, 0));
        TurbineMultiblockData data = tile.getMultiblock();
        assertEquals(List.of(17, 18, 17), dims(data.getShape()));
        assertEquals(List.of(28, 353, 7, 225), List.of(data.blades, data.vents, data.coils, data.condensers));
        tick(level, 1);
        assertFalse(tile.getActive());
        // The tile's exact energy container is the same object the multiblock stores energy in, so
        // emitting from one drains the other.
        assertSame(tile.exactEnergy(), data.energyContainer);
        // Maximum energy is 2,000,000,000 for this x2 turbine.
        assertEquals(2_000_000_000L, data.energyContainer.getMaxEnergy());
        data.chemicalTank.setStack(new ChemicalStack(STEAM, 1000));
        tick(level, 1);
        assertTrue(tile.getActive());
        // At x2, 1000 mB of steam becomes 2000 mB of water in the vent tank.
        assertEquals(2000, data.ventTank.getFluidAmount());
        // 1000 mB × maxEnergyPerSteam 100 = 100,000 base, x2, all handed to the FE-only neighbour
        assertEquals(200_000L, sink[0]);
        // Nothing stays in the container once the neighbour has taken the whole output.
        assertEquals(0L, data.energyContainer.getEnergy());
        data.chemicalTank.setStack(new ChemicalStack(STEAM, 256_000_000L));
        tick(level, 1);
        // the flow is capped by the vents: 353 × 32,000 = 11,296,000 per tick
        assertEquals(256_000_000L - 2 * 11_296_000L, data.chemicalTank.getStored());
        // At x2 the capped flow of 11,296,000 doubles to 22,592,000. That leaves 233,408,000
        // steam, and 22,594,000 water counting the earlier 2000, since the sink takes no fluid.
        assertEquals(2000 + 2 * 11_296_000, data.ventTank.getFluidAmount());
    }

    @Test
    void fusionReactorScalesFuelAndEmitsExactly() {
        ServerLevel level = level();
        TileEntityCompactFusionReactor tile = place(level, "compact_fusion_reactor_x8", P);
        long[] sink = feSink(level, P.offset(1, 0, 0));
        FusionReactorMultiblockData data = tile.getMultiblock();
        // The x8 fusion reactor forms a 5 × 5 × 5 structure.
        assertEquals(List.of(5, 5, 5), dims(data.getShape()));
        tick(level, 1);
        // It reports active after one tick with no fuel yet, but cannot play its sound until it
        // burns.
        assertTrue(tile.getActive());
        assertFalse(tile.canPlaySound());
        data.fuelTank.setStack(new ChemicalStack(FUEL, 1000));
        tick(level, 1);
        // 2 mB per tick at x8 burns 16 of the 1000 fuel, leaving 984.
        assertEquals(1000 - 2 * 8, data.fuelTank.getStored());
        // 2 mB burned × 1,000,000 base, x8, all handed to the FE-only neighbour
        assertEquals(16_000_000L, sink[0]);
        // The exact container is left empty after the neighbour takes the whole 16,000,000.
        assertEquals(0L, tile.exactEnergy().getEnergy());
        assertTrue(tile.canPlaySound());
    }

    @Test
    void boilerBoilsAtItsMaximumFigures() {
        ServerLevel level = level();
        TileEntityCompactBoiler tile = place(level, "compact_boiler", P);
        BoilerMultiblockData data = tile.getMultiblock();
        assertEquals(List.of(18, 18, 18), dims(data.getShape()));
        // There are 256 superheating elements. Water capacity is 4604 × 16,000 = 73,664,000 mB and
        // steam capacity is 648 × 160,000 = 103,680,000.
        assertEquals(List.of(256, 4604 * 16_000, 648 * 160_000L),
                List.of(data.superheatingElements, data.waterTank.getCapacity(), data.steamTank.getCapacity()));
        tick(level, 1);
        assertEquals(86_800D, data.heatCapacitor.getHeatCapacity());
        // With no water the boiler stays inactive.
        assertFalse(tile.getActive());
        data.waterTank.setStack(new FluidStack(Fluids.WATER, 1000));
        // With heat set to 1000 times the heat capacity, one tick boils the full 1000 mB of water
        // into 1000 of steam.
        data.heatCapacitor.setHeat(86_800D * 1000);
        tick(level, 1);
        assertEquals(1000L, data.steamTank.getStored());
        assertTrue(tile.getActive());
    }

    @Test
    void evaporationPlantTicksItsOwnStructure() {
        ServerLevel level = level();
        TileEntityCompactEvaporation tile = place(level, "compact_evaporation", P);
        EvaporationMultiblockData data = tile.getMultiblock();
        // The evaporation plant forms a 4 × 18 × 4 tower.
        assertEquals(List.of(4, 18, 4), dims(data.getShape()));
        data.inputTank.setStack(new FluidStack(Fluids.WATER, 1000));
        data.heatCapacitor.setHeat(100D * 400);
        tick(level, 1);
        assertTrue(tile.getActive());
        // 100 K above ambient evaporates 100 mB into 10 mB
        assertEquals(10, data.outputTank.getFluidAmount());
    }

    @Test
    void spsTakesOutsideEnergyIntoItsStructure() {
        ServerLevel level = level();
        TileEntityCompactSPS tile = place(level, "compact_sps_x2", P);
        SPSMultiblockData data = tile.getMultiblock();
        assertEquals(List.of(7, 7, 7), dims(data.getShape()));
        // Exact energy capacity at x2 is 1,000,000 × 126 × 2 = 252,000,000.
        assertEquals(1_000_000L * 126 * 2, tile.exactEnergy().getMaxEnergy());
        IEnergyStorage port = Capabilities.EnergyStorage.BLOCK.getCapability(level, P, null, null, Direction.UP);
        // The whole 10,000,000 FE is accepted through the NeoForge port in one call.
        assertEquals(10_000_000, port.receiveEnergy(10_000_000, false));
        tick(level, 1);
        // The tick moves all of it into the structure's receivedEnergy, leaving the tile's exact
        // container empty.
        assertEquals(10_000_000L, data.receivedEnergy);
        assertTrue(tile.exactEnergy().isEmpty());
        // Energy alone does not make it active; it also needs input chemical.
        assertFalse(tile.getActive());
        data.inputTank.setStack(new ChemicalStack(FUEL, 1000));
        tick(level, 1);
        // With 1000 input and the energy already received, one tick yields 5 output.
        assertEquals(5L, data.outputTank.getStored());
        assertTrue(tile.getActive());
    }

    @Test
    void ejectorPushesWhatTheSameUpdateMade() {
        ServerLevel level = level();
        TileEntityCompactIndustrialTurbine tile = place(level, "compact_industrial_turbine_x2", P);
        TileEntityCompactEvaporation plant = place(level, "compact_evaporation", P.above());
        tile.getMultiblock().chemicalTank.setStack(new ChemicalStack(STEAM, 1000));
        // The evaporation plant above the turbine takes the vent water in the same tick the
        // turbine makes it. 1000 steam at x2 gives 2000 mB, all of which arrives, leaving the vent
        // empty.
        tick(level, 1);
        assertTrue(tile.getMultiblock().ventTank.isEmpty());
        assertEquals(2000, plant.getMultiblock().inputTank.getFluidAmount());
    }

    @Test
    void exactEnergySurvivesSaveLoadAndUpdateTags() {
        ServerLevel level = level();
        HolderLookup.Provider registries = level.registryAccess();
        // Long.MAX_VALUE + 1000 is a value no long can hold, so only the BigInteger path can carry
        // it.
        BigInteger pastLong = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.valueOf(1000));
        TileEntityCompactIndustrialTurbine source = place(level, "compact_industrial_turbine_x8", P);
        TileEntityCompactIndustrialTurbine client = place(level, "compact_industrial_turbine_x8", P.offset(40, 0, 0));
        // The tick comes before the write, because the exact container is null until the tile has
        // ticked, as the loaded tile shows below.
        tick(level, 1);
        source.exactEnergy().setEnergyExact(pastLong);
        // The client copy receives the value through the update tag alone.
        client.handleUpdateTag(source.getUpdateTag(registries), registries);
        assertEquals(pastLong, client.exactEnergy().bigIntegerHandler().getEnergyStoredBI());
        TileEntityCompactIndustrialTurbine loaded = place(level, "compact_industrial_turbine_x8", P.offset(80, 0, 0));
        loaded.loadWithComponents(source.saveWithoutMetadata(registries), registries);
        // After loading, the exact container is still null; the first tick creates it and restores
        // the saved value.
        assertNull(loaded.exactEnergy());
        tick(level, 1);
        assertEquals(pastLong, loaded.exactEnergy().bigIntegerHandler().getEnergyStoredBI());
    }
}
