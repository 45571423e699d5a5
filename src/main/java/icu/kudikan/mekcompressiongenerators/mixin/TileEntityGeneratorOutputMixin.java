/*
 * Stops the stock generator server tick from pushing energy out of buffers that are
 * ExactGeneratorEnergyContainer instances. The redirect replaces the CableUtils.emit call in
 * onUpdateServer. Every other buffer is emitted as before, with the same targets and maximum
 * output.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;

import java.util.Collection;

import mekanism.api.energy.IEnergyContainer;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.common.util.CableUtils;
import mekanism.generators.common.tile.TileEntityGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = TileEntityGenerator.class, remap = false)
public abstract class TileEntityGeneratorOutputMixin {

	@Redirect(
		method = "onUpdateServer()Z",
		at = @At(
			value = "INVOKE",
			target = "Lmekanism/common/util/CableUtils;emit(Ljava/util/Collection;Lmekanism/api/energy/IEnergyContainer;J)V"
		)
	)
	private void mekcompressiongenerators$deferExactOutput(Collection<BlockEnergyCapabilityCache> targets, IEnergyContainer buffer, long maxOutput) {
		// Exact containers handle their own output, so skip the default emit
		if (buffer instanceof ExactGeneratorEnergyContainer) {
			return;
		}
		// Passes the original maxOutput through unchanged, so ordinary generators keep their usual
		// cap.
		CableUtils.emit(targets, buffer, maxOutput);
	}
}
