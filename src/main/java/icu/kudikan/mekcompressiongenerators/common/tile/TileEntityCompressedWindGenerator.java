/*
 * Runs a Mekanism wind generator with storage, generation and output limit scaled by
 * CompressedGeneratorEnergy and held exactly. getInitialEnergyContainers injects one
 * ExactGeneratorEnergyContainer into the base generator through the accessor. While the base tick
 * runs, the suppressNativeGeneration flag makes getCurrentGeneration return zero so no native
 * energy is added. The scaled generation is then inserted exactly, and emit pushes energy to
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
import mekanism.generators.common.tile.TileEntityWindGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import sonar.fluxnetworks.api.energy.BigNumber;

public class TileEntityCompressedWindGenerator extends TileEntityWindGenerator implements CompressedGeneratorTile {

    /**
     * Shared with the base class through the accessor; only the exact insert in this class adds
     * generated energy.
     */
    private ExactGeneratorEnergyContainer compressedEnergyContainer;
    /**
     * Updated from emit's return value each tick and nulled when the facing changes.
     */
    private List<BlockEnergyCapabilityCache> compressedOutputCaches;
    /**
     * Set only around super.onUpdateServer so the base tick reads zero generation.
     */
    private boolean suppressNativeGeneration;

    public TileEntityCompressedWindGenerator(BlockPos pos, BlockState state) {
        super(pos, state);
        CompressedSlotCapacity.configure(this);
    }

    @NotNull
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        // Initial capacity is the configured wind storage; refreshCapacity rescales it each server
        // tick.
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
        // Refreshing first keeps the exact insert below from being limited by a stale capacity.
        CompressedGeneratorEnergy.refreshCapacity(this, compressedEnergyContainer, baseStorage());
        // The base tick sees zero generation; the scaled amount is inserted exactly afterwards.
        suppressNativeGeneration = true;
        boolean sendUpdatePacket;
        try {
            sendUpdatePacket = super.onUpdateServer();
        } finally {
            // Cleared in finally so getCurrentGeneration reports scaled values again even if the
            // base tick throws.
            suppressNativeGeneration = false;
        }
        if (getActive()) {
            // super.getCurrentGeneration() skips the override and gives the unscaled value,
            // floored at zero before scaling.
            addExactProduction(Math.max(0L, super.getCurrentGeneration()));
        }
        compressedOutputCaches = CompressedGeneratorEnergy.emit(this, compressedOutputCaches, compressedEnergyContainer,
                getEnergySides(), CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput())));
        return sendUpdatePacket;
    }

    private void addExactProduction(long baseProduction) {
        // The base tick inserted nothing, so the whole scaled amount goes in; e.g. base 60 scaled
        // by four inserts 240.
        BigNumber exactProduction = CompressedGeneratorEnergy.scaleExact(baseProduction, this);
        compressedEnergyContainer.insertExact(exactProduction, false);
    }

    private long baseStorage() {
        return MekanismGeneratorsConfig.storageConfig.windGenerator.get();
    }

    @Override
    public long getCurrentGeneration() {
        // Reports zero during the base tick and the narrowed scaled generation at all other times.
        return suppressNativeGeneration ? 0L : CompressedGeneratorEnergy.narrow(
                CompressedGeneratorEnergy.scaleExact(super.getCurrentGeneration(), this));
    }

    @Override
    public long getMaxOutput() {
        // Long view of exactMaxOutput for callers that only take long values.
        return CompressedGeneratorEnergy.narrow(CompressedGeneratorEnergy.maxOutputExact(this,
                Math.max(0L, super.getMaxOutput())));
    }

    @Override
    public BigNumber exactCurrentProduction() {
        // Scales the raw super value so the override's own scaling is not applied twice.
        return getActive() ? CompressedGeneratorEnergy.scaleExact(Math.max(0L, super.getCurrentGeneration()), this) :
                BigNumberValues.zero();
    }

    @Override
    public BigNumber exactMaxOutput() {
        return CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput()));
    }

    @Override
    protected void invalidateDirectionCaches(Direction newDirection) {
        super.invalidateDirectionCaches(newDirection);
        // Forces emit to look up neighbour handlers again for the new facing.
        compressedOutputCaches = null;
    }

    @NotNull
    public Component getDisplayName() {
        // The translation key is taken from the block's path, so each tier shows its own name.
        return Component.translatable("block.mekcompression_generators." +
                CompressedGeneratorEnergy.blockPath(getBlockState()));
    }
}
