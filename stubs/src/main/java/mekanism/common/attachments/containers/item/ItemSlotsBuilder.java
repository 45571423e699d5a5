// Stand-in for Mekanism's ItemSlotsBuilder: an item's inventory slots.
package mekanism.common.attachments.containers.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import mekanism.common.attachments.containers.creator.BaseContainerCreator;
import mekanism.common.inventory.slot.BasicInventorySlot;

import net.minecraft.world.item.ItemStack;

public final class ItemSlotsBuilder {
    private final List<Supplier<?>> slots = new ArrayList<>();

    public static ItemSlotsBuilder builder() {
        return new ItemSlotsBuilder();
    }

    /** A slot for items that fill the given tank with fuel. */
    public ItemSlotsBuilder addFluidFuelSlot(int tankIndex, Predicate<ItemStack> fuel) {
        // This stub ignores tankIndex and ties the slot to no tank, unlike Mekanism, whose fuel
        // slot fills that tank.
        slots.add(() -> new BasicInventorySlot(fuel, null, 0, 0));
        return this;
    }

    public ItemSlotsBuilder addChemicalFillSlot(int tankIndex) {
        slots.add(() -> new BasicInventorySlot(stack -> true, null, 0, 0));
        return this;
    }

    public ItemSlotsBuilder addEnergy() {
        slots.add(() -> new BasicInventorySlot(stack -> true, null, 0, 0));
        return this;
    }

    public BaseContainerCreator build() {
        return new BaseContainerCreator(slots);
    }
}
