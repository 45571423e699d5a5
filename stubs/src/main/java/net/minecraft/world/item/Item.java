// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final java.util.Set<TagKey<Item>> tags;

    public Item(Properties properties) {
        this.tags = properties.tags;
    }

    public static Item byBlock(Block block) {
        // Gives null for a block with no item, unlike Minecraft, which gives air.
        return BY_BLOCK.get(block);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public boolean is(TagKey<Item> tag) {
        return tags.contains(tag);
    }

    public static class Properties {
        private java.util.Set<TagKey<Item>> tags = java.util.Set.of();

        @SafeVarargs
        public final Properties tags(TagKey<Item>... tags) {
            this.tags = java.util.Set.of(tags);
            return this;
        }
    }
}
