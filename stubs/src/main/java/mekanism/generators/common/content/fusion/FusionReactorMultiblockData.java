// Stand-in for Mekanism Generators' FusionReactorMultiblockData: deuterium and tritium are injected as fuel, which burns at the injection rate into heat and energy.
package mekanism.generators.common.content.fusion;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.heat.IHeatCapacitor;
import mekanism.api.math.MathUtils;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.heat.BasicHeatCapacitor;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.registries.MekanismChemicals;
import mekanism.common.util.CableUtils;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;

public class FusionReactorMultiblockData extends MultiblockData {

    private static final Chemical FUSION_FUEL = new Chemical("fusion_fuel");
    private static final long FUEL_CAPACITY = 1_000_000L;
    private static final long STEAM_CAPACITY = 100_000_000L;
    private static final int WATER_CAPACITY = 10_000_000;
    private static final long ENERGY_CAPACITY = 1_000_000_000L;
    /** Energy one mB of fuel makes. */
    private static final long ENERGY_PER_FUEL = 1_000_000L;
    /** Heat one mB of fuel releases. */
    private static final double HEAT_PER_FUEL = 1_000D;
    /** Heat taken by boiling one mB of water. */
    private static final double HEAT_PER_BOIL = 10D;
    private static final double BOILING_POINT = 373.15D;
    /** Share of the temperature above ambient lost to the surroundings each tick. */
    private static final double ENVIRONMENT_LOSS = 0.01D;

    public final IChemicalTank deuteriumTank;
    public final IChemicalTank tritiumTank;
    public final IChemicalTank fuelTank;
    public final IChemicalTank steamTank;
    public final IExtendedFluidTank waterTank;
    public final IHeatCapacitor heatCapacitor;
    public IEnergyContainer energyContainer;

    /** Temperature carried off by boiling water last tick. */
    public double lastTransferLoss;
    /** Temperature lost to the surroundings last tick. */
    public double lastEnvironmentLoss;

    private int injectionRate;
    private boolean burning;
    private long lastBurned;

    public FusionReactorMultiblockData(BlockEntity tile) {
        super(tile);
        deuteriumTank = new BasicChemicalTank(FUEL_CAPACITY, chemical -> true, listener);
        tritiumTank = new BasicChemicalTank(FUEL_CAPACITY, chemical -> true, listener);
        fuelTank = new BasicChemicalTank(FUEL_CAPACITY, chemical -> true, listener);
        steamTank = new BasicChemicalTank(STEAM_CAPACITY, chemical -> true, listener);
        waterTank = new BasicFluidTank(WATER_CAPACITY, fluid -> fluid.is(Fluids.WATER), listener);
        heatCapacitor = new BasicHeatCapacitor(1_000D, 1D, 0D, null, listener);
        energyContainer = new BasicEnergyContainer(ENERGY_CAPACITY, BasicEnergyContainer.alwaysTrue, BasicEnergyContainer.internalOnly, listener);
        chemicalTanks.addAll(List.of(deuteriumTank, tritiumTank, fuelTank, steamTank));
        fluidTanks.add(waterTank);
        heatCapacitors.add(heatCapacitor);
        energyContainers.add(energyContainer);
    }

    /**
     * Half the injection rate of deuterium and of tritium become fuel; the reactor burns while it
     * has fuel and a rate. Burning makes energy (inserted internally) and heat; with water, the
     * heat above boiling point boils it into steam; part of the heat above ambient is lost; the
     * stored energy is emitted to the neighbours.
     */
    @Override
    public boolean tick(Level world) {
        boolean needsPacket = super.tick(world);
        injectFuel();
        burning = injectionRate > 0 && !fuelTank.isEmpty();
        lastBurned = burning ? burnFuel() : 0;
        long energy = getPassiveGeneration(!waterTank.isEmpty(), true);
        if (energy > 0) {
            energyContainer.insert(energy, Action.EXECUTE, AutomationType.INTERNAL);
        }

        double capacity = heatCapacitor.getHeatCapacity();
        double spareHeat = (heatCapacitor.getTemperature() - BOILING_POINT) * capacity;
        long toBoil = 0;
        if (spareHeat > 0) {
            toBoil = Math.min(Math.min(waterTank.getFluidAmount(), steamTank.getNeeded()), (long) (spareHeat / HEAT_PER_BOIL));
            toBoil = waterTank.shrinkStack((int) toBoil, Action.EXECUTE);
            steamTank.insert(new ChemicalStack(MekanismChemicals.STEAM, toBoil), Action.EXECUTE, AutomationType.INTERNAL);
            heatCapacitor.handleHeat(-toBoil * HEAT_PER_BOIL);
        }
        lastTransferLoss = toBoil * HEAT_PER_BOIL / capacity;
        lastEnvironmentLoss = Math.max(0, heatCapacitor.getTemperature() - CachedAmbientTemperature.AMBIENT) * ENVIRONMENT_LOSS;
        heatCapacitor.handleHeat(-lastEnvironmentLoss * capacity);

        CableUtils.emit(getEnergyOutputTargets(), energyContainer);
        return needsPacket;
    }

    private void injectFuel() {
        long each = Math.min(Math.min(deuteriumTank.getStored(), tritiumTank.getStored()), Math.min(injectionRate / 2, fuelTank.getNeeded() / 2));
        if (each > 0 && (fuelTank.isEmpty() || fuelTank.getStack().is(FUSION_FUEL))) {
            deuteriumTank.extract(each, Action.EXECUTE, AutomationType.INTERNAL);
            tritiumTank.extract(each, Action.EXECUTE, AutomationType.INTERNAL);
            fuelTank.insert(new ChemicalStack(FUSION_FUEL, 2 * each), Action.EXECUTE, AutomationType.INTERNAL);
        }
    }

    /** Burns up to the injection rate of fuel; returns the amount asked for, which heats the reactor. */
    private long burnFuel() {
        long toBurn = Math.min(injectionRate, fuelTank.getStored());
        fuelTank.shrinkStack(toBurn, Action.EXECUTE);
        heatCapacitor.handleHeat(toBurn * HEAT_PER_FUEL);
        return toBurn;
    }

    /**
     * Base energy per tick: current counts the fuel burned last tick, otherwise the injection
     * rate; with water cooling (active) half the energy goes into boiling instead.
     */
    public long getPassiveGeneration(boolean active, boolean current) {
        long energy = MathUtils.multiplyClamped(current ? lastBurned : injectionRate, ENERGY_PER_FUEL);
        return active ? energy / 2 : energy;
    }

    public boolean isBurning() {
        return burning;
    }

    public int getInjectionRate() {
        return injectionRate;
    }

    public void setInjectionRate(int rate) {
        injectionRate = Math.max(0, rate);
    }
}
