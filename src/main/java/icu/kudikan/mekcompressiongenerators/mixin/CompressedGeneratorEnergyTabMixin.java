/*
 * Replaces the energy tab tooltip on compressed generator screens with exact values: stored
 * energy, current production, max output and the parallel count. The injection runs at the head of
 * updateTooltip and refreshes the container's dynamic capacity from the generator. It then sets
 * its own four-line tooltip and cancels, so the default tooltip is not built. Any other screen, or
 * a compressed tile without an exact container, returns early and keeps the default.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.client.gui.MekGeneratorEnergyDisplay;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.tile.CompressedGeneratorTile;

import java.util.List;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.client.gui.tooltip.TooltipUtils;
import mekanism.common.MekanismLang;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GuiEnergyTab.class, remap = false)
public abstract class CompressedGeneratorEnergyTabMixin {

	@Inject(method = "updateTooltip", at = @At("HEAD"), cancellable = true)
	private void mekcompressiongenerators$showExactTooltip(int mouseX, int mouseY, CallbackInfo ci) {
		IGuiWrapper gui = ((GuiEnergyTab) (Object) this).gui();
		if (!(gui instanceof GuiMekanismTile<?, ?> tileGui)
			|| !(tileGui.getTileEntity() instanceof TileEntityGenerator generator)
			|| !(generator instanceof CompressedGeneratorTile tile)) {
			return;
		}
		ExactGeneratorEnergyContainer container = tile.exactEnergyContainer();
		if (container == null) {
			return;
		}
		// This runs before any line is formatted, because the stored line reads this same
		// container.
		container.refreshDynamicCapacity(generator);
		((GuiEnergyTab) (Object) this).setTooltip(TooltipUtils.create(List.of(
			MekanismLang.STORING.translate(MekGeneratorEnergyDisplay.stored(container)),
			GeneratorsLang.PRODUCING_AMOUNT.translate(MekGeneratorEnergyDisplay.energy(tile.exactCurrentProduction())),
			MekanismLang.MAX_OUTPUT.translate(MekGeneratorEnergyDisplay.energy(tile.exactMaxOutput())),
			Component.translatable("gui.mekcompression_generators.parallel", MekGeneratorEnergyDisplay.parallel(CompressedGeneratorEnergy.parallelExact(generator)))
		)));
		// Cancelling skips the original updateTooltip body, which would otherwise overwrite the
		// tooltip set above.
		ci.cancel();
	}
}
