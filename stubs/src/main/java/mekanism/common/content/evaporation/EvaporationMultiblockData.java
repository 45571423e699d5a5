// Stand-in for Mekanism's EvaporationMultiblockData: the hotter the plant, the faster it evaporates its input into a tenth as much brine.
package mekanism.common.content.evaporation;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.heat.IHeatCapacitor;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.heat.BasicHeatCapacitor;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.lib.multiblock.MultiblockData;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class EvaporationMultiblockData extends MultiblockData {

    private static final Fluid BRINE = new Fluid("brine");
    private static final int INPUT_CAPACITY = 64_000;
    private static final int OUTPUT_CAPACITY = 10_000;
    /** mB of input taken for each mB of output. */
    private static final int INPUT_PER_OUTPUT = 10;
    /** mB of input evaporated per tick for each kelvin above ambient. */
    private static final double INPUT_PER_KELVIN = 1D;

    public final IExtendedFluidTank inputTank;
    public final IExtendedFluidTank outputTank;
    public final IHeatCapacitor heatCapacitor;

    public EvaporationMultiblockData(BlockEntity tile) {
        super(tile);
        inputTank = new BasicFluidTank(INPUT_CAPACITY, fluid -> true, listener);
        outputTank = new BasicFluidTank(OUTPUT_CAPACITY, fluid -> true, listener);
        heatCapacitor = new BasicHeatCapacitor(100D, 1D, 0D, null, listener);
        fluidTanks.addAll(List.of(inputTank, outputTank));
        heatCapacitors.add(heatCapacitor);
        // Fill and drain slots for the input and the output tank.
        inventorySlots.addAll(List.of(
                new BasicInventorySlot(stack -> true, listener, 28, 20),
                new BasicInventorySlot(stack -> true, listener, 28, 51),
                new BasicInventorySlot(stack -> true, listener, 132, 20),
                new BasicInventorySlot(stack -> true, listener, 132, 51)));
    }

    /** Evaporates INPUT_PER_KELVIN mB of input per kelvin above ambient, in whole output units. */
    @Override
    public boolean tick(Level world) {
        boolean needsPacket = super.tick(world);
        double excess = heatCapacitor.getTemperature() - CachedAmbientTemperature.AMBIENT;
        if (excess > 0) {
            int input = (int) Math.min(excess * INPUT_PER_KELVIN, inputTank.getFluidAmount());
            int output = Math.min(input / INPUT_PER_OUTPUT, outputTank.getNeeded());
            if (output > 0) {
                inputTank.shrinkStack(output * INPUT_PER_OUTPUT, Action.EXECUTE);
                outputTank.insert(new FluidStack(BRINE, output), Action.EXECUTE, AutomationType.INTERNAL);
            }
        }
        return needsPacket;
    }
}
