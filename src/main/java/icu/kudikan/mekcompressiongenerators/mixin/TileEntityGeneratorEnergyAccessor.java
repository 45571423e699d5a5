/*
 * Exposes a setter for TileEntityGenerator's energyContainer field, so other code can replace a
 * generator's energy buffer with a different BasicEnergyContainer.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.generators.common.tile.TileEntityGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = TileEntityGenerator.class, remap = false)
public interface TileEntityGeneratorEnergyAccessor {

	@Accessor("energyContainer")
	void mekcompressiongenerators$setEnergyContainer(BasicEnergyContainer energyContainer);
}
