// Stand-in for Mekanism Generators' RenderWindGenerator: the wind generator's renderer (nothing is drawn).
package mekanism.generators.client.render;

import mekanism.generators.common.tile.TileEntityWindGenerator;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class RenderWindGenerator implements BlockEntityRenderer<TileEntityWindGenerator> {

    public RenderWindGenerator(BlockEntityRendererProvider.Context context) {
    }
}
