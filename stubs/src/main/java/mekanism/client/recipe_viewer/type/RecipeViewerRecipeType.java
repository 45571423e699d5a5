// Stand-in for Mekanism's RecipeViewerRecipeType: Mekanism's recipe viewer categories the add-on names.
package mekanism.client.recipe_viewer.type;

import net.minecraft.resources.ResourceLocation;

/**
 * Each category here has Object as its recipe class, unlike Mekanism, whose categories name their
 * own recipe classes.
 */
public class RecipeViewerRecipeType<RECIPE> implements IRecipeViewerRecipeType<RECIPE> {
    public static final RecipeViewerRecipeType<Object> BOILER = new RecipeViewerRecipeType<>(ResourceLocation.fromNamespaceAndPath("mekanism", "boiler"), Object.class);
    public static final RecipeViewerRecipeType<Object> EVAPORATING = new RecipeViewerRecipeType<>(ResourceLocation.fromNamespaceAndPath("mekanism", "evaporating"), Object.class);
    public static final RecipeViewerRecipeType<Object> SPS = new RecipeViewerRecipeType<>(ResourceLocation.fromNamespaceAndPath("mekanism", "sps"), Object.class);

    private final ResourceLocation id;
    private final Class<? extends RECIPE> recipeClass;

    public RecipeViewerRecipeType(ResourceLocation id, Class<? extends RECIPE> recipeClass) {
        this.id = id;
        this.recipeClass = recipeClass;
    }

    @Override
    public ResourceLocation id() {
        return id;
    }

    @Override
    public Class<? extends RECIPE> recipeClass() {
        return recipeClass;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
