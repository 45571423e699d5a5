package icu.kudikan.mekcompressiongenerators.client.integration.jei;

import static org.junit.jupiter.api.Assertions.*;

import icu.kudikan.mekcompressiongenerators.AddonTestSupport;
import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mekanism.client.recipe_viewer.jei.MekanismJEI;
import mekanism.client.recipe_viewer.type.RecipeViewerRecipeType;
import mekanism.generators.client.recipe_viewer.GeneratorsRVRecipeType;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class MekCompressionJEIOptionalModsTest {

    private static List<String> ids(String kind, boolean bare) {
        List<String> ids = new ArrayList<>();
        for (CompressionRatio ratio : CompressionRatio.values()) {
            if (ratio != CompressionRatio.X1 || bare) {
                ids.add("mekcompression_generators:" + kind + (ratio == CompressionRatio.X1 ? "" : "_" + ratio.suffix()));
            }
        }
        return ids;
    }

    // Job 24: each compact fission, boiler, evaporation and SPS block is a catalyst of its Mekanism category.
    @Test
    void compactBlocksBecomeCatalystsOfMekanismCategories() {
        AddonTestSupport.mod();
        Map<RecipeType<?>, List<String>> catalysts = new LinkedHashMap<>();
        new MekCompressionJEI().registerRecipeCatalysts((item, types) -> {
            assertEquals(1, types.length);
            catalysts.computeIfAbsent(types[0], type -> new ArrayList<>()).add(BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        });
        assertEquals(Map.of(
                MekanismJEI.genericRecipeType(GeneratorsRVRecipeType.FISSION), ids("compact_fission_reactor", true),
                MekanismJEI.genericRecipeType(RecipeViewerRecipeType.BOILER), ids("compact_boiler", true),
                MekanismJEI.genericRecipeType(RecipeViewerRecipeType.EVAPORATING), ids("compact_evaporation", true),
                MekanismJEI.genericRecipeType(RecipeViewerRecipeType.SPS), ids("compact_sps", true)), catalysts);
    }

    // Hidden: the compressed compact items only, not bare ones, generators or another mod's compact_ ids.
    @Test
    void runtimeHidesExactlyTheCompressedCompactItems() {
        AddonTestSupport.mod();
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("othermod", "compact_boiler_x8"), new Item(new Item.Properties()));
        Set<String> hidden = new HashSet<>();
        new MekCompressionJEI().onRuntimeAvailable(() -> new IIngredientManager() {
            @Override
            public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) {
                assertSame(VanillaTypes.ITEM_STACK, type);
                ingredients.forEach(stack -> assertTrue(hidden.add(BuiltInRegistries.ITEM.getKey(((ItemStack) stack).getItem()).toString())));
            }
        });
        Set<String> expected = new HashSet<>();
        for (String kind : List.of("fission_reactor", "industrial_turbine", "fusion_reactor", "boiler", "evaporation", "sps", "naquadah_reactor")) {
            expected.addAll(ids("compact_" + kind, false));
        }
        assertEquals(expected, hidden);
    }
}
