/*
 * Serves as the mod's entry point. The constructor first runs the exact generator energy self-test
 * and then wires every registry onto the mod event bus: optional extras, containers, capability
 * registration, blocks, tile entity types and creative tabs. A log line follows once all of these
 * calls have returned.
 */
package icu.kudikan.mekcompressiongenerators;

import icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionCompat;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergySelfTest;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionContainers;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionCreativeTabs;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionGeneratorCapabilities;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionTileEntityTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MekCompression.MOD_ID)
public final class MekCompression {

    public static final String MOD_ID = "mekcompression_generators";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public MekCompression(IEventBus modEventBus, ModContainer modContainer) {
        ExactGeneratorEnergySelfTest.run();
        MekCompressionCompat.registerMekanismExtras(modEventBus);
        MekCompressionContainers.register(modEventBus);
        // Only a listener is added here, so capability registration happens when the bus later
        // fires that event, not during construction.
        modEventBus.addListener(MekCompressionGeneratorCapabilities::registerCapabilities);
        MekCompressionBlocks.BLOCKS.register(modEventBus);
        MekCompressionTileEntityTypes.TILE_ENTITY_TYPES.register(modEventBus);
        MekCompressionCreativeTabs.TABS.register(modEventBus);
        LOGGER.info("More Compressed Mek Generators loaded: six generator types and compact maximum-size multiblocks registered");
    }
}
