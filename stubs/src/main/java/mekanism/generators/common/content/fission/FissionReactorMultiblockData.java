// Stand-in for Mekanism Generators' FissionReactorMultiblockData: while active, fuel burns into waste and heat, and the heat boils water into steam.
package mekanism.generators.common.content.fission;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.heat.IHeatCapacitor;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.heat.BasicHeatCapacitor;
import mekanism.common.capabilities.heat.CachedAmbientTemperature;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.registries.MekanismChemicals;
import mekanism.generators.common.block.attribute.AttributeStateFissionPortMode.FissionPortMode;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;

public class FissionReactorMultiblockData extends MultiblockData {

    private static final Chemical WASTE = new Chemical("nuclear_waste");
    /** Heat released by one mB of fuel. */
    private static final double HEAT_PER_FUEL = 1_000D;
    /** Heat taken by boiling one mB of water. */
    private static final double HEAT_PER_BOIL = 10D;
    private static final double BOILING_POINT = 373.15D;
    /** Share of the temperature above ambient lost to the surroundings each tick. */
    private static final double ENVIRONMENT_LOSS = 0.01D;
    /** Above this temperature the reactor takes damage; at 100 % damage it is forced off. */
    public static final double DAMAGE_TEMPERATURE = 1_200D;
    private static final double MAX_DAMAGE = 100D;

    public final IChemicalTank fuelTank;
    public final IChemicalTank wasteTank;
    public final IChemicalTank heatedCoolantTank;
    /** Water, boiled into the heated coolant tank. */
    public final IExtendedFluidTank coolantTank;
    public final IHeatCapacitor heatCapacitor;

    public int surfaceArea;
    public double lastBurnRate;
    public long lastBoilRate;
    public double lastEnvironmentLoss;

    private int fuelAssemblies;
    private boolean active;
    private boolean burning;
    private boolean forceDisabled;
    private double reactorDamage;

    public FissionReactorMultiblockData(BlockEntity tile) {
        super(tile);
        fuelTank = new BasicChemicalTank(1_000_000L, chemical -> true, listener);
        wasteTank = new BasicChemicalTank(1_000_000L, chemical -> true, listener);
        heatedCoolantTank = new BasicChemicalTank(100_000_000L, chemical -> true, listener);
        coolantTank = new BasicFluidTank(10_000_000, fluid -> fluid.is(Fluids.WATER), listener);
        heatCapacitor = new BasicHeatCapacitor(1_000D, 1D, 0D, null, listener);
        chemicalTanks.addAll(List.of(fuelTank, wasteTank, heatedCoolantTank));
        fluidTanks.add(coolantTank);
        heatCapacitors.add(heatCapacitor);
    }

    public void setAssemblies(int assemblies) {
        this.fuelAssemblies = assemblies;
    }

    /**
     * While active: burns up to one mB of fuel per assembly (limited by the fuel and the room for
     * waste), heats by the fuel burned, boils water with the heat above boiling point, then loses
     * part of the heat above ambient. Running too hot damages the reactor.
     */
    @Override
    public boolean tick(Level world) {
        boolean needsPacket = super.tick(world);
        long burned = 0;
        if (isActive()) {
            long toBurn = Math.min(Math.min(fuelTank.getStored(), fuelAssemblies), wasteTank.getNeeded());
            burned = fuelTank.shrinkStack(toBurn, Action.EXECUTE);
            wasteTank.insert(new ChemicalStack(WASTE, burned), Action.EXECUTE, AutomationType.INTERNAL);
            heatCapacitor.handleHeat(burned * HEAT_PER_FUEL);
        }
        lastBurnRate = burned;
        burning = burned > 0;

        double capacity = heatCapacitor.getHeatCapacity();
        double spareHeat = (heatCapacitor.getTemperature() - BOILING_POINT) * capacity;
        long toBoil = 0;
        if (spareHeat > 0) {
            toBoil = Math.min(Math.min(coolantTank.getFluidAmount(), heatedCoolantTank.getNeeded()), (long) (spareHeat / HEAT_PER_BOIL));
            toBoil = coolantTank.shrinkStack((int) toBoil, Action.EXECUTE);
            heatedCoolantTank.insert(new ChemicalStack(MekanismChemicals.STEAM, toBoil), Action.EXECUTE, AutomationType.INTERNAL);
            heatCapacitor.handleHeat(-toBoil * HEAT_PER_BOIL);
        }
        lastBoilRate = toBoil;

        lastEnvironmentLoss = Math.max(0, heatCapacitor.getTemperature() - CachedAmbientTemperature.AMBIENT) * ENVIRONMENT_LOSS;
        heatCapacitor.handleHeat(-lastEnvironmentLoss * capacity);

        double temperature = heatCapacitor.getTemperature();
        if (temperature > DAMAGE_TEMPERATURE) {
            reactorDamage = Math.min(MAX_DAMAGE, reactorDamage + (temperature - DAMAGE_TEMPERATURE) / 10_000D);
            if (reactorDamage >= MAX_DAMAGE) {
                forceDisabled = true;
                active = false;
            }
        }
        return needsPacket;
    }

    public boolean isBurning() {
        return burning;
    }

    public boolean isActive() {
        return active;
    }

    /** Activating does nothing while the reactor is forced off. */
    public void setActive(boolean active) {
        this.active = active && !forceDisabled;
    }

    public boolean isForceDisabled() {
        return forceDisabled;
    }

    /** Damage in percent. */
    public double getDamagePercent() {
        return reactorDamage;
    }

    public List<IChemicalTank> getChemicalTanks(FissionPortMode mode) {
        return switch (mode) {
            case INPUT -> List.of(fuelTank);
            case OUTPUT_WASTE -> List.of(wasteTank);
            case OUTPUT_COOLANT -> List.of(heatedCoolantTank);
        };
    }
}
