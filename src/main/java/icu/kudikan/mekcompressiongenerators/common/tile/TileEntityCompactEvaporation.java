/*
 * Implements a single-block thermal evaporation plant whose multiblock data is preset as formed
 * over a 4-by-18-by-4 cuboid. The constructor fills in that data, and onCreated runs once on the
 * first server tick that has a level. Fluid tanks and heat capacitors are looked up from the
 * multiblock on each call, and the active state follows the formed flag.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.UUID;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.heat.IHeatCapacitorHolder;
import mekanism.common.content.evaporation.EvaporationMultiblockData;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.common.tile.multiblock.TileEntityThermalEvaporationBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCompactEvaporation extends TileEntityThermalEvaporationBlock {

    private boolean compactDataInitialized;

    public TileEntityCompactEvaporation(BlockPos pos, BlockState state) {
        this(pos, state, CompressionRatio.X1);
    }

    public TileEntityCompactEvaporation(BlockPos pos, BlockState state, CompressionRatio ratio) {
        super(MekCompressionBlocks.compactEvaporationBlock(ratio), pos, state);
        delaySupplier = NO_DELAY;
        EvaporationMultiblockData data = getDefaultData();
        // x runs -1 to +2 and z runs 0 to +3, four blocks each; y runs -1 to +16, 18 blocks. This
        // block therefore lies on the low-z face.
        data.setShape(new VoxelCuboid(pos.offset(-1, -1, 0), pos.offset(2, 16, 3)));
        data.locations.add(pos);
        data.inventoryID = UUID.randomUUID();
        data.setFormedForce(true);
    }

    @Override
    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        return side -> getMultiblock().getFluidTanks(side);
    }

    @Override
    protected IHeatCapacitorHolder getInitialHeatCapacitors(IContentsListener listener, CachedAmbientTemperature ambientTemperature) {
        return side -> getMultiblock().getHeatCapacitors(side);
    }

    private void initializeCompactData() {
        Level level = getLevel();
        // Waits for a level, since none is set during construction. Client ticks skip this step,
        // and the flag stops it from running again.
        if (!compactDataInitialized && level != null && !level.isClientSide()) {
            getDefaultData().onCreated(level);
            compactDataInitialized = true;
        }
    }

    @Override
    protected void onUpdateClient() {
        initializeCompactData();
        super.onUpdateClient();
    }

    @Override
    protected boolean onUpdateServer() {
        initializeCompactData();
        return super.onUpdateServer();
    }

    @Override
    protected boolean onUpdateServer(EvaporationMultiblockData multiblock) {
        boolean needsPacket = super.onUpdateServer(multiblock);
        // Active mirrors the formed flag, which the constructor forces on.
        setActive(multiblock.isFormed());
        return needsPacket;
    }

    @Override
    public boolean canBeMaster() {
        return true;
    }
}
