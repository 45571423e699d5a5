/*
 * Implements a single-block fission reactor that presets Mekanism's fission multiblock data as
 * formed, with a fixed fuel assembly count and surface area, and routes its output through an
 * exact energy container. On the first tick that has a level, on either client or server, it runs
 * onCreated, scales the heat capacity, installs the exact output and applies any pending energy
 * state. Each server tick then refreshes that energy, sets the active state from burning, and runs
 * the standard reactor tick. exactEnergy() returns null until this first initialization.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.UUID;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.heat.IHeatCapacitorHolder;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.content.fission.FissionReactorMultiblockData;
import mekanism.generators.common.tile.fission.TileEntityFissionReactorCasing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCompactFissionReactor extends TileEntityFissionReactorCasing implements IExactEnergyAccess {

    private static final int MAX_STRUCTURE_SIZE = 18;
    /**
     * 60 * 64 = 3840 assemblies.
     */
    private static final int MAX_FUEL_ASSEMBLIES = 60 * 64;
    private static final int MAX_FUEL_SURFACE_AREA = 1472;
    private static final int MAX_CASING_COUNT = 1736;

    private boolean compactDataInitialized;
    private ExactMultiblockEnergyContainer exactEnergy;

    public TileEntityCompactFissionReactor(BlockPos pos, BlockState state) {
        this(pos, state, CompressionRatio.X1);
    }

    public TileEntityCompactFissionReactor(BlockPos pos, BlockState state, CompressionRatio ratio) {
        super(MekCompressionBlocks.compactFissionBlock(ratio), pos, state);
        FissionReactorMultiblockData data = getDefaultData();
        // -8 to +9 spans 18 blocks per axis, an 18-block cube around this block.
        data.setShape(new VoxelCuboid(pos.offset(-8, -8, -8), pos.offset(9, 9, 9)));
        data.locations.add(pos);
        data.setAssemblies(MAX_FUEL_ASSEMBLIES);
        data.surfaceArea = MAX_FUEL_SURFACE_AREA;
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
    protected IHeatCapacitorHolder getInitialHeatCapacitors(IContentsListener listener, CachedAmbientTemperature ambientTemperature) {
        return side -> getMultiblock().getHeatCapacitors(side);
    }

    private void initializeCompactData() {
        Level level = getLevel();
        // Unlike the boiler and evaporation tiles, this has no client-side check, so both sides
        // run it once. It must wait for a level because none is set during construction.
        if (!compactDataInitialized && level != null) {
            getDefaultData().onCreated(level);
            // Capacity is the per-casing config value times 1736 casings; for example, a config
            // value of 10 gives 17,360.
            getDefaultData().heatCapacitor.setHeatCapacity(MekanismGeneratorsConfig.generators.fissionCasingHeatCapacity.get() * MAX_CASING_COUNT, true);
            exactEnergy = CompactMultiblockEnergy.installOutput(this, getDefaultData());
            // Runs after installOutput, so exactEnergy() is already set when the pending state is
            // applied.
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
        // Energy is refreshed and the active state is set before the superclass tick runs.
        CompactMultiblockEnergy.refresh(this);
        setActive(getMultiblock().isBurning());
        return super.onUpdateServer();
    }

    @Override
    public ExactMultiblockEnergyContainer exactEnergy() {
        return exactEnergy;
    }
}
