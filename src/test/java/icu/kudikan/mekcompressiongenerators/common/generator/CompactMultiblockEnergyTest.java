/*
 * Checks the exact energy store shared by the compact multiblocks. It covers whole-base-unit
 * accounting at a ratio, an update tag held until a container exists and applied once, zeroing
 * from an empty update, the SPS feeding at most up to Long.MAX_VALUE, and a turbine whose owner is
 * not a compact turbine keeping stock figures. Each test places tiles through the test support and
 * advances the level with tick.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;

import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFusionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactIndustrialTurbine;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactSPS;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class CompactMultiblockEnergyTest {
    private static final BlockPos P = new BlockPos(0, 64, 0);

    @Test
    void internalInsertsAtARatioConsumeWholeBaseUnitsOnly() {
        ServerLevel level = level();
        TileEntityCompactIndustrialTurbine turbine = place(level, "compact_industrial_turbine_x8", P);
        // One tick runs first so the structure and its exact store are set up before they are
        // used.
        tick(level, 1);
        ExactMultiblockEnergyContainer energy = turbine.exactEnergy();
        energy.setEnergy(8_000_000_000L - 50);
        // 10 base units ask for 80; 50 fit, which is 6 whole base units
        assertEquals(4L, energy.insert(10, Action.SIMULATE, AutomationType.INTERNAL));
        assertEquals(8_000_000_000L - 50, energy.getEnergy());
        assertEquals(4L, energy.insert(10, Action.EXECUTE, AutomationType.INTERNAL));
        // After EXECUTE the store reads its full 8,000,000,000, while the return still counts 4
        // base units as left over.
        assertEquals(8_000_000_000L, energy.getEnergy());
    }

    @Test
    void aTagHeldForAMissingContainerIsAppliedOnce() {
        ServerLevel level = level();
        HolderLookup.Provider registries = level.registryAccess();
        TileEntityCompactFusionReactor source = place(level, "compact_fusion_reactor_x2", P);
        tick(level, 1);
        source.exactEnergy().setEnergy(5000);
        TileEntityCompactFusionReactor client = place(level, "compact_fusion_reactor_x2", P.offset(20, 0, 0));
        // The update tag is handled before the client's first tick, when its multiblock container
        // does not yet exist. The energy must be held and applied on that tick.
        client.handleUpdateTag(source.getUpdateTag(registries), registries);
        tick(level, 1);
        assertEquals(5000L, client.exactEnergy().getEnergy());
        // Once the held tag has been applied, a further applyPending and tick must not bring back
        // the old 5000 over the new value 7.
        client.exactEnergy().setEnergy(7);
        CompactMultiblockEnergy.applyPending(client, registries);
        tick(level, 1);
        assertEquals(7L, client.exactEnergy().getEnergy());
    }

    @Test
    void anUpdateFromAnEmptiedStoreBringsTheClientToZero() {
        ServerLevel level = level();
        HolderLookup.Provider registries = level.registryAccess();
        TileEntityCompactFusionReactor server = place(level, "compact_fusion_reactor_x2", P);
        TileEntityCompactFusionReactor client = place(level, "compact_fusion_reactor_x2", P.offset(20, 0, 0));
        tick(level, 1);
        client.exactEnergy().setEnergy(5000);
        // The server store is empty; the client must still drop its 5000 to zero rather than keep
        // it.
        client.handleUpdateTag(server.getUpdateTag(registries), registries);
        assertEquals(0L, client.exactEnergy().getEnergy());
    }

    @Test
    void spsFeedsItsStructureNoFurtherThanLongMax() {
        ServerLevel level = level();
        TileEntityCompactSPS sps = place(level, "compact_sps_x2", P);
        // receivedEnergy starts 10 below Long.MAX_VALUE, so only 10 of the 100 stored can be
        // passed on.
        sps.getMultiblock().receivedEnergy = Long.MAX_VALUE - 10;
        sps.exactEnergy().setEnergy(100);
        tick(level, 1);
        assertEquals(Long.MAX_VALUE, sps.getMultiblock().receivedEnergy);
        // 100 − 10 = 90 remains in the exact store; the part that could not be passed on is kept,
        // not lost.
        assertEquals(90L, sps.exactEnergy().getEnergy());
    }

    @Test
    void aTurbineWithoutACompactOwnerKeepsBaseFiguresAndTheStockEmit() {
        ServerLevel level = level();
        TileEntityCompactSPS sink = place(level, "compact_sps_x2", P.offset(1, 0, 0));
        // The owner is a compact SPS, not a compact turbine, so no ratio applies to the figures
        // below.
        TurbineMultiblockData data = new TurbineMultiblockData(sink);
        data.setShape(new VoxelCuboid(P, P.offset(3, 0, 3)));
        data.locations.add(P);
        data.setFormedForce(true);
        data.onCreated(level);
        // The structure counts are set by hand after onCreated, on a 4 × 1 × 4 shape with one
        // location, so the tick works from these values.
        data.lowerVolume = data.vents = data.condensers = 1;
        data.blades = 28;
        data.coils = 7;
        data.chemicalTank.setStack(new ChemicalStack(new Chemical("steam"), 5000));
        data.tick(level);
        // flow 3 dispersers × 1280 = 3840, used and condensed unscaled; 100 energy per mB
        assertEquals(5000 - 3840L, data.chemicalTank.getStored());
        assertEquals(3840, data.ventTank.getFluidAmount());
        // 3,840 mB × 100 = 384,000 reaches the SPS one block east through the stock emit.
        assertEquals(384_000L, sink.exactEnergy().getEnergy());
    }
}
