/*
 * Runs a Mekanism solar generator whose storage, production and output limit are scaled by
 * CompressedGeneratorEnergy and stored exactly. Its single ExactGeneratorEnergyContainer is
 * injected into the base generator through the accessor. During the base tick the
 * suppressNativeGeneration flag makes getProduction return zero, so the native tick inserts
 * nothing. Afterwards the whole scaled production is inserted exactly, and energy is emitted to
 * cached neighbours up to the scaled max output.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.inventory.CompressedSlotCapacity;
import icu.kudikan.mekcompressiongenerators.mixin.TileEntityGeneratorEnergyAccessor;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.energy.EnergyContainerHelper;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.tile.TileEntitySolarGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import sonar.fluxnetworks.api.energy.BigNumber;

public class TileEntityCompressedSolarGenerator extends TileEntitySolarGenerator implements CompressedGeneratorTile {

    /**
     * Injected into the base generator via the accessor so native logic and exact inserts use one
     * store.
     */
    private ExactGeneratorEnergyContainer compressedEnergyContainer;
    /**
     * Holds the neighbour handlers that emit returns; cleared whenever the facing changes.
     */
    private List<BlockEnergyCapabilityCache> compressedOutputCaches;
    /**
     * True only while super.onUpdateServer runs; getProduction checks it to report zero to the
     * base tick.
     */
    private boolean suppressNativeGeneration;

    public TileEntityCompressedSolarGenerator(BlockPos pos, BlockState state) {
        super(pos, state);
        CompressedSlotCapacity.configure(this);
    }

    @NotNull
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        // Starts at the configured solar storage; refreshCapacity adjusts it each tick.
        compressedEnergyContainer = new ExactGeneratorEnergyContainer(baseStorage(), listener);
        ((TileEntityGeneratorEnergyAccessor) this).mekcompressiongenerators$setEnergyContainer(
                compressedEnergyContainer);
        builder.addContainer(compressedEnergyContainer, getEnergySides());
        return builder.build();
    }

    @Override
    public ExactGeneratorEnergyContainer getEnergyContainer() {
        return compressedEnergyContainer;
    }

    @Override
    protected boolean onUpdateServer() {
        // Capacity is refreshed before the exact insert so that insert is limited by the scaled
        // size.
        CompressedGeneratorEnergy.refreshCapacity(this, compressedEnergyContainer, baseStorage());
        // The base tick sees zero production; the scaled amount is inserted exactly afterwards.
        suppressNativeGeneration = true;
        boolean sendUpdatePacket;
        try {
            sendUpdatePacket = super.onUpdateServer();
        } finally {
            // Reset in finally so an exception in the base tick cannot leave getProduction stuck
            // at zero.
            suppressNativeGeneration = false;
        }
        if (getActive()) {
            // super.getProduction() bypasses the suppressed override and yields the unscaled base
            // value, floored at zero.
            addExactProduction(Math.max(0L, super.getProduction()));
        }
        compressedOutputCaches = CompressedGeneratorEnergy.emit(this, compressedOutputCaches, compressedEnergyContainer,
                getEnergySides(), CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput())));
        return sendUpdatePacket;
    }

    private void addExactProduction(long baseProduction) {
        // Unlike the gas and heat generators, the full scaled amount is inserted because the base
        // tick added nothing.
        BigNumber exactProduction = CompressedGeneratorEnergy.scaleExact(baseProduction, this);
        compressedEnergyContainer.insertExact(exactProduction, false);
    }

    private long baseStorage() {
        return MekanismGeneratorsConfig.storageConfig.solarGenerator.get();
    }

    @Override
    public long getProduction() {
        // Outside the base tick this returns the scaled production narrowed to a long.
        return suppressNativeGeneration ? 0L : CompressedGeneratorEnergy.narrow(
                CompressedGeneratorEnergy.scaleExact(super.getProduction(), this));
    }

    public long getProductionRate() {
        // Gives zero when inactive so idle panels report no production.
        return getActive() ? getProduction() : 0L;
    }

    @Override
    public BigNumber exactCurrentProduction() {
        // Uses the unscaled super value so the result is scaled exactly once.
        return getActive() ? CompressedGeneratorEnergy.scaleExact(Math.max(0L, super.getProduction()), this) :
                BigNumberValues.zero();
    }

    @Override
    public BigNumber exactMaxOutput() {
        return CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput()));
    }

    @Override
    protected void invalidateDirectionCaches(Direction newDirection) {
        super.invalidateDirectionCaches(newDirection);
        // Makes emit rebuild its neighbour list for the new facing.
        compressedOutputCaches = null;
    }

    @Override
    public long getMaxOutput() {
        // Narrowed copy of exactMaxOutput for long-only callers.
        return CompressedGeneratorEnergy.narrow(CompressedGeneratorEnergy.maxOutputExact(this,
                Math.max(0L, super.getMaxOutput())));
    }

    @NotNull
    public Component getDisplayName() {
        // The translation key comes from the block's path, so each compressed tier gets its own
        // name.
        return Component.translatable("block.mekcompression_generators." +
                CompressedGeneratorEnergy.blockPath(getBlockState()));
    }
}
