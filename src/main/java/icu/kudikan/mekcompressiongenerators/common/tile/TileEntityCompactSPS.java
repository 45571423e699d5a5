/*
 * Makes one block act as a formed supercritical phase shifter (SPS) multiblock that takes its
 * power through a single exact energy input. The constructor sets up a 7×7×7 multiblock around
 * this block, and `getInitialEnergyContainers` creates an input container sized for 126 ports. On
 * the first tick with a level, the data is created and pending state is applied. Each server tick
 * refreshes the compact energy, runs the inherited tick, and then moves buffered energy from the
 * input container into the multiblock's `receivedEnergy`.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.UUID;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.math.MathUtils;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.energy.EnergyContainerHelper;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.config.MekanismConfig;
import mekanism.common.content.sps.SPSMultiblockData;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.common.tile.multiblock.TileEntitySPSCasing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class TileEntityCompactSPS extends TileEntitySPSCasing implements IExactEnergyAccess {
    /**
     * Multiplies the configured per-port capacity; `multiplyClamped` keeps the product within a
     * long, so a port value of 1000 gives 126000.
     */
    public static final int MAX_PORTS = 126;

    private ExactMultiblockEnergyContainer exactEnergy;
    private boolean compactDataInitialized;

    public TileEntityCompactSPS(BlockPos pos, BlockState state) {
        this(pos, state, CompressionRatio.X1);
    }

    public TileEntityCompactSPS(BlockPos pos, BlockState state, CompressionRatio ratio) {
        super(MekCompressionBlocks.compactSPSBlock(ratio), pos, state);
        SPSMultiblockData data = getDefaultData();
        // Offsets of -3 to +3 give a 7×7×7 cuboid centred on this block.
        data.setShape(new VoxelCuboid(pos.offset(-3, -3, -3), pos.offset(3, 3, 3)));
        data.locations.add(pos);
        data.inventoryID = UUID.randomUUID();
        data.setFormedForce(true);
    }

    @Override
    public @NotNull IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        return side -> getMultiblock().getChemicalTanks(side);
    }

    @Override
    protected @NotNull IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        // `exactEnergy` is assigned here, when the energy holder is built, rather than in
        // `initializeCompactData`. It is exposed on the sides chosen by `facingSupplier`.
        exactEnergy = CompactMultiblockEnergy.createInput(this, MathUtils.multiplyClamped(MekanismConfig.storage.spsPort.get(), MAX_PORTS), listener);
        builder.addContainer(exactEnergy);
        return builder.build();
    }

    /**
     * Runs once, when a level exists; it only creates the data and applies pending state, because
     * the energy container already exists from holder creation.
     */
    private void initializeCompactData() {
        Level level = this.level;
        if (compactDataInitialized || level == null) {
            return;
        }
        getDefaultData().onCreated(level);
        CompactMultiblockEnergy.applyPending(this, level.registryAccess());
        compactDataInitialized = true;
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
        return super.onUpdateServer();
    }

    @Override
    protected boolean onUpdateServer(SPSMultiblockData multiblock) {
        boolean needsPacket = super.onUpdateServer(multiblock);
        // Move buffered input energy into the multiblock, clamped to the room it has left
        if (multiblock.isFormed() && exactEnergy != null && !exactEnergy.isEmpty()) {
            // The room is the distance from `receivedEnergy` to `Long.MAX_VALUE`; for example,
            // when `receivedEnergy` is `Long.MAX_VALUE - 100`, the room is 100, so at most 100
            // units are extracted this tick.
            long room = multiblock.receivedEnergy >= Long.MAX_VALUE ? 0 : Long.MAX_VALUE - multiblock.receivedEnergy;
            if (room > 0) {
                long received = exactEnergy.extract(room, Action.EXECUTE, AutomationType.INTERNAL);
                // `addClamped` keeps the sum from wrapping even if the extract returns more than
                // expected.
                multiblock.receivedEnergy = MathUtils.addClamped(multiblock.receivedEnergy, received);
            }
        }
        // The block counts as active whenever the multiblock processed something on its last
        // cycle.
        setActive(multiblock.lastProcessed > 0);
        return needsPacket;
    }

    @Override
    public ExactMultiblockEnergyContainer exactEnergy() {
        return exactEnergy;
    }
}
