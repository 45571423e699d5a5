// Stand-in for Mekanism's RenderPropertiesProvider: client item extensions backed by a custom renderer.
package mekanism.client.render;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public final class RenderPropertiesProvider {

    private RenderPropertiesProvider() {
    }

    public static class MekRenderProperties implements IClientItemExtensions {
        private final BlockEntityWithoutLevelRenderer renderer;

        public MekRenderProperties(BlockEntityWithoutLevelRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public BlockEntityWithoutLevelRenderer getCustomRenderer() {
            return renderer;
        }
    }
}
