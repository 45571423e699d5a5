// Stand-in for JEI's RecipeType: a recipe category's id and recipe class; equal when both are.
package mezz.jei.api.recipe;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecipeType<?> type && type.uid.equals(uid) && type.recipeClass.equals(recipeClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, recipeClass);
    }

    /**
     * This stub's toString gives only the id, while JEI's RecipeType also names the recipe class.
     */
    @Override
    public String toString() {
        return uid.toString();
    }
}
