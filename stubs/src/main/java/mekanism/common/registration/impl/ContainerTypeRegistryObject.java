// Stand-in for Mekanism's ContainerTypeRegistryObject: a registered menu type over a tile class.
package mekanism.common.registration.impl;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ContainerTypeRegistryObject<CONTAINER extends AbstractContainerMenu> {
    private final DeferredHolder<MenuType<?>, MenuType<CONTAINER>> holder;

    ContainerTypeRegistryObject(DeferredHolder<MenuType<?>, MenuType<CONTAINER>> holder) {
        this.holder = holder;
    }

    public MenuType<CONTAINER> get() {
        return holder.get();
    }
}
