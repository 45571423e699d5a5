// Stand-in for Mekanism Generators' TileEntitySolarGenerator: makes energy by day under open sky.
package mekanism.generators.common.tile;

import java.util.List;
import java.util.function.LongSupplier;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.RelativeSide;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Active while it sees the sun (day, and open sky above it). Each active tick inserts what
 * getProduction() reports, read through the overridable method.
 */
public class TileEntitySolarGenerator extends TileEntityGenerator {
    private static final RelativeSide[] ENERGY_SIDES = {RelativeSide.BOTTOM};

    private final LongSupplier peakProduction;
    private BasicInventorySlot energySlot;

    public TileEntitySolarGenerator(BlockPos pos, BlockState state) {
        this(state::getBlock, pos, state, MekanismGeneratorsConfig.generators.solarGeneration::get);
    }

    /** peakProduction is the energy per tick in full sun; max output is twice that. */
    protected TileEntitySolarGenerator(Holder<Block> blockProvider, BlockPos pos, BlockState state, LongSupplier peakProduction) {
        super(blockProvider, pos, state, () -> 2 * peakProduction.getAsLong());
        this.peakProduction = peakProduction;
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        energySlot = new BasicInventorySlot(stack -> true, listener, 143, 35);
        List<IInventorySlot> slots = List.of(energySlot);
        return side -> slots;
    }

    @Override
    protected boolean onUpdateServer() {
        boolean sendUpdatePacket = super.onUpdateServer();
        boolean seesSun = canFunction() && canSeeSun();
        setActive(seesSun);
        if (seesSun) {
            long production = getProduction();
            if (production > 0L) {
                getEnergyContainer().insert(production, Action.EXECUTE, AutomationType.INTERNAL);
            }
        }
        return sendUpdatePacket;
    }

    public boolean canSeeSun() {
        return level != null && level.isDay() && level.canSeeSky(worldPosition.above());
    }

    /** Energy per tick: the peak figure while it sees the sun, else zero. */
    public long getProduction() {
        return canSeeSun() ? peakProduction.getAsLong() : 0L;
    }

    @Override
    public RelativeSide[] getEnergySides() {
        return ENERGY_SIDES.clone();
    }
}
