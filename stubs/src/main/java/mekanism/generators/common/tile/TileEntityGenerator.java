// Stand-in for Mekanism Generators' TileEntityGenerator: the base of the generators. Energy only
// leaves it, through its energy sides, at most max output per tick.
package mekanism.generators.common.tile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

import mekanism.api.IContentsListener;
import mekanism.api.RelativeSide;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.common.capabilities.holder.energy.EnergyContainerHelper;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;
import mekanism.common.tile.component.TileComponentEjector;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.interfaces.ISideConfiguration;
import mekanism.common.util.CableUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityGenerator extends TileEntityMekanism implements ISideConfiguration {
    private static final RelativeSide[] FRONT_ONLY = {RelativeSide.FRONT};

    private final LongSupplier maxOutput;
    private final TileComponentConfig configComponent;
    private final TileComponentEjector ejectorComponent;
    private List<BlockEnergyCapabilityCache> outputCaches;
    // Filled while the super constructor asks for the energy containers (or by a subclass through
    // an accessor), so it must have no initializer.
    private BasicEnergyContainer energyContainer;

    /**
     * @param blockProvider the generator's block, whose energy attribute gives the storage
     * @param maxOutput     the most energy handed out per tick
     */
    protected TileEntityGenerator(Holder<Block> blockProvider, BlockPos pos, BlockState state, LongSupplier maxOutput) {
        super(blockProvider, pos, state);
        this.maxOutput = maxOutput;
        // Energy leaves through the energy sides; every other side does nothing.
        configComponent = new TileComponentConfig(this, TransmissionType.ENERGY);
        ConfigInfo energyConfig = configComponent.getConfig(TransmissionType.ENERGY);
        energyConfig.setDataType(DataType.NONE, RelativeSide.values());
        energyConfig.setDataType(DataType.OUTPUT, getEnergySides());
        ejectorComponent = new TileComponentEjector(this);
    }

    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        Attributes.AttributeEnergy energy = Attribute.get(blockProvider, Attributes.AttributeEnergy.class);
        long storage = energy == null ? 0L : energy.maxEnergy().getAsLong();
        // Anyone may take energy out; only the generator itself puts energy in.
        energyContainer = new BasicEnergyContainer(storage, BasicEnergyContainer.alwaysTrue, BasicEnergyContainer.internalOnly, listener);
        EnergyContainerHelper builder = EnergyContainerHelper.forSide(facingSupplier);
        builder.addContainer(energyContainer, getEnergySides());
        return builder.build();
    }

    /** Emits to the neighbours on the energy sides; subclasses generate after calling this. */
    @Override
    protected boolean onUpdateServer() {
        boolean sendUpdatePacket = super.onUpdateServer();
        if (canFunction() && level instanceof ServerLevel serverLevel) {
            if (outputCaches == null) {
                outputCaches = new ArrayList<>();
                for (RelativeSide side : getEnergySides()) {
                    Direction direction = side.getDirection(getDirection());
                    outputCaches.add(BlockEnergyCapabilityCache.create(serverLevel, worldPosition.relative(direction), direction.getOpposite()));
                }
            }
            CableUtils.emit(outputCaches, getEnergyContainer(), getMaxOutput());
        }
        return sendUpdatePacket;
    }

    @Override
    protected void invalidateDirectionCaches(Direction newDirection) {
        super.invalidateDirectionCaches(newDirection);
        outputCaches = null;
    }

    public BasicEnergyContainer getEnergyContainer() {
        return energyContainer;
    }

    /** Sides, relative to the facing, that energy leaves through. */
    public RelativeSide[] getEnergySides() {
        return FRONT_ONLY.clone();
    }

    public long getMaxOutput() {
        return maxOutput.getAsLong();
    }

    @Override
    public TileComponentConfig getConfig() {
        return configComponent;
    }

    @Override
    public TileComponentEjector getEjector() {
        return ejectorComponent;
    }
}
