// Stand-in for Mekanism's MultiblockData: the shared state of one structure, ticked by its master tile.
package mekanism.common.lib.multiblock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import mekanism.api.IContentsListener;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.chemical.IMekanismChemicalHandler;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.heat.IHeatCapacitor;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.common.lib.math.voxel.VoxelCuboid;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class MultiblockData implements IMekanismChemicalHandler {

    /** Every block position that belongs to the structure. */
    public final Set<BlockPos> locations = new LinkedHashSet<>();
    /** Where the structure is drawn from; once formed, the first location (the master tile). */
    public BlockPos renderLocation;
    public UUID inventoryID;

    /** The lists are handed out as they are, so a caller may replace an entry in place. */
    protected final List<IChemicalTank> chemicalTanks = new ArrayList<>();
    protected final List<IExtendedFluidTank> fluidTanks = new ArrayList<>();
    protected final List<IHeatCapacitor> heatCapacitors = new ArrayList<>();
    protected final List<IInventorySlot> inventorySlots = new ArrayList<>();
    protected final List<IEnergyContainer> energyContainers = new ArrayList<>();
    /** Tells the owning tile that its contents changed. */
    protected final IContentsListener listener;

    private VoxelCuboid shape;
    private boolean formed;
    private Level level;
    private List<BlockEnergyCapabilityCache> energyOutputTargets;

    public MultiblockData(BlockEntity tile) {
        this.listener = tile::setChanged;
    }

    /** Sets the bounds; the render location starts at the lowest corner until the structure forms. */
    public void setShape(VoxelCuboid shape) {
        this.shape = shape;
        this.renderLocation = shape.getMinPos();
    }

    public VoxelCuboid getShape() {
        return shape;
    }

    /** Marks the structure formed (or not) without any structure check. */
    public void setFormedForce(boolean formed) {
        this.formed = formed;
        if (formed) {
            updateRenderLocation();
        }
    }

    public boolean isFormed() {
        return formed;
    }

    /** Called once the structure exists in a level. */
    public void onCreated(Level world) {
        this.level = world;
        updateRenderLocation();
    }

    public Level getLevel() {
        return level;
    }

    /** One server tick of the structure; returns whether clients need an update. */
    public boolean tick(Level world) {
        this.level = world;
        return false;
    }

    private void updateRenderLocation() {
        if (!locations.isEmpty()) {
            renderLocation = locations.iterator().next();
        }
    }

    /**
     * The energy handlers next to the structure: every neighbour of every location that is not
     * itself part of the structure, each seen from the face that points back at it. Built once,
     * on the server only.
     */
    protected Collection<BlockEnergyCapabilityCache> getEnergyOutputTargets() {
        if (energyOutputTargets == null) {
            if (!(level instanceof ServerLevel serverLevel)) {
                return List.of();
            }
            energyOutputTargets = new ArrayList<>();
            for (BlockPos pos : locations) {
                for (Direction side : Direction.values()) {
                    BlockPos neighbour = pos.relative(side);
                    if (!locations.contains(neighbour)) {
                        energyOutputTargets.add(BlockEnergyCapabilityCache.create(serverLevel, neighbour, side.getOpposite()));
                    }
                }
            }
        }
        return energyOutputTargets;
    }

    @Override
    public List<IChemicalTank> getChemicalTanks(Direction side) {
        return chemicalTanks;
    }

    public List<IExtendedFluidTank> getFluidTanks(Direction side) {
        return fluidTanks;
    }

    public List<IHeatCapacitor> getHeatCapacitors(Direction side) {
        return heatCapacitors;
    }

    public List<IInventorySlot> getInventorySlots(Direction side) {
        return inventorySlots;
    }

    public List<IEnergyContainer> getEnergyContainers(Direction side) {
        return energyContainers;
    }
}
