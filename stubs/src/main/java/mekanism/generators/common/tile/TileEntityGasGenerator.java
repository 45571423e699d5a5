// Stand-in for Mekanism Generators' TileEntityGasGenerator: burns hydrogen from its tank for energy.
package mekanism.generators.common.tile;

import java.util.List;
import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.chemical.Chemical;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.registries.MekanismChemicals;
import mekanism.common.util.ChemicalUtil;
import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each tick with hydrogen in its tank it burns up to gbgFuelRate mB (used). One mB's energy
 * (hydrogenEnergyDensity) is spread over maxBurnTicks ticks at generationRate per tick, so a tick
 * inserts generationRate × used × maxBurnTicks (unscaled) into its energy container, and it is
 * active; with an empty tank used and generationRate are zero and it is idle.
 */
public class TileEntityGasGenerator extends TileEntityGenerator {
    public static final Predicate<Chemical> HAS_FUEL = chemical -> chemical == MekanismChemicals.HYDROGEN;

    public BasicChemicalTank fuelTank;
    private BasicInventorySlot fuelSlot;
    private BasicInventorySlot energySlot;
    private long generationRate;
    private long used;

    public TileEntityGasGenerator(BlockPos pos, BlockState state) {
        super(state::getBlock, pos, state,
                () -> 2 * ChemicalUtil.hydrogenEnergyDensity() * MekanismGeneratorsConfig.generators.gbgFuelRate.get());
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        fuelSlot = new BasicInventorySlot(stack -> true, listener, 17, 35);
        energySlot = new BasicInventorySlot(stack -> true, listener, 143, 35);
        List<IInventorySlot> slots = List.of(fuelSlot, energySlot);
        return side -> slots;
    }

    @Override
    protected IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        fuelTank = new BasicChemicalTank(MekanismGeneratorsConfig.generators.gbgTankCapacity.get(), HAS_FUEL, listener);
        return side -> List.of(fuelTank);
    }

    @Override
    protected boolean onUpdateServer() {
        boolean sendUpdatePacket = super.onUpdateServer();
        if (canFunction() && !fuelTank.isEmpty() && HAS_FUEL.test(fuelTank.getStack().getChemical())) {
            used = fuelTank.shrinkStack(MekanismGeneratorsConfig.generators.gbgFuelRate.get(), Action.EXECUTE);
            generationRate = ChemicalUtil.hydrogenEnergyDensity() / getMaxBurnTicks();
            getEnergyContainer().insert(generationRate * used * getMaxBurnTicks(), Action.EXECUTE, AutomationType.INTERNAL);
            setActive(used > 0L);
        } else {
            used = 0L;
            generationRate = 0L;
            setActive(false);
        }
        return sendUpdatePacket;
    }

    /** Energy per burn tick of one mB, unscaled. */
    public long getGenerationRate() {
        return generationRate;
    }

    /** mB burned in the last tick. */
    public long getUsed() {
        return used;
    }

    /** Ticks one mB's energy is spread over. */
    public int getMaxBurnTicks() {
        return MekanismGeneratorsConfig.generators.gbgBurnTicks.get();
    }
}
