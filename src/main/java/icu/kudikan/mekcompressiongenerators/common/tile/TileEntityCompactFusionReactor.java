/*
 * Implements a single-block fusion reactor that presets Mekanism's fusion multiblock data as a
 * formed 5-block cube with an injection rate of 2, and routes its output through an exact energy
 * container. The first tick that has a level, on client or server, runs onCreated, installs the
 * exact output and applies any pending energy state. Each server tick after that refreshes the
 * energy before the standard reactor tick. Its own menu syncs the fuel, heat and stats fields, and
 * its chemical, fluid and heat containers do not persist.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionContainers;

import java.util.UUID;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.dynamic.SyncMapper;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;
import mekanism.generators.common.tile.fusion.TileEntityFusionReactorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCompactFusionReactor extends TileEntityFusionReactorBlock implements IExactEnergyAccess {

    private static final int MAX_STRUCTURE_SIZE = 5;

    private boolean compactDataInitialized;
    private ExactMultiblockEnergyContainer exactEnergy;

    public TileEntityCompactFusionReactor(BlockPos pos, BlockState state) {
        this(pos, state, CompressionRatio.X1);
    }

    public TileEntityCompactFusionReactor(BlockPos pos, BlockState state, CompressionRatio ratio) {
        super(MekCompressionBlocks.compactFusionBlock(ratio), pos, state);
        delaySupplier = NO_DELAY;
        FusionReactorMultiblockData data = getDefaultData();
        // -2 to +2 spans five blocks per axis, centred on this block.
        data.setShape(new VoxelCuboid(pos.offset(-2, -2, -2), pos.offset(2, 2, 2)));
        data.locations.add(pos);
        data.inventoryID = UUID.randomUUID();
        data.setFormedForce(true);
        data.setInjectionRate(0);
        data.setInjectionRate(2);
    }

    private void initializeCompactData() {
        Level level = getLevel();
        // No client-side check here, so client and server each run this once, after a level has
        // been set.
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
        // Refresh runs before the superclass tick, which then reaches the multiblock overload
        // below.
        CompactMultiblockEnergy.refresh(this);
        return super.onUpdateServer();
    }

    @Override
    protected boolean onUpdateServer(FusionReactorMultiblockData multiblock) {
        boolean needsPacket = super.onUpdateServer(multiblock);
        // Active follows the formed flag, which the constructor forces on.
        setActive(multiblock.isFormed());
        return needsPacket;
    }

    @Override
    public boolean canBeMaster() {
        // Always true, so this single block can be master of its own structure.
        return true;
    }

    @Override
    protected boolean canPlaySound() {
        // Sound plays only while the reactor is both formed and burning.
        FusionReactorMultiblockData multiblock = getMultiblock();
        return multiblock.isFormed() && multiblock.isBurning();
    }

    @Override
    public void addContainerTrackers(MekanismContainer container) {
        super.addContainerTrackers(container);
        // Only the compact fusion menu gets these extra trackers; other container types get just
        // the superclass ones.
        if (container.getType() == MekCompressionContainers.COMPACT_FUSION_REACTOR.get()) {
            // Each call registers the multiblock fields tagged with the given name for syncing.
            // The supplier calls getMultiblock() each time it is read, rather than holding one
            // instance.
            SyncMapper.INSTANCE.setup(container, FusionReactorMultiblockData.class, () -> getMultiblock(), "fuel");
            SyncMapper.INSTANCE.setup(container, FusionReactorMultiblockData.class, () -> getMultiblock(), "heat");
            SyncMapper.INSTANCE.setup(container, FusionReactorMultiblockData.class, () -> getMultiblock(), "stats");
        }
    }

    @Override
    public boolean persists(ContainerType<?, ?, ?> type) {
        // Chemical, fluid and heat containers report as non-persistent; every other type falls
        // back to the superclass.
        if (type == ContainerType.CHEMICAL || type == ContainerType.FLUID || type == ContainerType.HEAT) {
            return false;
        }
        return super.persists(type);
    }

    @Override
    public ExactMultiblockEnergyContainer exactEnergy() {
        return exactEnergy;
    }
}
