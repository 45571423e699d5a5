// Stand-in for Mekanism Generators' RenderBioGenerator: the bio generator's renderer (nothing is drawn).
package mekanism.generators.client.render;

import mekanism.generators.common.tile.TileEntityBioGenerator;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class RenderBioGenerator implements BlockEntityRenderer<TileEntityBioGenerator> {

    public RenderBioGenerator(BlockEntityRendererProvider.Context context) {
    }
}
