// Stand-in for Mekanism's TileEntityTypeRegistryObject: a registered tile type and its tickers.
package mekanism.common.registration.impl;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class TileEntityTypeRegistryObject<BE extends BlockEntity> {
    private final DeferredHolder<BlockEntityType<?>, BlockEntityType<BE>> holder;
    private final BlockEntityTicker<BE> clientTicker;
    private final BlockEntityTicker<BE> serverTicker;

    TileEntityTypeRegistryObject(DeferredHolder<BlockEntityType<?>, BlockEntityType<BE>> holder,
            BlockEntityTicker<BE> clientTicker, BlockEntityTicker<BE> serverTicker) {
        this.holder = holder;
        this.clientTicker = clientTicker;
        this.serverTicker = serverTicker;
    }

    public BlockEntityType<BE> get() {
        return holder.get();
    }

    public BlockEntityTicker<BE> getClientTicker() {
        return clientTicker;
    }

    public BlockEntityTicker<BE> getServerTicker() {
        return serverTicker;
    }
}
