// Stand-in for Mekanism Generators' TurbineMultiblockData: steam flows through the blades into energy and condenses into water.
package mekanism.generators.common.content.turbine;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.math.MathUtils;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.config.MekanismConfig;
import mekanism.common.lib.math.voxel.VoxelCuboid;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.util.CableUtils;
import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public class TurbineMultiblockData extends MultiblockData {

    private static final long STEAM_CAPACITY = 256_000_000L;
    private static final int WATER_CAPACITY = 64_000_000;
    private static final long ENERGY_CAPACITY = 1_000_000_000L;
    /** Water each condenser can return per tick. */
    private static final int CONDENSER_RATE = 64_000;
    /** In DUMPING_EXCESS mode, steam above this share of the tank is vented. */
    private static final double EXCESS_SHARE = 0.9D;

    /** Steam. */
    public final IChemicalTank chemicalTank;
    /** Condensed water. */
    public final IExtendedFluidTank ventTank;
    public IEnergyContainer energyContainer;

    public int blades;
    public int vents;
    public int coils;
    public int condensers;
    public int lowerVolume;
    public BlockPos complex;
    /** Steam that flowed through the blades last tick. */
    public long clientFlow;
    /** Steam that arrived in the tank since the previous tick. */
    public long lastSteamInput;
    public DumpMode dumpMode = DumpMode.IDLE;

    private long lastProduction;
    private long storedAfterLastTick;

    public TurbineMultiblockData(BlockEntity tile) {
        super(tile);
        chemicalTank = new BasicChemicalTank(STEAM_CAPACITY, chemical -> true, listener);
        ventTank = new BasicFluidTank(WATER_CAPACITY, fluid -> fluid.is(Fluids.WATER), listener);
        energyContainer = new BasicEnergyContainer(ENERGY_CAPACITY, BasicEnergyContainer.alwaysTrue, BasicEnergyContainer.internalOnly, listener);
        chemicalTanks.add(chemicalTank);
        fluidTanks.add(ventTank);
        energyContainers.add(energyContainer);
    }

    /**
     * The flow is the stored steam, at most the max flow rate. That steam is used; the condensers
     * return as much water (up to their rate); the blades the coils support turn each mB into
     * maxEnergyPerSteam / 28 energy per blade, inserted internally; then the energy is emitted to
     * the neighbours and, by dump mode, steam is vented.
     */
    @Override
    public boolean tick(Level world) {
        boolean needsPacket = super.tick(world);
        lastSteamInput = Math.max(0, chemicalTank.getStored() - storedAfterLastTick);
        long flow = Math.min(chemicalTank.getStored(), getMaxFlowRate());
        if (flow > 0) {
            chemicalTank.shrinkStack(flow, Action.EXECUTE);
            int water = (int) Math.min(flow, (long) condensers * CONDENSER_RATE);
            if (water > 0) {
                ventTank.insert(new FluidStack(Fluids.WATER, water), Action.EXECUTE, AutomationType.INTERNAL);
            }
        }
        int bladesSupported = Math.min(blades, coils * MekanismGeneratorsConfig.generators.turbineBladesPerCoil.get());
        lastProduction = MathUtils.clampToLong(MekanismConfig.general.maxEnergyPerSteam.get() / 28D * flow * bladesSupported);
        if (lastProduction > 0) {
            energyContainer.insert(lastProduction, Action.EXECUTE, AutomationType.INTERNAL);
        }
        CableUtils.emit(getEnergyOutputTargets(), energyContainer);
        clientFlow = flow;

        long dump = switch (dumpMode) {
            case IDLE -> 0;
            case DUMPING_EXCESS -> chemicalTank.getStored() - (long) (chemicalTank.getCapacity() * EXCESS_SHARE);
            case DUMPING -> chemicalTank.getStored();
        };
        if (dump > 0) {
            chemicalTank.shrinkStack(dump, Action.EXECUTE);
        }
        storedAfterLastTick = chemicalTank.getStored();
        return needsPacket;
    }

    /** Base energy made last tick. */
    public long getProductionRate() {
        return lastProduction;
    }

    public long getSteamCapacity() {
        return chemicalTank.getCapacity();
    }

    /** The smaller of what the dispersers pass and what the vents let out, per tick. */
    public long getMaxFlowRate() {
        double disperserFlow = lowerVolume * (double) getDispersers() * MekanismGeneratorsConfig.generators.turbineDisperserChemicalFlow.get();
        double ventFlow = vents * MekanismGeneratorsConfig.generators.turbineVentChemicalFlow.get();
        return MathUtils.clampToLong(Math.min(disperserFlow, ventFlow));
    }

    /** One layer of dispersers inside the walls, less the rotor's own spot. */
    public int getDispersers() {
        VoxelCuboid shape = getShape();
        return shape == null ? 0 : Math.max(0, (shape.length() - 2) * (shape.width() - 2) - 1);
    }

    /** Cycles the dump mode: idle, dumping the excess, dumping. */
    public void nextMode() {
        dumpMode = DumpMode.values()[(dumpMode.ordinal() + 1) % DumpMode.values().length];
    }

    public enum DumpMode {
        IDLE,
        DUMPING_EXCESS,
        DUMPING
    }
}
