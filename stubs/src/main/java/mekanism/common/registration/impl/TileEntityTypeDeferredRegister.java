// Stand-in for Mekanism's TileEntityTypeDeferredRegister: tile types bound to one block each. The
// capabilities a builder names with withSimple are registered for its type, each answered by the tile itself.
package mekanism.common.registration.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TileEntityTypeDeferredRegister {
    private final DeferredRegister<BlockEntityType<?>> internal;
    private final List<Consumer<RegisterCapabilitiesEvent>> simpleCapabilities = new ArrayList<>();

    public TileEntityTypeDeferredRegister(String modid) {
        this.internal = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, modid);
    }

    public <BE extends BlockEntity> BlockEntityTypeBuilder<BE> mekBuilder(BlockRegistryObject<?, ?> block,
            BlockEntityType.BlockEntitySupplier<BE> factory) {
        return new BlockEntityTypeBuilder<>(block, factory);
    }

    public void register(IEventBus bus) {
        internal.register(bus);
        bus.addListener(RegisterCapabilitiesEvent.class, event -> simpleCapabilities.forEach(registration -> registration.accept(event)));
    }

    /** The tile answers the capability when it is of the capability's type. */
    private static <T, BE extends BlockEntity> void registerSimple(RegisterCapabilitiesEvent event, BlockCapability<T, Direction> capability,
            TileEntityTypeRegistryObject<BE> type) {
        event.registerBlockEntity(capability, type.get(),
                (tile, side) -> capability.typeClass().isInstance(tile) ? capability.typeClass().cast(tile) : null);
    }

    public final class BlockEntityTypeBuilder<BE extends BlockEntity> {
        private final BlockRegistryObject<?, ?> block;
        private final BlockEntityType.BlockEntitySupplier<BE> factory;
        private BlockEntityTicker<BE> clientTicker;
        private BlockEntityTicker<BE> serverTicker;
        private final List<BlockCapability<?, Direction>> capabilities = new ArrayList<>();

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

        public BlockEntityTypeBuilder<BE> withSimple(BlockCapability<?, Direction> capability) {
            capabilities.add(capability);
            return this;
        }

        public TileEntityTypeRegistryObject<BE> build() {
            String name = block.getId().getPath();
            TileEntityTypeRegistryObject<BE> type = new TileEntityTypeRegistryObject<>(
                    internal.register(name, () -> new BlockEntityType<>(factory, Set.of(block.get()))), clientTicker, serverTicker);
            for (BlockCapability<?, Direction> capability : capabilities) {
                simpleCapabilities.add(event -> registerSimple(event, capability, type));
            }
            return type;
        }
    }
}
