// Stand-in for Mekanism's TileEntityMultiblock: a tile that owns one structure's data and ticks it.
package mekanism.common.tile.prefab;

import java.util.function.IntSupplier;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityMultiblock<T extends MultiblockData> extends TileEntityMekanism {

    /** Ticks the structure at once, from the tile's first server tick. */
    public static final IntSupplier NO_DELAY = () -> 0;

    /** How many server ticks the tile waits before it starts ticking its structure. */
    protected IntSupplier delaySupplier = NO_DELAY;
    private int delayedTicks;
    // Created on first use: the base constructor may already ask the container holders for it.
    private T defaultData;

    public TileEntityMultiblock(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    protected abstract T createMultiblock();

    public T getDefaultData() {
        if (defaultData == null) {
            defaultData = createMultiblock();
        }
        return defaultData;
    }

    /** The structure this tile belongs to; each stand-in tile has exactly one. */
    public T getMultiblock() {
        return getDefaultData();
    }

    /** The structure's energy containers, asked for on each call. */
    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        return side -> getMultiblock().getEnergyContainers(side);
    }

    /** Whether this tile may tick the structure. */
    public boolean canBeMaster() {
        return true;
    }

    // Passes through; declared here so the add-on's mixins can attach to this class.
    @Override
    protected void onUpdateClient() {
        super.onUpdateClient();
    }

    /** Runs the structure's tick (when formed and this tile may be master), then the per-structure update. */
    @Override
    protected boolean onUpdateServer() {
        boolean needsPacket = super.onUpdateServer();
        if (delayedTicks < delaySupplier.getAsInt()) {
            delayedTicks++;
            return needsPacket;
        }
        T multiblock = getMultiblock();
        if (multiblock.isFormed() && canBeMaster()) {
            needsPacket |= multiblock.tick(getLevel());
        }
        needsPacket |= onUpdateServer(multiblock);
        return needsPacket;
    }

    protected boolean onUpdateServer(T multiblock) {
        return false;
    }

    // The four methods below only pass through; they are declared here so the add-on's mixins
    // can attach to this class.
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
    }

    @Override
    public CompoundTag getReducedUpdateTag(HolderLookup.Provider provider) {
        return super.getReducedUpdateTag(provider);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider provider) {
        super.handleUpdateTag(tag, provider);
    }
}
