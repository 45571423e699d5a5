/*
 * Adds a sync tracker for a compressed generator's exact stored energy whenever Mekanism registers
 * container trackers for a tile. After the original trackers are in place, it registers a
 * byte-array tracker. Its getter encodes the stored BigNumber, and its setter decodes received
 * bytes back into the same container. Other tiles, and generators without an exact container, get
 * no extra tracker.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.tile.CompressedGeneratorTile;
import icu.kudikan.parallelapi.energy.BigNumberSync;

import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.SyncableByteArray;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TileEntityMekanism.class, remap = false)
public abstract class ExactGeneratorEnergySyncMixin {

	@Inject(method = "addContainerTrackers", at = @At("TAIL"))
	private void mekcompressiongenerators$trackExactEnergy(MekanismContainer container, CallbackInfo ci) {
		TileEntityMekanism self = (TileEntityMekanism) (Object) this;
		if (!(self instanceof CompressedGeneratorTile tile)) {
			return;
		}
		ExactGeneratorEnergyContainer energyContainer = tile.exactEnergyContainer();
		if (energyContainer == null) {
			return;
		}
		// Sync the exact stored energy to the client as encoded bytes
		container.track(SyncableByteArray.create(
			() -> BigNumberSync.encode(energyContainer.storedExact()),
			bytes -> energyContainer.setEnergyExact(BigNumberSync.decode(bytes))
		));
	}
}
