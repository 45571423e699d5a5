/*
 * Loads the add-on through AddonTestSupport.mod() and checks that its registers and class patches
 * took effect. The first test looks up one entry from each kind of register the add-on fills
 * (menu, block entity type, creative tab, block). The second forces each patched Mekanism or
 * Minecraft class to load, then checks by assignability that three Mekanism classes carry the
 * listed interfaces at runtime.
 */
package icu.kudikan.mekcompressiongenerators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.mekcompressiongenerators.common.inventory.ICompressedSlotCapacity;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionContainers;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionCreativeTabs;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionTileEntityTypes;
import icu.kudikan.mekcompressiongenerators.mixin.TileEntityGeneratorEnergyAccessor;

import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.tile.interfaces.ISideConfiguration;
import mekanism.common.tile.prefab.TileEntityMultiblock;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.Test;

class MekCompressionStartTest {

    @Test
    void loaderConstructsTheModAndEveryRegisterIsFilled() {
        // The loaded mod must hold the MekCompression instance itself and a container that reports
        // MOD_ID, so a mod built under another id fails here.
        ModLoader.LoadedMod mod = AddonTestSupport.mod();
        assertInstanceOf(MekCompression.class, mod.mod());
        assertEquals(MekCompression.MOD_ID, mod.container().getModId());
        // COMPACT_EVAPORATION is only resolved, while the next three are looked up in the built-in
        // registries, where getKey gives null for an unregistered value, so those lines prove
        // registration and not just construction.
        assertNotNull(MekCompressionContainers.COMPACT_EVAPORATION.get());
        assertNotNull(BuiltInRegistries.MENU.getKey(MekCompressionContainers.COMPACT_FISSION_REACTOR.get()));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(MekCompressionTileEntityTypes.COMPACT_SPS.get()));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(MekCompressionCreativeTabs.FACTORY_TAB.get()));
        // block() throws IllegalArgumentException on an unknown id, so a missing x2 heat generator
        // fails on this call rather than on the assertion.
        assertNotNull(AddonTestSupport.block("compressed_heat_generator_x2"));
    }

    @Test
    void everyMixinTargetLoadsWithItsMixinsApplied() throws ClassNotFoundException {
        AddonTestSupport.mod();
        // A target whose mixin fails to apply fails to load (defaultRequire 1, and the agent fails loudly).
        for (String target : new String[] {"mekanism.common.tile.base.TileEntityMekanism", "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase",
                "mekanism.generators.common.content.turbine.TurbineMultiblockData", "mekanism.generators.common.content.fusion.FusionReactorMultiblockData",
                "mekanism.client.gui.GuiMekanism", "mekanism.client.gui.element.tab.GuiEnergyTab", "mekanism.client.gui.element.bar.GuiBar",
                "mekanism.client.gui.element.GuiInnerScreen"}) {
            // Class.forName also initialises the class, so a failing target surfaces as a thrown
            // exception from this line.
            assertNotNull(Class.forName(target));
        }
        // Only class objects are compared, so no tile is built; each line holds only if that
        // Mekanism class implements the named interface once loaded.
        assertTrue(TileEntityGeneratorEnergyAccessor.class.isAssignableFrom(TileEntityGenerator.class));
        assertTrue(ICompressedSlotCapacity.class.isAssignableFrom(BasicInventorySlot.class));
        assertTrue(ISideConfiguration.class.isAssignableFrom(TileEntityMultiblock.class));
    }
}
