// Stand-in for Minecraft's FluidTags: the lava tag.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    /**
     * Minecraft has no such field here; the key lives in Registries.FLUID.
     */
    public static final ResourceKey<Registry<Fluid>> FLUID_REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "fluid"));
    public static final TagKey<Fluid> WATER = TagKey.create(FLUID_REGISTRY, ResourceLocation.fromNamespaceAndPath("minecraft", "water"));
    public static final TagKey<Fluid> LAVA = TagKey.create(FLUID_REGISTRY, ResourceLocation.fromNamespaceAndPath("minecraft", "lava"));

    private FluidTags() {
    }
}
