/*
 * Wraps Mekanism's bio generator so its output counts as scaled production, kept exactly in a
 * `BigNumber` energy container that replaces the base one through a mixin accessor. Unlike a
 * suppressed base tick, the inherited tick here still generates its own unscaled amount, and
 * afterwards only the remainder up to the scaled amount is inserted. Each server tick refreshes
 * capacity, runs the inherited tick, adds the remainder while active, and emits up to the scaled
 * maximum output through cached neighbour targets, which are cleared when the facing changes.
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
import mekanism.generators.common.tile.TileEntityBioGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import sonar.fluxnetworks.api.energy.BigNumber;

public class TileEntityCompressedBioGenerator extends TileEntityBioGenerator implements CompressedGeneratorTile {
    private ExactGeneratorEnergyContainer compressedEnergyContainer;
    /**
     * Returned by `emit` and reused on later ticks; it is null after a facing change, so the next
     * emit rebuilds it.
     */
    private List<BlockEnergyCapabilityCache> compressedOutputCaches;

    public TileEntityCompressedBioGenerator(BlockPos pos, BlockState state) {
        super(pos, state);
        CompressedSlotCapacity.configure(this);
    }

    @Override
    protected @NotNull IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        // Starts at base storage; `refreshCapacity` resizes it on each server tick.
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
        // The capacity is refreshed before the inherited tick and the remainder insert, so both
        // see the current capacity.
        CompressedGeneratorEnergy.refreshCapacity(this, compressedEnergyContainer, baseStorage());
        boolean sendUpdatePacket = super.onUpdateServer();
        if (getActive()) {
            // The configured generation per tick is the base that is scaled, rather than any value
            // read back from the inherited tick.
            long baseProduction = MekanismGeneratorsConfig.generators.bioGeneration.get();
            addScaledRemainder(baseProduction);
        }
        compressedOutputCaches = CompressedGeneratorEnergy.emit(
                this,
                compressedOutputCaches,
                compressedEnergyContainer,
                getEnergySides(),
                CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0, super.getMaxOutput())));
        return sendUpdatePacket;
    }

    // Inserts only the part of the scaled production above the base amount
    private void addScaledRemainder(long baseProduction) {
        // The difference is computed in `BigNumber`, so the base and scaled values are never
        // narrowed to a long. For example, if scaling turns a base of 350 into 1400, then 1050 is
        // inserted here on top of the 350 the inherited tick added.
        BigNumber exactTarget = CompressedGeneratorEnergy.scaleExact(baseProduction, this);
        BigNumber exactBase = BigNumberValues.of(baseProduction);
        compressedEnergyContainer.insertExact(BigNumberValues.subtractFloor(exactTarget, exactBase), false);
    }

    private long baseStorage() {
        return MekanismGeneratorsConfig.storageConfig.bioGenerator.get();
    }

    @Override
    public BigNumber exactCurrentProduction() {
        // Negative config values are clamped to 0 before scaling; inactive generators report zero.
        return getActive()
                ? CompressedGeneratorEnergy.scaleExact(Math.max(0, MekanismGeneratorsConfig.generators.bioGeneration.get()), this)
                : BigNumberValues.zero();
    }

    @Override
    public BigNumber exactMaxOutput() {
        // The base maximum output is clamped at 0 and then scaled; the same value caps `emit`
        // during the tick.
        return CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0, super.getMaxOutput()));
    }

    @Override
    protected void invalidateDirectionCaches(Direction newDirection) {
        super.invalidateDirectionCaches(newDirection);
        compressedOutputCaches = null;
    }

    @Override
    public long getMaxOutput() {
        // The exact scaled maximum output is narrowed to a long for callers of the long API.
        return CompressedGeneratorEnergy.narrow(
                CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0, super.getMaxOutput())));
    }

    @Override
    public @NotNull Component getDisplayName() {
        // The translation key is built from the block's registry path, so each compressed variant
        // gets its own name.
        return Component.translatable("block.mekcompression_generators."
                + CompressedGeneratorEnergy.blockPath(getBlockState()));
    }
}
