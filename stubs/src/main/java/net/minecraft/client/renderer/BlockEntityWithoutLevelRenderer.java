// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: the renderer of an item drawn like a block entity.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
