// Stand-in for Minecraft's Blocks: air and stone, for empty and plain positions.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops());

    private Blocks() {
    }
}
