// Stand-in for Mekanism's MekanismTags: the bio fuel item tags.
package mekanism.common.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class MekanismTags {
    private MekanismTags() {
    }

    public static final class Items {
        public static final TagKey<Item> FUELS_BIO = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("mekanism", "fuels/bio"));
        public static final TagKey<Item> FUELS_BLOCK_BIO = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("mekanism", "fuels/block/bio"));

        private Items() {
        }
    }
}
