// Stand-in for what JEI does at client start: it creates the @JeiPlugin classes the loader found,
// hands each the catalyst registration, then the runtime. It keeps what the plugins registered
// (the catalysts of each recipe type) and hid (the ingredients removed, by type).
package mezz.jei.startup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.level.ItemLike;

public final class JeiStarter implements IRecipeCatalystRegistration, IJeiRuntime, IIngredientManager {
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<RecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();
    private final Map<IIngredientType<?>, List<Object>> hidden = new LinkedHashMap<>();

    private JeiStarter() {
    }

    /** Creates the plugins in order, registers their catalysts, then hands them the runtime. */
    public static JeiStarter start(List<String> pluginClasses) throws ReflectiveOperationException {
        JeiStarter jei = new JeiStarter();
        for (String pluginClass : pluginClasses) {
            jei.plugins.add((IModPlugin) Class.forName(pluginClass).getConstructor().newInstance());
        }
        for (IModPlugin plugin : jei.plugins) {
            plugin.registerRecipeCatalysts(jei);
        }
        jei.runtimeAvailable();
        return jei;
    }

    /** Hands each plugin the runtime, as JEI does each time the player joins a world; the ingredient list starts whole. */
    public void runtimeAvailable() {
        hidden.clear();
        for (IModPlugin plugin : plugins) {
            plugin.onRuntimeAvailable(this);
        }
    }

    @Override
    public void addRecipeCatalyst(ItemLike ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> recipeType : recipeTypes) {
            catalysts.computeIfAbsent(recipeType, type -> new ArrayList<>()).add(ingredient);
        }
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return this;
    }

    @Override
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients) {
        hidden.computeIfAbsent(ingredientType, type -> new ArrayList<>()).addAll(ingredients);
    }

    public Map<RecipeType<?>, List<ItemLike>> getCatalysts() {
        return catalysts;
    }

    public Map<IIngredientType<?>, List<Object>> getHidden() {
        return hidden;
    }
}
