/*
 * Supplies Mekanism ILangEntry translation keys under the mekcompression_generators namespace.
 * Each constant's type and path go to the two-argument constructor, which builds the key and hands
 * it to the one-argument constructor to store.
 */
package icu.kudikan.mekcompressiongenerators.common;

import mekanism.api.text.ILangEntry;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

/**
 * Lang keys for the supercritical phase shifter.
 */
public enum MekCompressionLang implements ILangEntry {
    // Descriptions
    DESCRIPTION_COMPACT_SUPERCRITICAL_PHASE_SHIFTER("description", "compact_supercritical_phase_shifter"),

    SUPERCRITICAL_PHASE_SHIFTER("sps", "supercritical_phase_shifter");

    private final String key;

    MekCompressionLang(final String type, final String path) {
        // makeDescriptionId joins type, namespace and path with dots: ("sps",
        // "supercritical_phase_shifter") gives
        // "sps.mekcompression_generators.supercritical_phase_shifter".
        this(Util.makeDescriptionId(
                type,
                ResourceLocation.fromNamespaceAndPath("mekcompression_generators", path)
        ));
    }

    MekCompressionLang(final String key) {
        this.key = key;
    }

    @Override
    public String getTranslationKey() {
        return key;
    }
}
