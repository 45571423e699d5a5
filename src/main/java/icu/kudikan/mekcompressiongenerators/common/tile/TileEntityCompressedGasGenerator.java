/*
 * Runs a Mekanism gas generator whose storage, production and output limit are scaled by
 * CompressedGeneratorEnergy and held as exact BigNumber values. getInitialEnergyContainers creates
 * one ExactGeneratorEnergyContainer and writes it into the base generator's field through the
 * accessor, so the base tick and this class fill the same container. Each server tick refreshes
 * capacity, lets the base tick add the unscaled burn energy, tops it up to the scaled amount, then
 * emits up to the scaled max output.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.inventory.CompressedSlotCapacity;
import icu.kudikan.mekcompressiongenerators.mixin.TileEntityGeneratorEnergyAccessor;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.api.math.MathUtils;
import mekanism.common.capabilities.holder.energy.EnergyContainerHelper;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.common.util.ChemicalUtil;
import mekanism.generators.common.tile.TileEntityGasGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import sonar.fluxnetworks.api.energy.BigNumber;

public class TileEntityCompressedGasGenerator extends TileEntityGasGenerator implements CompressedGeneratorTile {

    /**
     * Created in getInitialEnergyContainers and shared with the base class, so every insert and
     * extract, native or exact, hits this one container.
     */
    private ExactGeneratorEnergyContainer compressedEnergyContainer;
    /**
     * Neighbour handler cache; it is replaced by whatever emit returns each tick and set to null
     * when the facing changes.
     */
    private List<BlockEnergyCapabilityCache> compressedOutputCaches;

    public TileEntityCompressedGasGenerator(BlockPos pos, BlockState state) {
        super(pos, state);
        CompressedSlotCapacity.configure(this);
    }

    @NotNull
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        // Starts at the unscaled base storage; refreshCapacity raises it to the scaled size at the
        // start of each server tick.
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
        // Capacity is refreshed before any insert this tick, so both inserts below see the current
        // scaled size.
        CompressedGeneratorEnergy.refreshCapacity(this, compressedEnergyContainer, baseStorage());
        boolean sendUpdatePacket = super.onUpdateServer();
        if (getActive()) {
            // super.getGenerationRate() skips this class's scaled override; the product is clamped
            // to the long range, e.g. rate 200, used 2 and 5 max burn ticks give 2000.
            long baseProduction = MathUtils.clampToLong(super.getGenerationRate() * getUsed() * getMaxBurnTicks());
            addScaledRemainder(baseProduction);
        }
        // The cache list returned here is kept for the next tick, so neighbours are looked up
        // again only after it is nulled.
        compressedOutputCaches = CompressedGeneratorEnergy.emit(this, compressedOutputCaches, compressedEnergyContainer,
                getEnergySides(), CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput())));
        return sendUpdatePacket;
    }

    // The base tick already inserted the unscaled amount; only the difference is added here.
    private void addScaledRemainder(long baseProduction) {
        // Example: base 2000 scaled to 8000 inserts 6000, so the container gains 8000 this tick in
        // total.
        BigNumber exactTarget = CompressedGeneratorEnergy.scaleExact(baseProduction, this);
        BigNumber exactBase = BigNumberValues.of(baseProduction);
        compressedEnergyContainer.insertExact(BigNumberValues.subtractFloor(exactTarget, exactBase), false);
    }

    private long baseStorage() {
        // multiplyExact throws ArithmeticException instead of wrapping if 1000 times the hydrogen
        // energy density overflows a long.
        return Math.multiplyExact(1000L, ChemicalUtil.hydrogenEnergyDensity());
    }

    @Override
    public BigNumber exactCurrentProduction() {
        if (!getActive()) {
            return BigNumberValues.zero();
        }
        // Uses the same formula as the tick, so the reported figure matches what was inserted.
        long baseProduction = MathUtils.clampToLong(super.getGenerationRate() * getUsed() * getMaxBurnTicks());
        return CompressedGeneratorEnergy.scaleExact(baseProduction, this);
    }

    @Override
    public BigNumber exactMaxOutput() {
        return CompressedGeneratorEnergy.maxOutputExact(this, Math.max(0L, super.getMaxOutput()));
    }

    @Override
    protected void invalidateDirectionCaches(Direction newDirection) {
        super.invalidateDirectionCaches(newDirection);
        // Forces emit to rebuild the neighbour caches for the new facing.
        compressedOutputCaches = null;
    }

    @Override
    public long getGenerationRate() {
        long baseRate = super.getGenerationRate();
        // The client returns the plain base rate; the server narrows the exact scaled rate to a
        // long.
        return isRemote() ? baseRate : CompressedGeneratorEnergy.narrow(
                CompressedGeneratorEnergy.scaleExact(baseRate, this));
    }

    @Override
    public long getMaxOutput() {
        return CompressedGeneratorEnergy.narrow(CompressedGeneratorEnergy.maxOutputExact(this,
                Math.max(0L, super.getMaxOutput())));
    }

    @NotNull
    public Component getDisplayName() {
        // The translation key is taken from the block's registry path, so each compressed tier
        // gets its own name.
        return Component.translatable("block.mekcompression_generators." +
                CompressedGeneratorEnergy.blockPath(getBlockState()));
    }
}
