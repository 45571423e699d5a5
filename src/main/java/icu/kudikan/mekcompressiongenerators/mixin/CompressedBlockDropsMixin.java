/*
 * Makes every block registered under the mekcompression_generators namespace drop its items
 * without the correct tool. It does this by returning false from requiresCorrectToolForDrops
 * before the normal check runs.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class CompressedBlockDropsMixin {

	@Inject(method = "requiresCorrectToolForDrops", at = @At("HEAD"), cancellable = true)
	private void mekcompressiongenerators$allowDropsWithoutTool(CallbackInfoReturnable<Boolean> callback) {
		BlockBehaviour.BlockStateBase self = (BlockBehaviour.BlockStateBase) (Object) this;
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(self.getBlock());
		// Blocks from other namespaces, or without a registry key, fall through to the normal tool
		// check.
		if (id != null && "mekcompression_generators".equals(id.getNamespace())) {
			callback.setReturnValue(false);
		}
	}
}
