// Stand-in for Mekanism's MekanismJEI: whether its JEI side loads, and the JEI recipe type of a category.
package mekanism.client.recipe_viewer.jei;

import java.util.HashMap;
import java.util.Map;

import mekanism.client.recipe_viewer.type.IRecipeViewerRecipeType;

import mezz.jei.api.recipe.RecipeType;

import net.neoforged.fml.ModList;

public final class MekanismJEI {
    private static final Map<IRecipeViewerRecipeType<?>, RecipeType<?>> RECIPE_TYPES = new HashMap<>();

    private MekanismJEI() {
    }

    public static boolean shouldLoad() {
        return ModList.get().isLoaded("jei");
    }

    /** One JEI recipe type per category, made the first time it is asked for. */
    public static RecipeType<?> genericRecipeType(IRecipeViewerRecipeType<?> recipeType) {
        synchronized (RECIPE_TYPES) {
            return RECIPE_TYPES.computeIfAbsent(recipeType, type -> new RecipeType<>(type.id(), type.recipeClass()));
        }
    }
}
