// Stand-in for Mekanism Generators' TileEntityHeatGenerator: burns lava from its tank for energy.
package mekanism.generators.common.tile;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.heat.BasicHeatCapacitor;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.heat.IHeatCapacitorHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each tick with at least heatGenerationFluidRate mB of lava it uses that much and inserts
 * heatGeneration energy (unscaled) into its energy container, and is active; otherwise it is idle.
 */
public class TileEntityHeatGenerator extends TileEntityGenerator {
    public BasicFluidTank lavaTank;
    public BasicHeatCapacitor heatCapacitor;
    private BasicInventorySlot fuelSlot;
    private BasicInventorySlot energySlot;
    private long producingEnergy;

    public TileEntityHeatGenerator(BlockPos pos, BlockState state) {
        super(state::getBlock, pos, state, () -> 2 * MekanismGeneratorsConfig.generators.heatGeneration.get());
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        fuelSlot = new BasicInventorySlot(stack -> stack.getBurnTime(null) != 0, listener, 17, 35);
        energySlot = new BasicInventorySlot(stack -> true, listener, 143, 35);
        List<IInventorySlot> slots = List.of(fuelSlot, energySlot);
        return side -> slots;
    }

    @Override
    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        lavaTank = new BasicFluidTank(MekanismGeneratorsConfig.generators.heatTankCapacity.get(), fluid -> fluid.is(FluidTags.LAVA), listener);
        return side -> List.of(lavaTank);
    }

    @Override
    protected IHeatCapacitorHolder getInitialHeatCapacitors(IContentsListener listener, CachedAmbientTemperature ambientTemperature) {
        heatCapacitor = new BasicHeatCapacitor(10, 5, 100, ambientTemperature, listener);
        return side -> List.of(heatCapacitor);
    }

    /**
     * Only lava in the tank makes energy here, and the tick never touches the heat capacitor or
     * the fuel slot, whereas Mekanism's heat generator also burns furnace fuels from its slot,
     * gains energy from neighbouring lava and converts its stored heat into energy.
     */
    @Override
    protected boolean onUpdateServer() {
        boolean sendUpdatePacket = super.onUpdateServer();
        int fuelUse = MekanismGeneratorsConfig.generators.heatGenerationFluidRate.get();
        if (canFunction() && lavaTank.getFluidAmount() >= fuelUse) {
            lavaTank.shrinkStack(fuelUse, Action.EXECUTE);
            producingEnergy = MekanismGeneratorsConfig.generators.heatGeneration.get();
            getEnergyContainer().insert(producingEnergy, Action.EXECUTE, AutomationType.INTERNAL);
            setActive(true);
        } else {
            producingEnergy = 0L;
            setActive(false);
        }
        return sendUpdatePacket;
    }

    /** Energy made in the last tick, unscaled. */
    public long getProductionRate() {
        return producingEnergy;
    }
}
