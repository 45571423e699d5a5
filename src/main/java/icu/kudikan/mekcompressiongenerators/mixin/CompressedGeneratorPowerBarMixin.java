/*
 * Hooks Mekanism's bar element on compressed generator screens so the bar uses a freshly refreshed
 * exact energy container and shows an exact tooltip. drawBackground refreshes the capacity before
 * the original drawing runs. updateTooltip builds a four-line tooltip of stored energy,
 * production, max output and parallel count, then cancels the default. Screens whose tile is not a
 * compressed generator, or that have no exact container, keep the stock behaviour.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.client.gui.MekGeneratorEnergyDisplay;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.tile.CompressedGeneratorTile;

import java.util.List;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.tooltip.TooltipUtils;
import mekanism.common.MekanismLang;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GuiBar.class, remap = false)
public abstract class CompressedGeneratorPowerBarMixin {

	/**
	 * Runs at the head so the refresh comes before the original drawing code, and it does not
	 * cancel that drawing.
	 */
	@Inject(method = "drawBackground", at = @At("HEAD"))
	private void mekcompressiongenerators$refreshExactCapacity(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
		GuiBar<?> self = (GuiBar<?>) (Object) this;
		if (self.gui() instanceof GuiMekanismTile<?, ?> tileGui
			&& tileGui.getTileEntity() instanceof TileEntityGenerator generator
			&& generator instanceof CompressedGeneratorTile tile
			&& tile.exactEnergyContainer() != null) {
			tile.exactEnergyContainer().refreshDynamicCapacity(generator);
		}
	}

	@Inject(method = "updateTooltip", at = @At("HEAD"), cancellable = true)
	private void mekcompressiongenerators$showExactPowerBarTooltip(int mouseX, int mouseY, CallbackInfo ci) {
		GuiBar<?> self = (GuiBar<?>) (Object) this;
		if (!(self.gui() instanceof GuiMekanismTile<?, ?> tileGui)
			|| !(tileGui.getTileEntity() instanceof TileEntityGenerator generator)
			|| !(generator instanceof CompressedGeneratorTile tile)) {
			return;
		}
		ExactGeneratorEnergyContainer container = tile.exactEnergyContainer();
		if (container == null) {
			return;
		}
		container.refreshDynamicCapacity(generator);
		// Unlike the energy tab, the stored line is used as is here, without the storing
		// translation around it.
		self.setTooltip(TooltipUtils.create(List.of(
			MekGeneratorEnergyDisplay.stored(container),
			GeneratorsLang.PRODUCING_AMOUNT.translate(MekGeneratorEnergyDisplay.energy(tile.exactCurrentProduction())),
			MekanismLang.MAX_OUTPUT.translate(MekGeneratorEnergyDisplay.energy(tile.exactMaxOutput())),
			Component.translatable("gui.mekcompression_generators.parallel", MekGeneratorEnergyDisplay.parallel(CompressedGeneratorEnergy.parallelExact(generator)))
		)));
		// Cancels so the base updateTooltip does not replace this tooltip.
		ci.cancel();
	}
}
