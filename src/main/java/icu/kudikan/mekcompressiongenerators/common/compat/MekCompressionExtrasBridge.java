/*
 * Holds the code that references Mekanism Extras and its generator add-on types directly.
 * MekCompressionCompat calls its three public static methods only by name through reflection:
 * createNaquadahBlockType(CompressionRatio), generatorUpgradeSupport() and register(Object). Their
 * names and parameter types must keep matching those lookups, or the calls fail at runtime with
 * IllegalStateException.
 */
package icu.kudikan.mekcompressiongenerators.common.compat;

import com.jerry.genextras.common.GenExtraLang;
import com.jerry.mekextras.common.block.attribute.ExtraAttributeUpgradeSupport;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionExtrasRegistry;

import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.generators.common.registries.GeneratorsSounds;

import net.neoforged.bus.api.IEventBus;

/**
 * Reached only by reflection from {@link MekCompressionCompat} when Mekanism Extras is loaded.
 */
public final class MekCompressionExtrasBridge {
    private MekCompressionExtrasBridge() {}

    public static BlockTypeTile<?> createNaquadahBlockType(final CompressionRatio ratio) {
        // Builds one block type per ratio. The suppliers defer the block and container lookups
        // until they are called, and every ratio shares the same container type. The result is
        // marked as an external multiblock with side configuration for five transmission types.
        return BlockTypeTile.BlockTileBuilder.createBlock(
                () -> MekCompressionExtrasRegistry.compactNaquadahReactor(ratio),
                        GenExtraLang.DESCRIPTION_NAQUADAH_REACTOR_CONTROLLER
                )
                .withGui(
                        () -> MekCompressionExtrasRegistry.COMPACT_NAQUADAH_REACTOR_CONTAINER,
                        GenExtraLang.NAQUADAH_REACTOR
                )
                .withSound(GeneratorsSounds.FUSION_REACTOR)
                .with(
                        Attributes.ACTIVE,
                        Attributes.INVENTORY,
                        Attributes.REDSTONE,
                        Attributes.SECURITY
                )
                .withSideConfig(
                        TransmissionType.CHEMICAL,
                        TransmissionType.FLUID,
                        TransmissionType.ENERGY,
                        TransmissionType.HEAT,
                        TransmissionType.ITEM
                )
                .externalMultiblock()
                .build();
    }

    public static AttributeUpgradeSupport generatorUpgradeSupport() {
        return ExtraAttributeUpgradeSupport.EXTRA_MACHINE_UPGRADES;
    }

    public static void register(final Object eventBus) {
        // If the argument is not an IEventBus, the cast throws ClassCastException. Reflection
        // wraps that in InvocationTargetException, which the compat caller turns into
        // IllegalStateException.
        MekCompressionExtrasRegistry.register((IEventBus) eventBus);
    }
}
