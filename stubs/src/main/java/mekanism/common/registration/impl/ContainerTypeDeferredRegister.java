// Stand-in for Mekanism's ContainerTypeDeferredRegister: menu types for tile containers.
package mekanism.common.registration.impl;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ContainerTypeDeferredRegister {
    private final DeferredRegister<MenuType<?>> internal;

    public ContainerTypeDeferredRegister(String modid) {
        this.internal = DeferredRegister.create(Registries.MENU, modid);
    }

    /**
     * The tile class is ignored in this stub; Mekanism's builder uses it to find the tile that the
     * opened menu is bound to.
     */
    public <TILE extends TileEntityMekanism> ContainerBuilder<TILE> custom(String name, Class<TILE> tileClass) {
        return new ContainerBuilder<>(name);
    }

    public void register(IEventBus bus) {
        internal.register(bus);
    }

    public final class ContainerBuilder<TILE extends TileEntityMekanism> {
        private final String name;

        private ContainerBuilder(String name) {
            this.name = name;
        }

        /** Where the player inventory sits in the screen; a drawing concern. */
        public ContainerBuilder<TILE> offset(int x, int y) {
            return this;
        }

        public ContainerTypeRegistryObject<MekanismTileContainer<TILE>> build() {
            return new ContainerTypeRegistryObject<>(internal.register(name, MenuType::new));
        }
    }
}
