/*
 * Registration tests for the addon. Each generator type and ratio, and each compact block id, is
 * placed in a test level and checked for its tile type and for the ratio read back from its block
 * state. Generator block items are checked for the containers they carry. The two creative tabs
 * are built and compared with the block lists, and placed compact tiles are queried for the energy
 * capabilities they expose. All tests get their level, placement and ticking from
 * AddonTestSupport.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.mekcompressiongenerators.AddonTestSupport;
import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.parallelapi.energy.BigIntegerEnergyStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registries.MekanismChemicals;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class MekCompressionRegistrationTest {
    /**
     * Base ids of the compact blocks; each also exists with a ratio suffix, and the unsuffixed id
     * stands for X1.
     */
    private static final String[] COMPACT = {"compact_fission_reactor", "compact_industrial_turbine", "compact_fusion_reactor",
            "compact_boiler", "compact_evaporation", "compact_sps"};

    @Test
    void everyBlockIdPlacesItsOwnTileWithItsRatio() {
        ServerLevel level = AddonTestSupport.level();
        // Generators are placed 4 blocks apart on x and compact blocks 20 apart. x carries on
        // across both loops, so no placement lands on an earlier one.
        int x = 0;
        for (MekCompressionGeneratorType type : MekCompressionGeneratorType.values()) {
            for (CompressionRatio ratio : CompressionRatio.baseCompressedValues()) {
                TileEntityMekanism tile = AddonTestSupport.place(level, "compressed_" + type.registryName() + "_" + ratio.suffix(), new BlockPos(x += 4, 64, 0));
                // The tile type must be the one registered for this exact type and ratio pair, not
                // just any generator tile.
                assertSame(MekCompressionTileEntityTypes.generatorTile(type, ratio).get(), tile.getType());
                assertEquals(ratio, CompressedGeneratorEnergy.ratio(tile.getBlockState()));
            }
        }
        for (String compact : COMPACT) {
            List<CompressionRatio> ratios = new ArrayList<>(CompressionRatio.baseCompressedValues());
            // X1 goes first because compact blocks also exist at the base ratio, under the bare id
            // built on the next line.
            ratios.add(0, CompressionRatio.X1);
            for (CompressionRatio ratio : ratios) {
                String id = ratio == CompressionRatio.X1 ? compact : compact + "_" + ratio.suffix();
                TileEntityMekanism tile = AddonTestSupport.place(level, id, new BlockPos(x += 20, 64, 0));
                // The id is passed as the failure message, so a mismatch names the block.
                assertEquals(ratio, CompactMultiblockEnergy.ratio(tile.getBlockState()), id);
            }
        }
        // A block outside this mod has no ratio of its own, and the lookup falls back to X1 rather
        // than failing.
        assertEquals(CompressionRatio.X1, CompactMultiblockEnergy.ratio(Blocks.STONE.defaultBlockState()));
    }

    @Test
    void generatorItemsCarryTheirTanksAndSlots() {
        AddonTestSupport.mod();
        BlockRegistryObject<?, ?> heat = MekCompressionBlocks.generatorBlock(MekCompressionGeneratorType.HEAT, CompressionRatio.X8);
        // The first fluid container on the heat generator item is its lava tank; the cast relies
        // on that order.
        IExtendedFluidTank lava = (IExtendedFluidTank) heat.getItemHolder().getAttachedContainers(ContainerType.FLUID).get(0);
        assertTrue(lava.isFluidValid(new FluidStack(Fluids.LAVA, 1)));
        assertFalse(lava.isFluidValid(new FluidStack(Fluids.WATER, 1)));
        // The heat generator item carries one heat container and two item slots; the wind item
        // further down carries one item slot and no fluid tank.
        assertEquals(1, heat.getItemHolder().getAttachedContainers(ContainerType.HEAT).size());
        assertEquals(2, heat.getItemHolder().getAttachedContainers(ContainerType.ITEM).size());
        BlockRegistryObject<?, ?> gas = MekCompressionBlocks.generatorBlock(MekCompressionGeneratorType.GAS_BURNING, CompressionRatio.X8);
        IChemicalTank hydrogen = (IChemicalTank) gas.getItemHolder().getAttachedContainers(ContainerType.CHEMICAL).get(0);
        assertTrue(hydrogen.isValid(new ChemicalStack(MekanismChemicals.HYDROGEN, 1)));
        BlockRegistryObject<?, ?> wind = MekCompressionBlocks.generatorBlock(MekCompressionGeneratorType.WIND, CompressionRatio.X8);
        assertEquals(1, wind.getItemHolder().getAttachedContainers(ContainerType.ITEM).size());
        assertTrue(wind.getItemHolder().getAttachedContainers(ContainerType.FLUID).isEmpty());
    }

    @Test
    void creativeTabsListGeneratorsThenCompactGeneratorsAndTheFactoriesApart() {
        AddonTestSupport.mod();
        // Maps a block list to its items in the same order, since tab contents are compared
        // element by element.
        Function<List<BlockRegistryObject>, List<Item>> items = blocks -> blocks.stream().map(BlockRegistryObject::asItem).toList();
        List<Item> generators = new ArrayList<>(items.apply(MekCompressionBlocks.allGeneratorBlocks()));
        generators.addAll(items.apply(MekCompressionBlocks.allCompactGeneratorBlocks()));
        // The generator tab must list generators first and compact generators after them, in list
        // order.
        assertEquals(generators, contents(MekCompressionCreativeTabs.GENERATOR_TAB.get()));
        // A fixed total catches blocks added to or dropped from either list.
        assertEquals(6 * 11 + 3 * 12, generators.size());
        assertEquals(items.apply(MekCompressionBlocks.allCompactFactoryBlocks()), contents(MekCompressionCreativeTabs.FACTORY_TAB.get()));
        assertEquals(MekCompressionBlocks.compactBoilerBlock(CompressionRatio.X1).asItem(), MekCompressionCreativeTabs.FACTORY_TAB.get().getIconItem().getItem());
        assertEquals("MekCompression Generators", MekCompressionCreativeTabs.GENERATOR_TAB.get().getDisplayName().getString());
    }

    private static List<Item> contents(CreativeModeTab tab) {
        // getDisplayItems reads the list filled by buildContents, so the tab is built first.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
    }

    @Test
    void compactEnergyTilesOfferWhatTheirExactContainerAllows() {
        ServerLevel level = AddonTestSupport.level();
        BlockPos turbine = new BlockPos(0, 64, 0);
        BlockPos sps = new BlockPos(40, 64, 0);
        BlockPos bareSps = new BlockPos(80, 64, 0);
        AddonTestSupport.place(level, "compact_industrial_turbine_x2", turbine);
        AddonTestSupport.place(level, "compact_sps_x2", sps);
        AddonTestSupport.place(level, "compact_sps", bareSps);
        // One tick runs before the capabilities are queried, so each placed tile has updated once.
        AddonTestSupport.tick(level, 1);
        // The turbine exposes the BigInteger capability as output only.
        BigIntegerEnergyStorage output = CompressedGeneratorEnergy.BIG_INTEGER_BLOCK_CAPABILITY.getCapability(level, turbine, null, null, Direction.UP);
        assertTrue(output.canExtract());
        assertFalse(output.canReceive());
        IEnergyStorage input = Capabilities.EnergyStorage.BLOCK.getCapability(level, sps, null, null, Direction.UP);
        assertTrue(input.canReceive());
        // The SPS port takes the whole 1000 FE offered in one non-simulated call.
        assertEquals(1000, input.receiveEnergy(1000, false));
        // Only the ratio variants register energy capabilities.
        assertNull(Capabilities.EnergyStorage.BLOCK.getCapability(level, bareSps, null, null, Direction.UP));
    }
}
