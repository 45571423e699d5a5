// Stand-in for Mekanism's BlockEnergyCapabilityCache: the strict energy handler of one neighbour face.
package mekanism.common.integration.energy;

import mekanism.api.energy.IStrictEnergyHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

public final class BlockEnergyCapabilityCache {
    private final ServerLevel level;
    private final BlockPos pos;
    private final Direction context;

    private BlockEnergyCapabilityCache(ServerLevel level, BlockPos pos, Direction context) {
        this.level = level;
        this.pos = pos;
        this.context = context;
    }

    public static BlockEnergyCapabilityCache create(ServerLevel level, BlockPos pos, Direction context) {
        return new BlockEnergyCapabilityCache(level, pos.immutable(), context);
    }

    public ServerLevel level() {
        return level;
    }

    public BlockPos pos() {
        return pos;
    }

    public Direction context() {
        return context;
    }

    public IStrictEnergyHandler getCapability() {
        // Each call looks the handler up afresh and only through the strict energy capability,
        // whereas Mekanism's cache keeps NeoForge capability caches and also wraps other energy
        // capabilities.
        return Capabilities.STRICT_ENERGY.block().getCapability(level, pos, null, null, context);
    }
}
