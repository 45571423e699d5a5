// Stand-in for Mekanism's BlockDeferredRegister: each block with its item.
package mekanism.common.registration.impl;

import java.util.function.Supplier;

import mekanism.common.item.block.ItemBlockTooltip;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockDeferredRegister {
    private final DeferredRegister<Block> blocks;
    private final DeferredRegister<Item> items;

    public BlockDeferredRegister(String modid) {
        this.blocks = DeferredRegister.create(Registries.BLOCK, modid);
        this.items = DeferredRegister.create(Registries.ITEM, modid);
    }

    public <BLOCK extends Block> BlockRegistryObject<BLOCK, ItemBlockTooltip<BLOCK>> registerDetails(String name, Supplier<? extends BLOCK> blockSupplier) {
        DeferredHolder<Block, BLOCK> block = blocks.register(name, blockSupplier);
        DeferredHolder<Item, ItemBlockTooltip<BLOCK>> item = items.register(name, () -> new ItemBlockTooltip<>(block.get(), new Item.Properties()));
        return new BlockRegistryObject<>(block, item);
    }

    public void register(IEventBus bus) {
        blocks.register(bus);
        items.register(bus);
    }
}
