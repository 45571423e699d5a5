// Stand-in for Mekanism Generators' TileEntityBioGenerator: burns bioethanol from its tank for energy.
package mekanism.generators.common.tile;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.tags.MekanismTags;
import mekanism.generators.common.GeneratorTags;
import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each tick with at least bioFuelRate mB of bioethanol it uses that much and inserts bioGeneration
 * energy (unscaled) into its energy container, and is active; otherwise it is idle.
 */
public class TileEntityBioGenerator extends TileEntityGenerator {
    public BasicFluidTank bioFuelTank;
    private BasicInventorySlot fuelSlot;
    private BasicInventorySlot energySlot;

    public TileEntityBioGenerator(BlockPos pos, BlockState state) {
        super(state::getBlock, pos, state, () -> 2 * MekanismGeneratorsConfig.generators.bioGeneration.get());
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        fuelSlot = new BasicInventorySlot(stack -> stack.is(MekanismTags.Items.FUELS_BIO) || stack.is(MekanismTags.Items.FUELS_BLOCK_BIO),
                listener, 17, 35);
        energySlot = new BasicInventorySlot(stack -> true, listener, 143, 35);
        List<IInventorySlot> slots = List.of(fuelSlot, energySlot);
        return side -> slots;
    }

    @Override
    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        bioFuelTank = new BasicFluidTank(MekanismGeneratorsConfig.generators.bioTankCapacity.get(),
                fluid -> fluid.is(GeneratorTags.Fluids.BIOETHANOL), listener);
        return side -> List.of(bioFuelTank);
    }

    /**
     * The tick here only burns bioethanol already in the tank; nothing turns items in the fuel
     * slot into bioethanol or charges the item in the energy slot, whereas the Mekanism bio
     * generator's server tick does both.
     */
    @Override
    protected boolean onUpdateServer() {
        boolean sendUpdatePacket = super.onUpdateServer();
        int fuelUse = MekanismGeneratorsConfig.generators.bioFuelRate.get();
        if (canFunction() && bioFuelTank.getFluidAmount() >= fuelUse) {
            bioFuelTank.shrinkStack(fuelUse, Action.EXECUTE);
            getEnergyContainer().insert(MekanismGeneratorsConfig.generators.bioGeneration.get(), Action.EXECUTE, AutomationType.INTERNAL);
            setActive(true);
        } else {
            setActive(false);
        }
        return sendUpdatePacket;
    }
}
