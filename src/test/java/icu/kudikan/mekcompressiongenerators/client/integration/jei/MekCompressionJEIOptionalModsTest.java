/*
 * Checks which add-on items JEI receives as recipe catalysts, and which items it hides once the
 * runtime is available. Both tests use the JEI starter from the test support. They build their
 * expected registry ids with ids, which walks CompressionRatio in declaration order. The catalyst
 * lists are therefore compared in that order, while the hidden items are compared as a set.
 */
package icu.kudikan.mekcompressiongenerators.client.integration.jei;

import static org.junit.jupiter.api.Assertions.*;

import icu.kudikan.mekcompressiongenerators.AddonTestSupport;
import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mekanism.client.recipe_viewer.jei.MekanismJEI;
import mekanism.client.recipe_viewer.type.RecipeViewerRecipeType;
import mekanism.generators.client.recipe_viewer.GeneratorsRVRecipeType;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.startup.JeiStarter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class MekCompressionJEIOptionalModsTest {

    /**
     * Builds "mekcompression_generators:<kind>_<suffix>" for each ratio in enum order. The X1
     * ratio has no suffix and is added as the plain "<kind>" only when bare is true. With bare
     * false the list starts at the first compressed ratio.
     */
    private static List<String> ids(String kind, boolean bare) {
        List<String> ids = new ArrayList<>();
        for (CompressionRatio ratio : CompressionRatio.values()) {
            if (ratio != CompressionRatio.X1 || bare) {
                ids.add("mekcompression_generators:" + kind + (ratio == CompressionRatio.X1 ? "" : "_" + ratio.suffix()));
            }
        }
        return ids;
    }

    // Job 24: JEI finds the plugin at client start; each compact fission, boiler, evaporation and SPS block is a
    // catalyst of its Mekanism category.
    @Test
    void compactBlocksBecomeCatalystsOfMekanismCategories() {
        // Each catalyst is turned into its item registry id so the lists compare as strings.
        // Map.equals ignores key order, so only the order within each list matters.
        Map<RecipeType<?>, List<String>> catalysts = new LinkedHashMap<>();
        AddonTestSupport.mod().jei().getCatalysts().forEach((type, items) ->
                catalysts.put(type, items.stream().map(item -> BuiltInRegistries.ITEM.getKey(item.asItem()).toString()).toList()));
        assertEquals(Map.of(
                MekanismJEI.genericRecipeType(GeneratorsRVRecipeType.FISSION), ids("compact_fission_reactor", true),
                MekanismJEI.genericRecipeType(RecipeViewerRecipeType.BOILER), ids("compact_boiler", true),
                MekanismJEI.genericRecipeType(RecipeViewerRecipeType.EVAPORATING), ids("compact_evaporation", true),
                MekanismJEI.genericRecipeType(RecipeViewerRecipeType.SPS), ids("compact_sps", true)), catalysts);
    }

    // Hidden: the compressed compact items only, not bare ones, generators or another mod's compact_ ids.
    @Test
    void runtimeHidesExactlyTheCompressedCompactItems() {
        JeiStarter jei = AddonTestSupport.mod().jei();
        // Registers a foreign item whose path also starts with compact_ before the runtime starts.
        // The hiding must therefore match on the add-on namespace as well as the path.
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("othermod", "compact_boiler_x8"), new Item(new Item.Properties()));
        jei.runtimeAvailable();
        // Only item stacks may be hidden; no other ingredient type may have an entry.
        assertEquals(Set.of(VanillaTypes.ITEM_STACK), jei.getHidden().keySet());
        List<String> hidden = jei.getHidden().get(VanillaTypes.ITEM_STACK).stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(((ItemStack) stack).getItem()).toString()).toList();
        Set<String> expected = new HashSet<>();
        for (String kind : List.of("fission_reactor", "industrial_turbine", "fusion_reactor", "boiler", "evaporation", "sps", "naquadah_reactor")) {
            expected.addAll(ids("compact_" + kind, false));
        }
        // Comparing sizes as well as sets catches a duplicate in the hidden list, which the
        // HashSet below would collapse.
        assertEquals(expected.size(), hidden.size());
        assertEquals(expected, new HashSet<>(hidden));
    }
}
