// Stand-in for Mekanism's VoxelCuboid: a box of blocks, corners included.
package mekanism.common.lib.math.voxel;

import net.minecraft.core.BlockPos;

public class VoxelCuboid {
    private final BlockPos minPos;
    private final BlockPos maxPos;

    public VoxelCuboid(BlockPos minPos, BlockPos maxPos) {
        this.minPos = minPos;
        this.maxPos = maxPos;
    }

    public BlockPos getMinPos() {
        return minPos;
    }

    public int length() {
        return maxPos.getX() - minPos.getX() + 1;
    }

    public int height() {
        return maxPos.getY() - minPos.getY() + 1;
    }

    public int width() {
        return maxPos.getZ() - minPos.getZ() + 1;
    }

    public int getVolume() {
        return length() * height() * width();
    }
}
