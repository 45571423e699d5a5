// Stand-in for Mekanism's SPSMultiblockData: received energy turns input into output, two mB into one.
package mekanism.common.content.sps;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.lib.multiblock.MultiblockData;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SPSMultiblockData extends MultiblockData {

    private static final Chemical ANTIMATTER = new Chemical("antimatter");
    private static final long INPUT_CAPACITY = 1_000_000L;
    private static final long OUTPUT_CAPACITY = 1_000L;
    /** mB of input taken for each mB of output. */
    private static final long INPUT_PER_OUTPUT = 2L;
    /** Energy needed for each mB of input. */
    private static final long ENERGY_PER_INPUT = 1_000_000L;

    public final IChemicalTank inputTank;
    public final IChemicalTank outputTank;
    /** Energy handed to the structure and not yet used. */
    public long receivedEnergy;
    /** Output made last tick. */
    public double lastProcessed;

    public SPSMultiblockData(BlockEntity tile) {
        super(tile);
        inputTank = new BasicChemicalTank(INPUT_CAPACITY, chemical -> true, listener);
        outputTank = new BasicChemicalTank(OUTPUT_CAPACITY, chemical -> true, listener);
        chemicalTanks.addAll(List.of(inputTank, outputTank));
    }

    /** Makes as much output as the input, the received energy and the room for output allow. */
    @Override
    public boolean tick(Level world) {
        boolean needsPacket = super.tick(world);
        long output = Math.min(inputTank.getStored() / INPUT_PER_OUTPUT, receivedEnergy / (ENERGY_PER_INPUT * INPUT_PER_OUTPUT));
        output = Math.min(output, outputTank.getNeeded());
        if (output > 0) {
            inputTank.shrinkStack(output * INPUT_PER_OUTPUT, Action.EXECUTE);
            outputTank.insert(new ChemicalStack(ANTIMATTER, output), Action.EXECUTE, AutomationType.INTERNAL);
            receivedEnergy -= output * INPUT_PER_OUTPUT * ENERGY_PER_INPUT;
        }
        lastProcessed = output;
        return needsPacket;
    }
}
