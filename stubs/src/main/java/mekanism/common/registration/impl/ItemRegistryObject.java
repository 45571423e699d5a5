// Stand-in for Mekanism's item holder: a registered item and the containers its stacks carry.
package mekanism.common.registration.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.attachments.containers.creator.BaseContainerCreator;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ItemRegistryObject<ITEM extends Item> {
    private final DeferredHolder<Item, ITEM> holder;
    private final Map<ContainerType<?, ?, ?>, Supplier<? extends BaseContainerCreator>> containers = new LinkedHashMap<>();

    ItemRegistryObject(DeferredHolder<Item, ITEM> holder) {
        this.holder = holder;
    }

    public ITEM get() {
        return holder.get();
    }

    public ItemRegistryObject<ITEM> addAttachmentOnlyContainers(ContainerType<?, ?, ?> type, Supplier<? extends BaseContainerCreator> creator) {
        containers.put(type, creator);
        return this;
    }

    /** Fresh containers of one kind, as a new stack of this item gets them; none when the item has none. */
    public List<Object> getAttachedContainers(ContainerType<?, ?, ?> type) {
        Supplier<? extends BaseContainerCreator> creator = containers.get(type);
        return creator == null ? List.of() : creator.get().create();
    }
}
