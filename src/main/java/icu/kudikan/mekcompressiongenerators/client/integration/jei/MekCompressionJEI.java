/*
 * Connects this mod's compact multiblock blocks to JEI: they appear as catalysts in Mekanism's
 * fission, boiler, evaporation and SPS categories, and the compressed variants are hidden from the
 * item list. At registration time, registerRecipeCatalysts hands each category and its block list
 * to register. That helper turns the Mekanism recipe viewer type into a JEI RecipeType and adds
 * each block as a catalyst. Once the runtime exists, onRuntimeAvailable scans the item registry,
 * keeps this mod's items whose path isCompressedCompactPath accepts, and removes them in one call.
 */
package icu.kudikan.mekcompressiongenerators.client.integration.jei;

import icu.kudikan.mekcompressiongenerators.MekCompression;
import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mekanism.client.recipe_viewer.jei.MekanismJEI;
import mekanism.client.recipe_viewer.type.IRecipeViewerRecipeType;
import mekanism.client.recipe_viewer.type.RecipeViewerRecipeType;
import mekanism.generators.client.recipe_viewer.GeneratorsRVRecipeType;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"rawtypes", "unchecked"})
@JeiPlugin
public final class MekCompressionJEI implements IModPlugin {

    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        // The namespace here is the same hard-coded string that onRuntimeAvailable uses to pick
        // this mod's items from the registry.
        return ResourceLocation.fromNamespaceAndPath(
                "mekcompression_generators",
                "jei_plugin"
        );
    }

    @Override
    public void registerRecipeCatalysts(@NotNull final IRecipeCatalystRegistration registration) {
        // When MekanismJEI.shouldLoad() is false, nothing is registered and nothing is logged, so
        // none of the four categories gets these catalysts.
        if (!MekanismJEI.shouldLoad()) {
            return;
        }
        register(
                registration,
                GeneratorsRVRecipeType.FISSION,
                MekCompressionBlocks.allCompactFissionBlocks()
        );
        register(
                registration,
                RecipeViewerRecipeType.BOILER,
                MekCompressionBlocks.allCompactBoilerBlocks()
        );
        register(
                registration,
                RecipeViewerRecipeType.EVAPORATING,
                MekCompressionBlocks.allCompactEvaporationBlocks()
        );
        register(
                registration,
                RecipeViewerRecipeType.SPS,
                MekCompressionBlocks.allCompactSPSBlocks()
        );
        MekCompression.LOGGER.info(
                "JEI linked compact generator grades to native processing categories"
        );
    }

    @Override
    public void onRuntimeAvailable(@NotNull final IJeiRuntime runtime) {
        // Hide every compressed (non-x1) compact item of this mod from the JEI item list.
        List<ItemStack> hiddenCompressedCompactBlocks = new ArrayList<>();
        // Both filters read the registry key rather than the item, so only an item's namespace and
        // path decide whether it is hidden.
        BuiltInRegistries.ITEM.entrySet().stream()
                .filter(entry -> "mekcompression_generators".equals(
                        entry.getKey().location().getNamespace()
                ))
                .filter(entry -> isCompressedCompactPath(
                        entry.getKey().location().getPath()
                ))
                .map(entry -> new ItemStack(entry.getValue()))
                .forEach(hiddenCompressedCompactBlocks::add);
        // With no matches, the method returns before calling removeIngredientsAtRuntime and skips
        // the log line, so a count of zero is never logged.
        if (hiddenCompressedCompactBlocks.isEmpty()) {
            return;
        }
        runtime.getIngredientManager().removeIngredientsAtRuntime(
                VanillaTypes.ITEM_STACK,
                hiddenCompressedCompactBlocks
        );
        MekCompression.LOGGER.info(
                "JEI hidden compressed compact multiblock forms: {}",
                hiddenCompressedCompactBlocks.size()
        );
    }

    // A path must start with "compact_" and end with "_" plus a non-X1 suffix: "compact_boiler_x8"
    // matches; "compact_boiler_x1" and "boiler_x8" do not. The underscore keeps "_x128" from
    // matching the "_x8" test.
    private static boolean isCompressedCompactPath(final String path) {
        return path.startsWith("compact_") && Arrays.stream(CompressionRatio.values())
                .filter(ratio -> ratio != CompressionRatio.X1)
                .anyMatch(ratio -> path.endsWith("_" + ratio.suffix()));
    }

    private static void register(final IRecipeCatalystRegistration registration,
            final IRecipeViewerRecipeType<?> category,
            final List<? extends ItemLike> workstations) {
        // The conversion happens once per category, outside the loop; an empty block list adds no
        // catalysts.
        final RecipeType<?> recipeType = MekanismJEI.genericRecipeType(category);
        for (final ItemLike workstation : workstations) {
            registration.addRecipeCatalyst(workstation, recipeType);
        }
    }
}
