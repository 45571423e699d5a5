// Stand-in for Mekanism Generators' RenderWindGeneratorItem: the wind generator's item renderer.
package mekanism.generators.client.render.item;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public class RenderWindGeneratorItem extends BlockEntityWithoutLevelRenderer {
    public static final RenderWindGeneratorItem RENDERER = new RenderWindGeneratorItem();

    private RenderWindGeneratorItem() {
    }
}
