// Stand-in for Mekanism's ExtensionBakedModel: a baked model wrapping another one.
package mekanism.client.model.baked;

import mekanism.client.render.lib.QuadTransformation;

import net.minecraft.client.resources.model.BakedModel;

public class ExtensionBakedModel implements BakedModel {
    public ExtensionBakedModel(BakedModel original) {
    }

    /** The wrapped model with every quad passed through one transformation. */
    public static class TransformedBakedModel extends ExtensionBakedModel {
        private final QuadTransformation transform;

        public TransformedBakedModel(BakedModel original, QuadTransformation transform) {
            super(original);
            this.transform = transform;
        }

        public QuadTransformation getTransformation() {
            return transform;
        }
    }
}
