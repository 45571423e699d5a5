/*
 * Builds the replacement tooltip lines that show a compressed generator's exact production and
 * maximum output. The energy container is refreshed from the generator first, and the values are
 * formatted through the energy display helper. The concrete generator class then picks the
 * wording, the line indices and whether the stored line is replaced.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import icu.kudikan.mekcompressiongenerators.common.tile.CompressedGeneratorTile;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedAdvancedSolarGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedBioGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedHeatGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedSolarGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedWindGenerator;

import mekanism.common.MekanismLang;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.network.chat.Component;

/**
 * Exact production and max-output tooltip lines for compressed generators, with the line indices they occupy.
 */
public record GeneratorExactLines(boolean replaceStored,
        int productionIndex, Component productionLine,
        int maxOutputIndex, Component maxOutputLine) {

    /**
     * Returns null when the tile has no exact energy container or when its type matches none of
     * the cases below, so callers must handle null.
     */
    public static GeneratorExactLines forGenerator(TileEntityGenerator generator,
            CompressedGeneratorTile compressed) {
        if (compressed.exactEnergyContainer() == null) {
            return null;
        }
        // The container is refreshed from the live generator before either value is read, so both
        // lines reflect its current state.
        compressed.exactEnergyContainer().refreshDynamicCapacity(generator);
        Component production = MekGeneratorEnergyDisplay.energy(compressed.exactCurrentProduction());
        Component maxOutput = MekGeneratorEnergyDisplay.energy(compressed.exactMaxOutput());
        // Wind: the stored line is replaced, power goes at index 1 and the output rate at index 2.
        if (compressed instanceof TileEntityCompressedWindGenerator) {
            return new GeneratorExactLines(true, 1, GeneratorsLang.POWER.translate(production),
                    2, GeneratorsLang.OUTPUT_RATE_SHORT.translate(maxOutput));
        }
        if (compressed instanceof TileEntityCompressedSolarGenerator
                || compressed instanceof TileEntityCompressedAdvancedSolarGenerator) {
            // Both solar variants share one layout that differs from wind only in the production
            // wording.
            return new GeneratorExactLines(true, 1, GeneratorsLang.PRODUCING_AMOUNT.translate(production),
                    2, GeneratorsLang.OUTPUT_RATE_SHORT.translate(maxOutput));
        }
        if (compressed instanceof TileEntityCompressedBioGenerator) {
            // Bio: an index of -1 and a null component mean no production line is supplied; only
            // the output rate at index 2 is given.
            return new GeneratorExactLines(true, -1, null,
                    2, GeneratorsLang.OUTPUT_RATE_SHORT.translate(maxOutput));
        }
        if (compressed instanceof TileEntityCompressedHeatGenerator) {
            // Heat is the only case that leaves the stored line alone, places its lines at indices
            // 0 and 1 and uses Mekanism's MAX_OUTPUT label.
            return new GeneratorExactLines(false, 0, GeneratorsLang.PRODUCING_AMOUNT.translate(production),
                    1, MekanismLang.MAX_OUTPUT.translate(maxOutput));
        }
        return null;
    }
}
