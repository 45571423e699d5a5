/*
 * Wraps Mekanism's advanced solar generator so that its production and output are scaled for the
 * block's compression and stored exactly as `BigNumber` energy. A mixin accessor swaps the base
 * generator's energy container for an exact container that this class owns. Each server tick does
 * four things in order: refresh the container capacity, run the inherited tick while
 * `getProduction` reports zero so the base code adds nothing, insert the scaled production
 * exactly, and emit up to the scaled maximum output through cached neighbour targets. The public
 * long getters narrow the exact values for callers that expect a long.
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
import mekanism.generators.common.tile.TileEntityAdvancedSolarGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import sonar.fluxnetworks.api.energy.BigNumber;

public class TileEntityCompressedAdvancedSolarGenerator extends TileEntityAdvancedSolarGenerator
        implements CompressedGeneratorTile {
    /**
     * The same container is handed to the base class through the mixin accessor, so the inherited
     * code and this class store energy in one place.
     */
    private ExactGeneratorEnergyContainer compressedEnergyContainer;
    /**
     * Reused across ticks by `emit` and reset to null when the facing changes, so the next emit
     * has to build the caches again.
     */
    private List<BlockEnergyCapabilityCache> compressedOutputCaches;
    /**
     * True only while the inherited server tick runs, so only that tick sees zero production.
     */
    private boolean suppressNativeGeneration;

    public TileEntityCompressedAdvancedSolarGenerator(BlockPos pos, BlockState state) {
        super(pos, state);
        CompressedSlotCapacity.configure(this);
    }

    @Override
    protected @NotNull IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        // Created with the unscaled base storage; `refreshCapacity` adjusts it on every server
        // tick.
        compressedEnergyContainer = new ExactGeneratorEnergyContainer(baseStorage(), listener);
        ((TileEntityGeneratorEnergyAccessor) this).mekcompressiongenerators$setEnergyContainer(compressedEnergyContainer);
        builder.addContainer(compressedEnergyContainer, getEnergySides());
        return builder.build();
    }

    @Override
    public ExactGeneratorEnergyContainer getEnergyContainer() {
        return compressedEnergyContainer;
    }

    @Override
    protected boolean onUpdateServer() {
        // The capacity is refreshed before any energy is inserted, so this tick's insert and emit
        // use the current capacity.
        CompressedGeneratorEnergy.refreshCapacity(this, compressedEnergyContainer, baseStorage());
        boolean sendUpdatePacket;
        // The base tick generates nothing; the scaled production is inserted exactly afterwards
        suppressNativeGeneration = true;
        try {
            sendUpdatePacket = super.onUpdateServer();
        } finally {
            suppressNativeGeneration = false;
        }
        if (getActive()) {
            // `super.getProduction()` is the unscaled base value, since it bypasses the override;
            // `Math.max` turns a negative value into 0.
            addExactProduction(Math.max(0, super.getProduction()));
        }
        compressedOutputCaches = CompressedGeneratorEnergy.emit(
                this,
                compressedOutputCaches,
                compressedEnergyContainer,
                getEnergySides(),
                CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0, super.getMaxOutput())));
        return sendUpdatePacket;
    }

    private void addExactProduction(long baseProduction) {
        // Scales the base production for this block and inserts the result without narrowing it to
        // a long.
        BigNumber exactProduction = CompressedGeneratorEnergy.scaleExact(baseProduction, this);
        compressedEnergyContainer.insertExact(exactProduction, false);
    }

    private long baseStorage() {
        return MekanismGeneratorsConfig.storageConfig.advancedSolarGenerator.get();
    }

    @Override
    public long getProduction() {
        if (suppressNativeGeneration) {
            return 0;
        }
        // Callers get the scaled production narrowed from `BigNumber` to a long, except during the
        // inherited tick, when they get 0.
        return CompressedGeneratorEnergy.narrow(CompressedGeneratorEnergy.scaleExact(super.getProduction(), this));
    }

    public long getProductionRate() {
        // Reports 0 while inactive, because the override returns a nonzero value whether or not
        // the block is active.
        return getActive() ? getProduction() : 0;
    }

    @Override
    public BigNumber exactCurrentProduction() {
        // The exact counterpart of the production rate: zero when inactive, otherwise the scaled
        // base production.
        return getActive() ? CompressedGeneratorEnergy.scaleExact(Math.max(0, super.getProduction()), this)
                : BigNumberValues.zero();
    }

    @Override
    public BigNumber exactMaxOutput() {
        return CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0, super.getMaxOutput()));
    }

    @Override
    protected void invalidateDirectionCaches(Direction newDirection) {
        super.invalidateDirectionCaches(newDirection);
        // Clearing the caches makes the next `emit` look up neighbours again for the new facing.
        compressedOutputCaches = null;
    }

    @Override
    public long getMaxOutput() {
        return CompressedGeneratorEnergy.narrow(
                CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0, super.getMaxOutput())));
    }

    @Override
    public @NotNull Component getDisplayName() {
        // The translation key uses this block's registry path, so each compressed variant shows
        // its own name.
        return Component.translatable("block.mekcompression_generators."
                + CompressedGeneratorEnergy.blockPath(getBlockState()));
    }
}
