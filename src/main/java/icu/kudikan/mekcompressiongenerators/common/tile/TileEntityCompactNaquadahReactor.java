/*
 * Makes one block act as a complete, already-formed naquadah reactor multiblock. The constructor
 * sets up the default multiblock data around this block, and every capability holder reads from
 * `getMultiblock()` at query time. On the first client or server tick that has a level,
 * `initializeCompactData` creates the data, installs an exact output energy container in place of
 * the data's own, and applies pending state. After that, each server tick refreshes the compact
 * energy and runs the inherited tick, and the per-multiblock tick sets the active state from
 * whether the reactor is burning.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import com.jerry.genextras.common.content.naquadah.NaquadahReactorMultiblockData;
import com.jerry.genextras.common.tile.naquadah.TileEntityNaquadahReactorCasing;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.UUID;

import mekanism.api.IContentsListener;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.heat.IHeatCapacitorHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.dynamic.SyncMapper;
import mekanism.common.lib.math.voxel.VoxelCuboid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class TileEntityCompactNaquadahReactor extends TileEntityNaquadahReactorCasing implements IExactEnergyAccess {
    private static final int MAX_STRUCTURE_SIZE = 9;

    /**
     * Stays null until `initializeCompactData` has run and `installOutput` has returned a
     * container, so `exactEnergy()` can return null before the first tick.
     */
    private ExactMultiblockEnergyContainer exactEnergy;
    /**
     * Set only at the end of initialization, so a tick with no level returns early and
     * initialization is tried again on the next tick.
     */
    private boolean compactDataInitialized;

    public TileEntityCompactNaquadahReactor(BlockPos pos, BlockState state) {
        // A block built without a ratio uses `CompressionRatio.X1`.
        this(pos, state, CompressionRatio.X1);
    }

    public TileEntityCompactNaquadahReactor(BlockPos pos, BlockState state, CompressionRatio ratio) {
        // The ratio picks which compact block variant this tile belongs to.
        super(MekCompressionBlocks.compactNaquadahBlock(ratio), pos, state);
        this.delaySupplier = NO_DELAY;
        NaquadahReactorMultiblockData data = getDefaultData();
        // Offsets of -4 to +4 give a 9×9×9 cuboid centred on this block; for example, a block at
        // (0, 64, 0) spans (-4, 60, -4) to (4, 68, 4).
        data.setShape(new VoxelCuboid(pos.offset(-4, -4, -4), pos.offset(4, 4, 4)));
        // This block is the only registered location, and the structure is forced to formed with a
        // fresh inventory ID, so the single block stands for the whole reactor.
        data.locations.add(pos);
        data.inventoryID = UUID.randomUUID();
        data.setFormedForce(true);
        data.setInjectionRate(0);
        data.setInjectionRate(2);
    }

    @Override
    public @NotNull IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        // Each holder lambda calls `getMultiblock()` whenever it is queried instead of capturing
        // the tanks now, so it sees whatever the multiblock data holds at that moment; the
        // listener is not used.
        return side -> getMultiblock().getChemicalTanks(side);
    }

    @Override
    protected @NotNull IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        return side -> getMultiblock().getFluidTanks(side);
    }

    @Override
    protected @NotNull IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        return side -> getMultiblock().getEnergyContainers(side);
    }

    @Override
    protected @NotNull IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        return side -> getMultiblock().getInventorySlots(side);
    }

    @Override
    protected @NotNull IHeatCapacitorHolder getInitialHeatCapacitors(IContentsListener listener,
                                                                     CachedAmbientTemperature ambientTemperature) {
        return side -> getMultiblock().getHeatCapacitors(side);
    }

    /**
     * Needs a non-null level, which is not available during construction. Order matters:
     * `onCreated` runs first so the data exists when `installOutput` attaches to it. The data's
     * energy container is replaced only if `installOutput` returns one; otherwise the data keeps
     * its own. Pending state is applied last.
     */
    private void initializeCompactData() {
        Level level = this.level;
        if (compactDataInitialized || level == null) {
            return;
        }

        getDefaultData().onCreated(level);
        exactEnergy = CompactMultiblockEnergy.installOutput(this, getDefaultData());
        if (exactEnergy != null) {
            getDefaultData().energyContainer = exactEnergy;
        }
        CompactMultiblockEnergy.applyPending(this, level.registryAccess());
        compactDataInitialized = true;
    }

    @Override
    protected void onUpdateClient() {
        // Initialization runs before the inherited client tick so that tick never sees
        // uninitialized data.
        initializeCompactData();
        super.onUpdateClient();
    }

    @Override
    protected boolean onUpdateServer() {
        initializeCompactData();
        // Runs after initialization and before the inherited server tick, so that tick works with
        // refreshed compact energy.
        CompactMultiblockEnergy.refresh(this);
        return super.onUpdateServer();
    }

    @Override
    protected boolean onUpdateServer(NaquadahReactorMultiblockData multiblock) {
        boolean needsPacket = super.onUpdateServer(multiblock);
        // The block's active flag follows `isBurning()` on every multiblock tick.
        setActive(multiblock.isBurning());
        return needsPacket;
    }

    @Override
    public void addContainerTrackers(MekanismContainer container) {
        super.addContainerTrackers(container);
        // Registers the multiblock data's sync fields tagged "fuel", "heat" and "stats" with the
        // container, so the GUI receives them from `getMultiblock()`.
        SyncMapper.INSTANCE.setup(container, NaquadahReactorMultiblockData.class, this::getMultiblock, "fuel");
        SyncMapper.INSTANCE.setup(container, NaquadahReactorMultiblockData.class, this::getMultiblock, "heat");
        SyncMapper.INSTANCE.setup(container, NaquadahReactorMultiblockData.class, this::getMultiblock, "stats");
    }

    @Override
    public boolean canBeMaster() {
        // Always true, since each block is its own whole structure.
        return true;
    }

    @Override
    protected boolean canPlaySound() {
        NaquadahReactorMultiblockData multiblock = getMultiblock();
        // Sound plays only while the multiblock is both formed and burning.
        return multiblock.isFormed() && multiblock.isBurning();
    }

    @Override
    public boolean persists(ContainerType<?, ?, ?> type) {
        // Chemical, fluid and heat contents are not persisted by this tile; every other container
        // type follows the superclass rule.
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
