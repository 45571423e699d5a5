// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private final int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = item == null ? 0 : count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        // Counts only a null item as no item, where Minecraft also treats air as empty.
        return item == null || count <= 0;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && item.is(tag);
    }

    /** NeoForge's burn-time lookup; the stand-in items do not burn. */
    public int getBurnTime(RecipeType<?> recipeType) {
        return 0;
    }

    public ItemStack copyWithCount(int count) {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
