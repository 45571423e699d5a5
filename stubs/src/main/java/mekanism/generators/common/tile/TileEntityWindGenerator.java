// Stand-in for Mekanism Generators' TileEntityWindGenerator: makes more energy the higher it stands.
package mekanism.generators.common.tile;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.RelativeSide;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Generation rises linearly with pos.getY() from windGenerationMin at windGenerationMinY to
 * windGenerationMax at windGenerationMaxY (clamped outside). Active whenever it is in a level and
 * the height figure is above zero; each active tick inserts what getCurrentGeneration() reports,
 * read through the overridable method.
 */
public class TileEntityWindGenerator extends TileEntityGenerator {
    private static final RelativeSide[] ENERGY_SIDES = {RelativeSide.BOTTOM};

    private BasicInventorySlot energySlot;

    public TileEntityWindGenerator(BlockPos pos, BlockState state) {
        super(state::getBlock, pos, state, () -> 2 * MekanismGeneratorsConfig.generators.windGenerationMax.get());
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
        boolean canGenerate = canFunction() && level != null && heightGeneration() > 0L;
        setActive(canGenerate);
        if (canGenerate) {
            long generation = getCurrentGeneration();
            if (generation > 0L) {
                getEnergyContainer().insert(generation, Action.EXECUTE, AutomationType.INTERNAL);
            }
        }
        return sendUpdatePacket;
    }

    /** Energy per tick at this height. */
    public long getCurrentGeneration() {
        return heightGeneration();
    }

    private long heightGeneration() {
        MekanismGeneratorsConfig.GeneratorsConfig config = MekanismGeneratorsConfig.generators;
        long min = config.windGenerationMin.get();
        long max = config.windGenerationMax.get();
        int minY = config.windGenerationMinY.get();
        int maxY = config.windGenerationMaxY.get();
        int y = Math.max(minY, Math.min(maxY, worldPosition.getY()));
        return min + (max - min) * (y - minY) / (maxY - minY);
    }

    @Override
    public RelativeSide[] getEnergySides() {
        return ENERGY_SIDES.clone();
    }
}
