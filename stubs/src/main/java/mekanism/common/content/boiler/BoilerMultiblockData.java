// Stand-in for Mekanism's BoilerMultiblockData: heated coolant and outside heat warm the boiler, whose heat above boiling point turns water into steam.
package mekanism.common.content.boiler;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.heat.IHeatCapacitor;
import mekanism.common.block.attribute.AttributeStateBoilerValveMode.BoilerValveMode;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.heat.BasicHeatCapacitor;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.registries.MekanismChemicals;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;

public class BoilerMultiblockData extends MultiblockData {

    private static final Chemical COOLED_COOLANT = new Chemical("sodium");
    private static final int WATER_PER_BLOCK = 16_000;
    private static final long STEAM_PER_BLOCK = 160_000L;
    private static final long COOLANT_CAPACITY = 10_000_000L;
    /** Heat one mB of heated coolant gives up as it cools. */
    private static final double HEAT_PER_COOLANT = 10D;
    /** Heat taken by boiling one mB of water. */
    private static final double HEAT_PER_BOIL = 10D;
    private static final double BOILING_POINT = 373.15D;
    /** Water each superheating element can boil per tick. */
    private static final long BOIL_PER_ELEMENT = 320_000L;

    public BlockPos upperRenderLocation;
    public int superheatingElements;
    public IExtendedFluidTank waterTank;
    public IChemicalTank steamTank;
    public final IChemicalTank superheatedCoolantTank;
    public final IChemicalTank cooledCoolantTank;
    public final IHeatCapacitor heatCapacitor;
    /** Water boiled last tick. */
    public long lastBoilRate;

    public BoilerMultiblockData(BlockEntity tile) {
        super(tile);
        superheatedCoolantTank = new BasicChemicalTank(COOLANT_CAPACITY, chemical -> true, listener);
        cooledCoolantTank = new BasicChemicalTank(COOLANT_CAPACITY, chemical -> true, listener);
        waterTank = new BasicFluidTank(0, fluid -> fluid.is(Fluids.WATER), listener);
        steamTank = new BasicChemicalTank(0L, chemical -> true, listener);
        heatCapacitor = new BasicHeatCapacitor(1_000D, 1D, 0D, null, listener);
        chemicalTanks.addAll(List.of(superheatedCoolantTank, steamTank, cooledCoolantTank));
        fluidTanks.add(waterTank);
        heatCapacitors.add(heatCapacitor);
    }

    /** Sizes the water tank to the given number of blocks; the new tank starts empty. */
    public void setWaterVolume(int volume) {
        waterTank = new BasicFluidTank(volume * WATER_PER_BLOCK, fluid -> fluid.is(Fluids.WATER), listener);
        fluidTanks.set(0, waterTank);
    }

    /** Sizes the steam tank to the given number of blocks; the new tank starts empty. */
    public void setSteamVolume(int volume) {
        steamTank = new BasicChemicalTank(volume * STEAM_PER_BLOCK, chemical -> true, listener);
        chemicalTanks.set(1, steamTank);
    }

    /**
     * Heated coolant cools (as far as there is room for it) and gives its heat to the boiler; then
     * the heat above boiling point boils water into steam, at most BOIL_PER_ELEMENT per
     * superheating element.
     */
    @Override
    public boolean tick(Level world) {
        boolean needsPacket = super.tick(world);
        long coolant = Math.min(superheatedCoolantTank.getStored(), cooledCoolantTank.getNeeded());
        if (coolant > 0) {
            superheatedCoolantTank.shrinkStack(coolant, Action.EXECUTE);
            cooledCoolantTank.insert(new ChemicalStack(COOLED_COOLANT, coolant), Action.EXECUTE, AutomationType.INTERNAL);
            heatCapacitor.handleHeat(coolant * HEAT_PER_COOLANT);
        }

        double spareHeat = (heatCapacitor.getTemperature() - BOILING_POINT) * heatCapacitor.getHeatCapacity();
        long toBoil = 0;
        if (spareHeat > 0) {
            long limit = Math.min((long) (spareHeat / HEAT_PER_BOIL), superheatingElements * BOIL_PER_ELEMENT);
            toBoil = Math.min(Math.min(waterTank.getFluidAmount(), steamTank.getNeeded()), limit);
            toBoil = waterTank.shrinkStack((int) toBoil, Action.EXECUTE);
            steamTank.insert(new ChemicalStack(MekanismChemicals.STEAM, toBoil), Action.EXECUTE, AutomationType.INTERNAL);
            heatCapacitor.handleHeat(-toBoil * HEAT_PER_BOIL);
        }
        lastBoilRate = toBoil;
        return needsPacket;
    }

    public List<IChemicalTank> getChemicalTanks(BoilerValveMode mode) {
        return switch (mode) {
            case INPUT -> List.of(superheatedCoolantTank);
            case OUTPUT_STEAM -> List.of(steamTank);
            case OUTPUT_COOLANT -> List.of(cooledCoolantTank);
        };
    }
}
