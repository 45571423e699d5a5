// Stand-in for Mekanism's TileEntityTypeDeferredRegister: tile types bound to one block each.
package mekanism.common.registration.impl;

import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TileEntityTypeDeferredRegister {
    private final DeferredRegister<BlockEntityType<?>> internal;

    public TileEntityTypeDeferredRegister(String modid) {
        this.internal = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, modid);
    }

    public <BE extends BlockEntity> BlockEntityTypeBuilder<BE> mekBuilder(BlockRegistryObject<?, ?> block,
            BlockEntityType.BlockEntitySupplier<BE> factory) {
        return new BlockEntityTypeBuilder<>(block, factory);
    }

    public void register(IEventBus bus) {
        internal.register(bus);
    }

    public final class BlockEntityTypeBuilder<BE extends BlockEntity> {
        private final BlockRegistryObject<?, ?> block;
        private final BlockEntityType.BlockEntitySupplier<BE> factory;
        private BlockEntityTicker<BE> clientTicker;
        private BlockEntityTicker<BE> serverTicker;

        private BlockEntityTypeBuilder(BlockRegistryObject<?, ?> block, BlockEntityType.BlockEntitySupplier<BE> factory) {
            this.block = block;
            this.factory = factory;
        }

        public BlockEntityTypeBuilder<BE> clientTicker(BlockEntityTicker<BE> ticker) {
            this.clientTicker = ticker;
            return this;
        }

        public BlockEntityTypeBuilder<BE> serverTicker(BlockEntityTicker<BE> ticker) {
            this.serverTicker = ticker;
            return this;
        }

        /** Mekanism offers these from the tile itself; nothing here asks for them. */
        public BlockEntityTypeBuilder<BE> withSimple(BlockCapability<?, Direction> capability) {
            return this;
        }

        public TileEntityTypeRegistryObject<BE> build() {
            String name = block.getId().getPath();
            return new TileEntityTypeRegistryObject<>(internal.register(name, () -> new BlockEntityType<>(factory, Set.of(block.get()))),
                    clientTicker, serverTicker);
        }
    }
}
