/*
 * Checks the client-side registrations the loaded mod recorded: custom baked models for the
 * advanced solar generator blocks, block entity renderers for wind and bio generator tiles, item
 * client extensions for wind generator blocks, and menu screens for the four compact multiblocks.
 * It ends by building a screen for a placed evaporation tile through the registered screen factory
 * and checking the screen's class.
 */
package icu.kudikan.mekcompressiongenerators.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import icu.kudikan.mekcompressiongenerators.AddonTestSupport;
import icu.kudikan.mekcompressiongenerators.client.gui.GuiCompactEvaporation;
import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionContainers;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionGeneratorType;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionTileEntityTypes;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactEvaporation;

import java.util.ArrayList;
import java.util.List;

import mekanism.client.ClientRegistration;
import mekanism.client.model.baked.ExtensionBakedModel;
import mekanism.client.render.lib.QuadTransformation;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.generators.client.render.RenderBioGenerator;
import mekanism.generators.client.render.RenderWindGenerator;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.Test;

class MekCompressionClientTest {

    @Test
    void clientRegistersModelsRenderersItemExtensionsAndScreens() {
        ModLoader.LoadedMod mod = AddonTestSupport.mod();
        // For every base compressed ratio the custom model wrapper is applied with two null
        // arguments, and the model it returns must carry a translation of 0, 1, 0, the y axis
        // alone.
        for (CompressionRatio ratio : CompressionRatio.baseCompressedValues()) {
            var wrapper = ClientRegistration.customModels().get(MekCompressionBlocks.generatorBlock(MekCompressionGeneratorType.ADVANCED_SOLAR, ratio));
            var model = (ExtensionBakedModel.TransformedBakedModel) wrapper.apply(null, null);
            assertEquals(QuadTransformation.translate(0, 1, 0), model.getTransformation());
        }

        // Comparing whole lists checks order as well as content: every wind generator tile type
        // must come first, followed by every bio generator tile type, with nothing else between or
        // after.
        List<BlockEntityType<?>> expected = new ArrayList<>();
        MekCompressionTileEntityTypes.allWindGeneratorTiles().forEach(type -> expected.add(type.get()));
        MekCompressionTileEntityTypes.allGeneratorTiles(MekCompressionGeneratorType.BIO).forEach(type -> expected.add(type.get()));
        List<EntityRenderersEvent.RegisterRenderers.Registration> renderers = mod.renderers().getRegistrations();
        assertEquals(expected, renderers.stream().map(EntityRenderersEvent.RegisterRenderers.Registration::type).toList());
        // Only the first and last registrations are built, each with a fresh Context; given the
        // order checked above, the first is a wind tile and must get RenderWindGenerator, the last
        // a bio tile and must get RenderBioGenerator.
        assertInstanceOf(RenderWindGenerator.class, renderers.get(0).provider().create(new BlockEntityRendererProvider.Context()));
        assertInstanceOf(RenderBioGenerator.class, renderers.get(renderers.size() - 1).provider().create(new BlockEntityRendererProvider.Context()));

        // Item extensions must match the wind generator blocks exactly and in order, so an
        // extension on any other item fails this line.
        assertEquals(MekCompressionBlocks.allWindGeneratorBlocks(), mod.clientExtensions().getItemRegistrations().stream().map(registration -> registration.item()).toList());

        // Only keys equal to the four compact container types are counted, so screens for other
        // types do not change the result; it is 4 only if each of the four has a screen.
        assertEquals(4, mod.menuScreens().getScreens().keySet().stream().filter(type -> type == MekCompressionContainers.COMPACT_FISSION_REACTOR.get()
                || type == MekCompressionContainers.COMPACT_INDUSTRIAL_TURBINE.get() || type == MekCompressionContainers.COMPACT_FUSION_REACTOR.get()
                || type == MekCompressionContainers.COMPACT_EVAPORATION.get()).count());
        // A placed tile gives the container a real evaporation tile, and create() then goes
        // through the registered factory, which must produce a GuiCompactEvaporation.
        TileEntityCompactEvaporation evaporation = AddonTestSupport.place(AddonTestSupport.level(), "compact_evaporation", new BlockPos(0, 64, 0));
        Inventory inventory = new Inventory();
        Object screen = mod.menuScreens().create(new MekanismTileContainer<>(MekCompressionContainers.COMPACT_EVAPORATION, 0, inventory, evaporation),
                inventory, Component.empty());
        assertInstanceOf(GuiCompactEvaporation.class, screen);
    }
}
