// Stand-in for Mekanism Generators' GeneratorTags: the bioethanol fluid tag.
package mekanism.generators.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public final class GeneratorTags {
    private GeneratorTags() {
    }

    public static final class Fluids {
        public static final TagKey<Fluid> BIOETHANOL =
                TagKey.create(FluidTags.FLUID_REGISTRY, ResourceLocation.fromNamespaceAndPath("c", "bioethanol"));

        private Fluids() {
        }
    }
}
