/*
 * Adjusts Mekanism's inner text screen for compressed generators in two ways. It makes the screen
 * taller at construction so one more line fits, and it rewrites the rendered strings with exact
 * energy values plus a parallel line. Both hooks first check that the GUI is a tile screen whose
 * tile is a compressed generator, and do nothing otherwise. The text rewrite asks
 * GeneratorExactLines which line indexes to replace.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.client.gui.GeneratorExactLines;
import icu.kudikan.mekcompressiongenerators.client.gui.MekGeneratorEnergyDisplay;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.tile.CompressedGeneratorTile;

import java.util.ArrayList;
import java.util.List;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(value = GuiInnerScreen.class, remap = false)
public abstract class CompressedGeneratorGuiInnerScreenMixin {

	/**
	 * Index 1 is the GUI wrapper and index 5 is the height.
	 */
	@ModifyArgs(
		method = "<init>(Lmekanism/client/gui/IGuiWrapper;IIII)V",
		at = @At(
			value = "INVOKE",
			target = "Lmekanism/client/gui/element/GuiScalableElement;<init>(Lnet/minecraft/resources/ResourceLocation;Lmekanism/client/gui/IGuiWrapper;IIIIII)V"
		)
	)
	private static void mekcompressiongenerators$fitParallelLine(Args args) {
		// Args holds the super constructor's arguments, so index 1 is type-checked as a tile
		// screen before anything else reads it.
		if (!(args.get(1) instanceof GuiMekanismTile<?, ?> tileGui)
			|| !(tileGui.getTileEntity() instanceof TileEntityGenerator)
			|| !(tileGui.getTileEntity() instanceof CompressedGeneratorTile)) {
			return;
		}
		// Make the screen tall enough for the extra parallel line
		int height = args.get(5);
		// Only ever raises the height: a requested 40 becomes 56, while 60 stays 60.
		if (height < 56) {
			args.set(5, 56);
		}
	}

	@Inject(method = "getRenderStrings", at = @At("RETURN"), cancellable = true)
	private void mekcompressiongenerators$replaceExactLines(CallbackInfoReturnable<List<Component>> ci) {
		IGuiWrapper gui = ((GuiInnerScreen) (Object) this).gui();
		if (!(gui instanceof GuiMekanismTile<?, ?> tileGui)
			|| !(tileGui.getTileEntity() instanceof TileEntityGenerator generator)
			|| !(generator instanceof CompressedGeneratorTile compressed)) {
			return;
		}
		GeneratorExactLines exact = GeneratorExactLines.forGenerator(generator, compressed);
		List<Component> original = ci.getReturnValue();
		// An empty or null original list, or no exact line data for this generator, leaves the
		// stock strings in place.
		if (original == null || original.isEmpty() || exact == null) {
			return;
		}
		// Works on a copy, so the replacements and the appended parallel line never touch the
		// original list.
		List<Component> lines = new ArrayList<>(original);
		if (exact.replaceStored() && !lines.isEmpty()) {
			lines.set(0, MekGeneratorEnergyDisplay.stored(compressed.exactEnergyContainer()));
		}
		// Each index is bounds-checked. A negative index, or one past the end such as 3 on a
		// two-line list, skips that replacement.
		if (exact.productionIndex() >= 0 && exact.productionIndex() < lines.size()) {
			lines.set(exact.productionIndex(), exact.productionLine());
		}
		if (exact.maxOutputIndex() >= 0 && exact.maxOutputIndex() < lines.size()) {
			lines.set(exact.maxOutputIndex(), exact.maxOutputLine());
		}
		// The parallel line is always appended last, after any replacements; the constructor hook
		// makes room for it.
		lines.add(Component.translatable("gui.mekcompression_generators.parallel", MekGeneratorEnergyDisplay.parallel(CompressedGeneratorEnergy.parallelExact(generator))));
		ci.setReturnValue(lines);
	}
}
