// Stand-in for Mekanism's IRecipeViewerRecipeType: a recipe category shown by a recipe viewer.
package mekanism.client.recipe_viewer.type;

import net.minecraft.resources.ResourceLocation;

public interface IRecipeViewerRecipeType<RECIPE> {
    ResourceLocation id();

    Class<? extends RECIPE> recipeClass();
}
