// Stand-in for Mekanism's BasicInventorySlot: one item slot with a validator and a limit.
package mekanism.common.inventory.slot;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;

import net.minecraft.world.item.ItemStack;

public class BasicInventorySlot implements IInventorySlot {
    public static final int DEFAULT_LIMIT = 64;
    private final IContentsListener listener;
    private ItemStack current = ItemStack.EMPTY;

    /**
     * This stub ignores the validator and the x, y position; Mekanism's slot checks items against
     * its validator.
     */
    public BasicInventorySlot(Predicate<ItemStack> validator, IContentsListener listener, int x, int y) {
        this.listener = listener;
    }

    @Override
    public ItemStack getStack() {
        return current;
    }

    @Override
    public void setStack(ItemStack stack) {
        current = stack;
        if (listener != null) {
            listener.onContentsChanged();
        }
    }

    @Override
    public int getLimit(ItemStack stack) {
        return DEFAULT_LIMIT;
    }
}
