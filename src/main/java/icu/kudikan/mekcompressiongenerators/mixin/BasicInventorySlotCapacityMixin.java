/*
 * Gives each Mekanism BasicInventorySlot its own item capacity that can raise the slot's limit.
 * The value is kept per slot instance and read and written through the ICompressedSlotCapacity
 * accessors. A hook at the start of getLimit checks it on every call, so a new value applies at
 * the next limit check.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.common.inventory.CompressedSlotCapacity;
import icu.kudikan.mekcompressiongenerators.common.inventory.ICompressedSlotCapacity;

import mekanism.common.inventory.slot.BasicInventorySlot;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BasicInventorySlot.class, remap = false)
public abstract class BasicInventorySlotCapacityMixin implements ICompressedSlotCapacity {

    /**
     * Starts at the base value, so a slot that is never set keeps its normal limit.
     */
    @Unique
    private int mekcompressiongenerators$itemSlotCapacity = CompressedSlotCapacity.BASE_ITEM_SLOT_CAPACITY;

    @Inject(method = "getLimit", at = @At("HEAD"), cancellable = true)
    private void mekcompressiongenerators$useExpandedLimit(ItemStack stack, CallbackInfoReturnable<Integer> callback) {
        // At the base value the original getLimit runs, so the slot keeps its own limit, which may
        // depend on the stack.
        if (mekcompressiongenerators$itemSlotCapacity > CompressedSlotCapacity.BASE_ITEM_SLOT_CAPACITY) {
            callback.setReturnValue(mekcompressiongenerators$itemSlotCapacity);
        }
    }

    @Override
    public int mekcompressiongenerators$getItemSlotCapacity() {
        return mekcompressiongenerators$itemSlotCapacity;
    }

    @Override
    public void mekcompressiongenerators$setItemSlotCapacity(int capacity) {
        // Clamped to the base, so asking for a smaller or negative capacity stores the base and
        // leaves getLimit unchanged.
        mekcompressiongenerators$itemSlotCapacity = Math.max(CompressedSlotCapacity.BASE_ITEM_SLOT_CAPACITY, capacity);
    }
}
