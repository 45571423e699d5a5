/*
 * Gives generator tiles an exact big-number view of their energy container, their current
 * production and their maximum output.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;

import mekanism.generators.common.tile.TileEntityGenerator;

import sonar.fluxnetworks.api.energy.BigNumber;

public interface CompressedGeneratorTile {

    default ExactGeneratorEnergyContainer exactEnergyContainer() {
        // The cast throws unless the implementer extends TileEntityGenerator, and any container
        // that is not the exact kind yields null.
        return ((TileEntityGenerator) this).getEnergyContainer() instanceof ExactGeneratorEnergyContainer exact ? exact : null;
    }

    BigNumber exactCurrentProduction();

    BigNumber exactMaxOutput();
}
