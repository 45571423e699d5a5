/*
 * Implements a single-block boiler that presets Mekanism's boiler multiblock data as already
 * formed, with fixed volumes and element counts, instead of building that data from placed
 * casings. The constructor fills in the shape, the membership and the sizes. The first server tick
 * that has a level runs onCreated and sets the heat capacity once. Every server tick then sets the
 * active state from the boil rate.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.UUID;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.content.boiler.BoilerMultiblockData;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.common.tile.multiblock.TileEntityBoilerCasing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCompactBoiler extends TileEntityBoilerCasing {

    private static final int MAX_STRUCTURE_SIZE = 18;
    private static final int MAX_CASING_COUNT = 1736;
    private static final int MAX_SUPERHEATING_ELEMENTS = 256;
    private static final int MAX_PRESSURE_DISPERSERS = 256;
    private static final int MAX_WATER_VOLUME = 4604;
    private static final int MAX_STEAM_VOLUME = 648;

    private boolean compactDataInitialized;

    public TileEntityCompactBoiler(BlockPos pos, BlockState state) {
        this(pos, state, CompressionRatio.X1);
    }

    public TileEntityCompactBoiler(BlockPos pos, BlockState state, CompressionRatio ratio) {
        super(MekCompressionBlocks.compactBoilerBlock(ratio), pos, state);
        BoilerMultiblockData data = getDefaultData();
        // Offsets -8 to +9 span 18 blocks per axis, so the recorded shape is an 18-block cube
        // around this one block.
        data.setShape(new VoxelCuboid(pos.offset(-8, -8, -8), pos.offset(9, 9, 9)));
        // This position is the only member location.
        data.locations.add(pos);
        data.upperRenderLocation = data.renderLocation.offset(0, 15, 0);
        data.superheatingElements = MAX_SUPERHEATING_ELEMENTS;
        data.setWaterVolume(MAX_WATER_VOLUME);
        data.setSteamVolume(MAX_STEAM_VOLUME);
        data.inventoryID = UUID.randomUUID();
        data.setFormedForce(true);
    }

    @Override
    public IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        // The holder looks up the multiblock on each call rather than capturing its tanks, so the
        // block exposes the multiblock's tanks; the listener is unused.
        return side -> getMultiblock().getChemicalTanks(side);
    }

    @Override
    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        return side -> getMultiblock().getFluidTanks(side);
    }

    private void initializeCompactData() {
        Level level = getLevel();
        // No level exists during construction, so this setup waits for the first tick. The flag
        // limits it to one run, and client ticks never pass the check.
        if (!compactDataInitialized && level != null && !level.isClientSide()) {
            getDefaultData().onCreated(level);
            getDefaultData().heatCapacitor.setHeatCapacity(86800.0, true);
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
        boolean needsPacket = super.onUpdateServer();
        // Read after the superclass tick has run, so the block is active only when the last
        // recorded boil rate is above zero.
        setActive(getMultiblock().lastBoilRate > 0);
        return needsPacket;
    }
}
