/*
 * Declares two creative tabs. One lists every compressed generator and compact generator-style
 * block; the other lists the compact boilers, evaporation plants and SPS blocks. The lists are
 * read from MekCompressionBlocks each time a tab's contents are built, so naquadah reactors appear
 * only if their blocks were registered.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MekCompressionCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
          Registries.CREATIVE_MODE_TAB,
          "mekcompression_generators"
    );

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GENERATOR_TAB = TABS.register(
          "compressed_generators",
          () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.mekcompression_generators.generators"))
                .icon(() -> new ItemStack(MekCompressionBlocks.generatorBlock(
                      MekCompressionGeneratorType.HEAT,
                      CompressionRatio.X2
                ).asItem()))
                .withSearchBar()
                .displayItems((parameters, output) -> {
                    // Compressed generators are listed first, then compact generator blocks, each
                    // as a one-item stack.
                    MekCompressionBlocks.allGeneratorBlocks().forEach(block -> output.accept(new ItemStack(block.asItem())));
                    MekCompressionBlocks.allCompactGeneratorBlocks().forEach(block -> output.accept(new ItemStack(block.asItem())));
                })
                .build()
    );
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FACTORY_TAB = TABS.register(
          "compact_factories",
          () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.mekcompression_generators.factories"))
                .icon(() -> new ItemStack(MekCompressionBlocks.compactBoilerBlock(CompressionRatio.X1).asItem()))
                .withSearchBar()
                .displayItems((parameters, output) -> MekCompressionBlocks.allCompactFactoryBlocks()
                      .forEach(block -> output.accept(new ItemStack(block.asItem()))))
                .build()
    );

    private MekCompressionCreativeTabs() {
    }
}
