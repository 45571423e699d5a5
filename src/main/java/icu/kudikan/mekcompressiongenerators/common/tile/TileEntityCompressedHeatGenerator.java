/*
 * Runs a Mekanism heat generator with storage, production and output limit scaled by
 * CompressedGeneratorEnergy and tracked exactly. One ExactGeneratorEnergyContainer is built in
 * getInitialEnergyContainers and written into the base generator through the accessor, so the
 * native tick and this class share it. On each server tick capacity is refreshed, the base tick
 * inserts the unscaled production, this class adds only the scaled excess, and energy is then
 * pushed out to neighbours up to the scaled max output.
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
import mekanism.generators.common.tile.TileEntityHeatGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import sonar.fluxnetworks.api.energy.BigNumber;

public class TileEntityCompressedHeatGenerator extends TileEntityHeatGenerator implements CompressedGeneratorTile {

    /**
     * Shared with the base class through the accessor; the base tick's native insert and the exact
     * top-up land here.
     */
    private ExactGeneratorEnergyContainer compressedEnergyContainer;
    /**
     * Reassigned from emit's return value every tick; nulled on facing change so the next emit
     * looks neighbours up again.
     */
    private List<BlockEnergyCapabilityCache> compressedOutputCaches;

    public TileEntityCompressedHeatGenerator(BlockPos pos, BlockState state) {
        super(pos, state);
        CompressedSlotCapacity.configure(this);
    }

    @NotNull
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        // Initial capacity is the configured heat generator storage; refreshCapacity grows it each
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
        // Runs before the base tick so its native insert is not limited by an outdated capacity.
        CompressedGeneratorEnergy.refreshCapacity(this, compressedEnergyContainer, baseStorage());
        boolean sendUpdatePacket = super.onUpdateServer();
        if (getActive()) {
            // Negative base production is floored to zero so it can never lower the scaled amount
            // added below.
            long baseProduction = Math.max(0L, super.getProductionRate());
            addScaledRemainder(baseProduction);
        }
        // The exact max output is derived from the base limit floored at zero.
        compressedOutputCaches = CompressedGeneratorEnergy.emit(this, compressedOutputCaches, compressedEnergyContainer,
                getEnergySides(), CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput())));
        return sendUpdatePacket;
    }

    // The base tick already inserted the unscaled amount; only the difference is added here.
    private void addScaledRemainder(long baseProduction) {
        // Example: base 150 scaled to 600 adds 450 on top of the 150 the base tick already
        // inserted.
        BigNumber exactTarget = CompressedGeneratorEnergy.scaleExact(baseProduction, this);
        BigNumber exactBase = BigNumberValues.of(baseProduction);
        compressedEnergyContainer.insertExact(BigNumberValues.subtractFloor(exactTarget, exactBase), false);
    }

    private long baseStorage() {
        // Read from the generators config on every call, so a config change applies on the next
        // tick.
        return MekanismGeneratorsConfig.storageConfig.heatGenerator.get();
    }

    @Override
    public BigNumber exactCurrentProduction() {
        // Inactive generators report zero even when the base production rate is nonzero.
        return getActive() ? CompressedGeneratorEnergy.scaleExact(Math.max(0L, super.getProductionRate()), this) :
                BigNumberValues.zero();
    }

    @Override
    public BigNumber exactMaxOutput() {
        return CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput()));
    }

    @Override
    protected void invalidateDirectionCaches(Direction newDirection) {
        super.invalidateDirectionCaches(newDirection);
        // A null cache makes emit rebuild it against the neighbours of the new facing.
        compressedOutputCaches = null;
    }

    @Override
    public long getProductionRate() {
        long baseProduction = super.getProductionRate();
        // Scaled only on the server; the client keeps the synced base value.
        return isRemote() ? baseProduction : CompressedGeneratorEnergy.narrow(
                CompressedGeneratorEnergy.scaleExact(baseProduction, this));
    }

    @Override
    public long getMaxOutput() {
        // Narrows the exact scaled max output to a long for callers that only take long values.
        return CompressedGeneratorEnergy.narrow(CompressedGeneratorEnergy.maxOutputExact(this,
                Math.max(0L, super.getMaxOutput())));
    }

    @NotNull
    public Component getDisplayName() {
        // The translation key is built from the block's path, so every tier of the block resolves
        // its own name.
        return Component.translatable("block.mekcompression_generators." +
                CompressedGeneratorEnergy.blockPath(getBlockState()));
    }
}
