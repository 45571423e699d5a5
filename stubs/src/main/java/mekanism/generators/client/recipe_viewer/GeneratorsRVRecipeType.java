// Stand-in for Mekanism Generators' GeneratorsRVRecipeType: its recipe viewer categories the add-on names.
package mekanism.generators.client.recipe_viewer;

import mekanism.client.recipe_viewer.type.RecipeViewerRecipeType;

import net.minecraft.resources.ResourceLocation;

public final class GeneratorsRVRecipeType {
    public static final RecipeViewerRecipeType<Object> FISSION = new RecipeViewerRecipeType<>(ResourceLocation.fromNamespaceAndPath("mekanismgenerators", "fission"), Object.class);

    private GeneratorsRVRecipeType() {
    }
}
