/*
 * Checks the add-on with neither optional mod present. The naquadah reactors and the ratios above
 * x532480 must not be registered. Every generator block must keep Mekanism's default upgrade set.
 * None of the listed optional classes, including the add-on's own bridge class, may have been
 * loaded by the add-on's class loader.
 */
package icu.kudikan.mekcompressiongenerators.common.compat;

import static org.junit.jupiter.api.Assertions.*;

import icu.kudikan.mekcompressiongenerators.AddonTestSupport;
import icu.kudikan.mekcompressiongenerators.MekCompression;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;
import java.lang.reflect.Method;
import java.util.List;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class MekCompressionCompatTest {

    // Jobs 25 and 26 absent: no naquadah reactor, the base ratios end at x532480, Mekanism's own
    // upgrades, and no class of Mekanism Extras (nor the bridge to it) was ever loaded.
    @Test
    void withoutExtrasAndMekmiNothingOfThemExists() throws ReflectiveOperationException {
        // Boots the add-on so registration has run before the registry is read.
        AddonTestSupport.mod();
        for (String path : List.of("compact_naquadah_reactor", "compact_naquadah_reactor_x2", "compressed_heat_generator_x1064960", "compact_sps_x1064960")) {
            assertNull(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(MekCompression.MOD_ID, path)), path);
        }
        // Resolving x532480 shows that the failed lookups above concern the missing ratios only.
        AddonTestSupport.block("compressed_heat_generator_x532480");
        for (var generator : MekCompressionBlocks.allGeneratorBlocks()) {
            assertSame(AttributeUpgradeSupport.DEFAULT_MACHINE_UPGRADES, Attribute.get(generator, AttributeUpgradeSupport.class));
        }
        // findLoadedClass is protected and reports only classes that are already loaded, whereas
        // Class.forName would load the class and defeat the check. setAccessible opens it for the
        // reflective call.
        Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
        findLoadedClass.setAccessible(true);
        for (String name : List.of("com.jerry.genextras.common.GenExtraLang",
                "com.jerry.genextras.common.content.naquadah.NaquadahReactorMultiblockData",
                "com.jerry.genextras.common.tile.naquadah.TileEntityNaquadahReactorCasing",
                "com.jerry.genextras.common.network.to_server.PacketGenExtraGuiInteract",
                "com.jerry.mekextras.common.block.attribute.ExtraAttributeUpgradeSupport",
                MekCompressionCompat.class.getPackageName() + ".MekCompressionExtrasBridge")) {
            // The assertion message is the class name, so a failure names the class that was
            // loaded.
            assertNull(findLoadedClass.invoke(MekCompression.class.getClassLoader(), name), name);
        }
    }
}
