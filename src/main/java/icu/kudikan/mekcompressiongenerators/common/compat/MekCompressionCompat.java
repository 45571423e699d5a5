/*
 * Gates the optional integration with mekmi and Mekanism Extras on whether those mods are loaded.
 * Code that depends on Extras is reached only by reflection, through bridge class names held as
 * strings, so this class never names an Extras type directly. Each reflective path first checks
 * isMekanismExtrasLoaded and returns a fallback (a default, null or nothing) when Extras is
 * absent. Any reflection or linkage failure is rethrown as IllegalStateException.
 * activeCompressionRatios chooses the ratio list by whether mekmi is present.
 */
package icu.kudikan.mekcompressiongenerators.common.compat;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.List;

import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.content.blocktype.BlockTypeTile;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

public final class MekCompressionCompat {
    /**
     * These mod ids are the strings checked against ModList.
     */
    public static final String MEKMI_MOD_ID = "mekmi";
    public static final String MEKANISM_EXTRAS_MOD_ID = "mekanism_extras";

    /**
     * Fully qualified names, resolved by Class.forName only when a method below runs; renaming or
     * moving a bridge class breaks the lookup at runtime, not at compile time.
     */
    private static final String EXTRAS_BRIDGE =
            "icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionExtrasBridge";
    private static final String EXTRAS_CLIENT_BRIDGE =
            "icu.kudikan.mekcompressiongenerators.client.compat.MekCompressionExtrasClientBridge";

    private MekCompressionCompat() {}

    public static boolean isMekmiLoaded() {
        return ModList.get().isLoaded(MEKMI_MOD_ID);
    }

    public static boolean isMekanismExtrasLoaded() {
        return ModList.get().isLoaded(MEKANISM_EXTRAS_MOD_ID);
    }

    /**
     * Without Extras, returns Mekanism's default machine upgrades. With Extras, it invokes the
     * bridge's static no-argument method, so the receiver passed to invoke is null.
     */
    public static AttributeUpgradeSupport generatorUpgradeSupport() {
        if (!isMekanismExtrasLoaded()) {
            return AttributeUpgradeSupport.DEFAULT_MACHINE_UPGRADES;
        }
        try {
            return (AttributeUpgradeSupport) Class.forName(EXTRAS_BRIDGE)
                    .getMethod("generatorUpgradeSupport")
                    .invoke(null);
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Unable to link the Mekanism Extras upgrade support", exception);
        }
    }

    /**
     * Returns null when Extras is absent, so callers must handle a missing block type.
     */
    public static BlockTypeTile<?> createOptionalNaquadahBlockType(final CompressionRatio ratio) {
        if (!isMekanismExtrasLoaded()) {
            return null;
        }
        try {
            return (BlockTypeTile<?>) Class.forName(EXTRAS_BRIDGE)
                    .getMethod("createNaquadahBlockType", CompressionRatio.class)
                    .invoke(null, ratio);
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Unable to link the Mekanism Extras compatibility layer", exception);
        }
    }

    public static void registerMekanismExtras(final IEventBus modEventBus) {
        if (!isMekanismExtrasLoaded()) {
            return;
        }
        // The block is registered through MekCompressionBlocks before the bridge is invoked, and
        // this happens only when Extras is loaded.
        MekCompressionBlocks.registerMekanismExtrasBlock();
        try {
            // getMethod needs exact parameter types, so this finds only a register method declared
            // with an Object parameter; the bus is passed as that Object.
            Class.forName(EXTRAS_BRIDGE)
                    .getMethod("register", Object.class)
                    .invoke(null, modEventBus);
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Unable to register the Mekanism Extras compatibility layer", exception);
        }
    }

    public static void registerOptionalClientScreens(final Object event) {
        if (!isMekanismExtrasLoaded()) {
            return;
        }
        try {
            // Like register, this looks up a method declared with an Object parameter; the event
            // is forwarded without any cast here.
            Class.forName(EXTRAS_CLIENT_BRIDGE)
                    .getMethod("registerScreens", Object.class)
                    .invoke(null, event);
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Unable to register the Mekanism Extras client screen", exception);
        }
    }

    public static List<CompressionRatio> activeCompressionRatios() {
        // Gives the eighteen-ratio list when mekmi is loaded, and the eleven-ratio base list
        // otherwise.
        return isMekmiLoaded()
                ? CompressionRatio.compressedValues()
                : CompressionRatio.baseCompressedValues();
    }
}
