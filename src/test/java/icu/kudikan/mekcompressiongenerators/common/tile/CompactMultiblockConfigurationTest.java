/*
 * Checks the side configuration of each compact multiblock tile. Every kind is placed and ticked
 * once. Its ConfigInfo for each transmission type is then read, and the slots listed for INPUT,
 * OUTPUT and INPUT_OUTPUT are compared with the multiblock's own tanks or the tile's exact energy
 * container. Ejection flags and absent transmission types are checked too. A second test creates a
 * tile without placing it, to show its slots bind only after it joins a level.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.block;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static mekanism.common.lib.transmitter.TransmissionType.CHEMICAL;
import static mekanism.common.lib.transmitter.TransmissionType.ENERGY;
import static mekanism.common.lib.transmitter.TransmissionType.FLUID;
import static mekanism.common.lib.transmitter.TransmissionType.ITEM;
import static mekanism.common.tile.component.config.DataType.INPUT;
import static mekanism.common.tile.component.config.DataType.INPUT_OUTPUT;
import static mekanism.common.tile.component.config.DataType.OUTPUT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.IProxiedSlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;

import org.junit.jupiter.api.Test;

class CompactMultiblockConfigurationTest {

    /**
     * Casts the tile to ISideConfiguration and returns its ConfigInfo for one transmission type. A
     * null result means the tile has no configuration for that type, as asserted for fission
     * energy and evaporation chemicals.
     */
    private static ConfigInfo info(Object tile, TransmissionType type) {
        return ((ISideConfiguration) tile).getConfig().getConfig(type);
    }

    /**
     * Reads the slot info for one data type as an IProxiedSlotInfo and returns its slot list. It
     * throws if no slot info is bound, which is why the unbound case below reads getSlotInfo
     * directly.
     */
    private static List<?> slots(Object tile, TransmissionType type, DataType dataType) {
        return ((IProxiedSlotInfo<?>) info(tile, type).getSlotInfo(dataType)).getSlots();
    }

    @Test
    void eachKindListsItsOwnInputsAndOutputs() {
        ServerLevel level = level();
        TileEntityCompactFissionReactor fission = place(level, "compact_fission_reactor", new BlockPos(0, 64, 0));
        TileEntityCompactIndustrialTurbine turbine = place(level, "compact_industrial_turbine_x2", new BlockPos(40, 64, 0));
        TileEntityCompactFusionReactor fusion = place(level, "compact_fusion_reactor_x2", new BlockPos(80, 64, 0));
        TileEntityCompactBoiler boiler = place(level, "compact_boiler", new BlockPos(120, 64, 0));
        TileEntityCompactEvaporation evaporation = place(level, "compact_evaporation", new BlockPos(160, 64, 0));
        TileEntityCompactSPS sps = place(level, "compact_sps_x2", new BlockPos(200, 64, 0));
        tick(level, 1);

        var f = fission.getMultiblock();
        assertEquals(List.of(f.fuelTank), slots(fission, CHEMICAL, INPUT));
        assertEquals(List.of(f.wasteTank, f.heatedCoolantTank), slots(fission, CHEMICAL, OUTPUT));
        // INPUT_OUTPUT lists the input tank followed by the output tanks, in the same order as
        // above.
        assertEquals(List.of(f.fuelTank, f.wasteTank, f.heatedCoolantTank), slots(fission, CHEMICAL, INPUT_OUTPUT));
        // The fission reactor holds no energy, so it has no energy configuration at all.
        assertNull(info(fission, ENERGY));

        var t = turbine.getMultiblock();
        assertEquals(List.of(t.chemicalTank), slots(turbine, CHEMICAL, INPUT));
        // Turbine steam is only taken in, so chemical ejection is off, while the vent water is
        // ejected.
        assertFalse(info(turbine, CHEMICAL).canEject());
        assertEquals(List.of(t.ventTank), slots(turbine, FLUID, OUTPUT));
        assertTrue(info(turbine, FLUID).canEject());
        // The energy output slot is the tile's exact energy container, not a multiblock tank.
        assertEquals(List.of(turbine.exactEnergy()), slots(turbine, ENERGY, OUTPUT));

        var u = fusion.getMultiblock();
        assertEquals(List.of(u.deuteriumTank, u.tritiumTank, u.fuelTank), slots(fusion, CHEMICAL, INPUT));
        assertEquals(List.of(u.steamTank), slots(fusion, CHEMICAL, OUTPUT));
        assertEquals(List.of(u.waterTank), slots(fusion, FLUID, INPUT));
        assertEquals(List.of(fusion.exactEnergy()), slots(fusion, ENERGY, OUTPUT));
        // Fusion item configuration exists but does not eject.
        assertFalse(info(fusion, ITEM).canEject());

        var b = boiler.getMultiblock();
        assertEquals(List.of(b.superheatedCoolantTank), slots(boiler, CHEMICAL, INPUT));
        assertEquals(List.of(b.steamTank, b.cooledCoolantTank), slots(boiler, CHEMICAL, OUTPUT));
        assertEquals(List.of(b.waterTank), slots(boiler, FLUID, INPUT));

        var e = evaporation.getMultiblock();
        assertEquals(List.of(e.inputTank), slots(evaporation, FLUID, INPUT));
        assertEquals(List.of(e.outputTank), slots(evaporation, FLUID, OUTPUT));
        assertNull(info(evaporation, CHEMICAL));

        var s = sps.getMultiblock();
        assertEquals(List.of(s.inputTank), slots(sps, CHEMICAL, INPUT));
        assertEquals(List.of(s.outputTank), slots(sps, CHEMICAL, OUTPUT));
        // The SPS takes energy in through its exact container and does not eject it.
        assertEquals(List.of(sps.exactEnergy()), slots(sps, ENERGY, INPUT));
        assertFalse(info(sps, ENERGY).canEject());
    }

    @Test
    void slotsAreBoundOnlyOnceTheTileHasALevel() {
        ServerLevel level = level();
        Block block = block("compact_sps_x2");
        // The tile is built through newBlockEntity rather than placed, so it has no level yet and
        // its CHEMICAL INPUT slot info is still unbound.
        TileEntityCompactSPS sps = (TileEntityCompactSPS) ((EntityBlock) block).newBlockEntity(new BlockPos(0, 64, 0), block.defaultBlockState());
        assertNull(info(sps, CHEMICAL).getSlotInfo(INPUT));
        // Attaching the tile to the level binds its slots to the multiblock's tanks.
        level.setBlockEntity(sps);
        assertEquals(List.of(sps.getMultiblock().inputTank), slots(sps, CHEMICAL, INPUT));
    }
}
