/*
 * Implements a single-block industrial turbine that presets Mekanism's turbine multiblock data as
 * formed, with fixed blade, vent, coil and condenser counts and a fixed lower volume. On the first
 * tick that has a level, on either side, it runs onCreated, installs the exact energy output and
 * applies any pending energy state. Each server tick refreshes that energy, runs the standard
 * turbine tick and then sets the active state from the flow. Tanks and energy containers are
 * looked up from the multiblock on each call.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.UUID;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;
import mekanism.generators.common.tile.turbine.TileEntityTurbineCasing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCompactIndustrialTurbine extends TileEntityTurbineCasing implements IExactEnergyAccess {

    private static final int MAX_LENGTH = 17;
    private static final int MAX_HEIGHT = 18;
    /**
     * 17 * 17 * 15 = 4335.
     */
    private static final int MAX_LOWER_VOLUME = MAX_LENGTH * MAX_LENGTH * 15;
    private static final int MAX_VENTS = 353;
    private static final int MAX_BLADES = 28;
    /**
     * 49 / 7 = 7 coils.
     */
    private static final int MAX_COILS = 49 / 7;
    private static final int MAX_CONDENSERS = 225;

    private boolean compactDataInitialized;
    private ExactMultiblockEnergyContainer exactEnergy;

    public TileEntityCompactIndustrialTurbine(BlockPos pos, BlockState state) {
        this(pos, state, CompressionRatio.X1);
    }

    public TileEntityCompactIndustrialTurbine(BlockPos pos, BlockState state, CompressionRatio ratio) {
        super(MekCompressionBlocks.compactIndustrialTurbineBlock(ratio), pos, state);
        TurbineMultiblockData data = getDefaultData();
        // x and z run -8 to +8, 17 blocks each; y runs -16 to +1, 18 blocks. This block therefore
        // sits one layer below the top.
        data.setShape(new VoxelCuboid(pos.offset(-8, -16, -8), pos.offset(8, 1, 8)));
        data.locations.add(pos);
        data.blades = MAX_BLADES;
        data.vents = MAX_VENTS;
        data.coils = MAX_COILS;
        data.condensers = MAX_CONDENSERS;
        data.lowerVolume = MAX_LOWER_VOLUME;
        // The complex position is this block itself.
        data.complex = pos;
        data.inventoryID = UUID.randomUUID();
        data.setFormedForce(true);
    }

    @Override
    public IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        return side -> getMultiblock().getChemicalTanks(side);
    }

    @Override
    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        return side -> getMultiblock().getFluidTanks(side);
    }

    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        // Energy containers come from the multiblock at each lookup, as the tanks do, so the exact
        // output installed later is the one exposed.
        return side -> getMultiblock().getEnergyContainers(side);
    }

    private void initializeCompactData() {
        Level level = getLevel();
        // Client and server each run this once, after a level exists; exactEnergy() stays null
        // until then.
        if (!compactDataInitialized && level != null) {
            getDefaultData().onCreated(level);
            exactEnergy = CompactMultiblockEnergy.installOutput(this, getDefaultData());
            CompactMultiblockEnergy.applyPending(this, level.registryAccess());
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
        CompactMultiblockEnergy.refresh(this);
        boolean needsPacket = super.onUpdateServer();
        // Read after the superclass tick, so the block is active only when clientFlow is above
        // zero.
        setActive(getMultiblock().clientFlow > 0);
        return needsPacket;
    }

    @Override
    public ExactMultiblockEnergyContainer exactEnergy() {
        return exactEnergy;
    }
}
