// Stand-in for Minecraft's VoxelShape: a block's outline, never drawn here.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
