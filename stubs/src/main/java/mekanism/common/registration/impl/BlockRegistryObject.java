// Stand-in for Mekanism's BlockRegistryObject: a registered block and its item.
package mekanism.common.registration.impl;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class BlockRegistryObject<BLOCK extends Block, ITEM extends Item> implements Holder<Block>, ItemLike {
    private final DeferredHolder<Block, BLOCK> blockHolder;
    private final ItemRegistryObject<ITEM> itemHolder;

    BlockRegistryObject(DeferredHolder<Block, BLOCK> blockHolder, DeferredHolder<Item, ITEM> itemHolder) {
        this.blockHolder = blockHolder;
        this.itemHolder = new ItemRegistryObject<>(itemHolder);
    }

    public BLOCK get() {
        return blockHolder.get();
    }

    @Override
    public Block value() {
        return get();
    }

    public ResourceLocation getId() {
        return blockHolder.getId();
    }

    public ItemRegistryObject<ITEM> getItemHolder() {
        return itemHolder;
    }

    public BlockRegistryObject<BLOCK, ITEM> forItemHolder(Consumer<ItemRegistryObject<ITEM>> consumer) {
        consumer.accept(itemHolder);
        return this;
    }

    @Override
    public Item asItem() {
        return itemHolder.get();
    }
}
