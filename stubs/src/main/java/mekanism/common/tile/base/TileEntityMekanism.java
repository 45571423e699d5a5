// Stand-in for Mekanism's TileEntityMekanism: the base of every Mekanism tile. Its constructor asks
// the subclass for its containers; the tickers run onUpdateServer / onUpdateClient.
package mekanism.common.tile.base;

import java.util.List;
import java.util.function.Supplier;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.chemical.IMekanismChemicalHandler;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.energy.IStrictEnergyHandler;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.heat.IHeatCapacitor;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.heat.IHeatCapacitorHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.container.MekanismContainer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityMekanism extends BlockEntity implements IStrictEnergyHandler, IMekanismChemicalHandler {
    protected final Holder<Block> blockProvider;
    protected final Supplier<Direction> facingSupplier;
    private final IInventorySlotHolder itemHolder;
    private final IEnergyContainerHolder energyHolder;
    private final IFluidTankHolder fluidHolder;
    private final IChemicalTankHolder chemicalHolder;
    private final IHeatCapacitorHolder heatHolder;
    /**
     * Facing is a plain field in this stub and starts at north; Mekanism's tile takes its facing
     * from the block state.
     */
    private Direction facing = Direction.NORTH;
    private boolean active;

    protected TileEntityMekanism(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(((BlockTile<?, ?>) blockProvider.value()).getType().getTileType().get(), pos, state);
        this.blockProvider = blockProvider;
        this.facingSupplier = this::getDirection;
        IContentsListener listener = this::setChanged;
        this.itemHolder = getInitialInventory(listener);
        this.energyHolder = getInitialEnergyContainers(listener);
        this.fluidHolder = getInitialFluidTanks(listener);
        this.chemicalHolder = getInitialChemicalTanks(listener);
        this.heatHolder = getInitialHeatCapacitors(listener, new CachedAmbientTemperature());
    }

    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        return null;
    }

    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        return null;
    }

    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        return null;
    }

    protected IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        return null;
    }

    protected IHeatCapacitorHolder getInitialHeatCapacitors(IContentsListener listener, CachedAmbientTemperature ambientTemperature) {
        return null;
    }

    public List<IInventorySlot> getInventorySlots(Direction side) {
        return itemHolder == null ? List.of() : itemHolder.getInventorySlots(side);
    }

    public List<IEnergyContainer> getEnergyContainers(Direction side) {
        return energyHolder == null ? List.of() : energyHolder.getEnergyContainers(side);
    }

    public List<IExtendedFluidTank> getFluidTanks(Direction side) {
        return fluidHolder == null ? List.of() : fluidHolder.getFluidTanks(side);
    }

    @Override
    public List<IChemicalTank> getChemicalTanks(Direction side) {
        return chemicalHolder == null ? List.of() : chemicalHolder.getChemicalTanks(side);
    }

    public List<IHeatCapacitor> getHeatCapacitors(Direction side) {
        return heatHolder == null ? List.of() : heatHolder.getHeatCapacitors(side);
    }

    public static void tickClient(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        tile.onUpdateClient();
    }

    /**
     * This stub only calls onUpdateServer and discards its result; Mekanism's ticker sends an
     * update packet to clients when it returns true.
     */
    public static void tickServer(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        tile.onUpdateServer();
    }

    protected void onUpdateClient() {
    }

    /** Returns whether clients need an update packet. */
    protected boolean onUpdateServer() {
        return false;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Direction getDirection() {
        return facing;
    }

    public void setFacing(Direction direction) {
        if (direction != facing) {
            facing = direction;
            invalidateDirectionCaches(direction);
        }
    }

    protected void invalidateDirectionCaches(Direction newDirection) {
    }

    public boolean isRemote() {
        return level != null && level.isClientSide();
    }

    /** No redstone control here: a tile can always run. */
    public boolean canFunction() {
        return true;
    }

    protected boolean canPlaySound() {
        return getActive();
    }

    public void addContainerTrackers(MekanismContainer container) {
    }

    public boolean persists(ContainerType<?, ?, ?> type) {
        return true;
    }

    public Component getDisplayName() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(blockProvider.value());
        return Component.translatable(id == null ? "block.unknown" : "block." + id.getNamespace() + "." + id.getPath());
    }

    /**
     * This stub saves only the active flag and the energy containers; Mekanism's tile also saves
     * the item, fluid, chemical and heat containers that persist.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.putBoolean("active", active);
        if (persists(ContainerType.ENERGY)) {
            List<IEnergyContainer> containers = getEnergyContainers(null);
            for (int i = 0; i < containers.size(); i++) {
                tag.put("energy" + i, containers.get(i).serializeNBT(provider));
            }
        }
    }

    /**
     * Like the save above, this stub restores only the active flag and the energy containers.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        active = tag.getBoolean("active");
        if (persists(ContainerType.ENERGY)) {
            List<IEnergyContainer> containers = getEnergyContainers(null);
            for (int i = 0; i < containers.size(); i++) {
                if (tag.contains("energy" + i)) {
                    containers.get(i).deserializeNBT(provider, tag.getCompound("energy" + i));
                }
            }
        }
    }

    /** What a client needs to show the tile: its active flag. */
    public CompoundTag getReducedUpdateTag(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("active", active);
        return tag;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        return getReducedUpdateTag(provider);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider provider) {
        active = tag.getBoolean("active");
    }

    @Override
    public int getEnergyContainerCount() {
        return getEnergyContainers(null).size();
    }

    @Override
    public long getEnergy(int container) {
        List<IEnergyContainer> containers = getEnergyContainers(null);
        return container < containers.size() ? containers.get(container).getEnergy() : 0L;
    }

    @Override
    public long insertEnergy(long amount, Action action) {
        long remainder = amount;
        for (IEnergyContainer container : getEnergyContainers(null)) {
            remainder = container.insert(remainder, action, AutomationType.EXTERNAL);
            if (remainder <= 0L) {
                break;
            }
        }
        return remainder;
    }

    @Override
    public long extractEnergy(long amount, Action action) {
        long extracted = 0L;
        for (IEnergyContainer container : getEnergyContainers(null)) {
            extracted += container.extract(amount - extracted, action, AutomationType.EXTERNAL);
            if (extracted >= amount) {
                break;
            }
        }
        return extracted;
    }
}
