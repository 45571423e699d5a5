/*
 * Binds client-side visuals for the compressed generators through static event handlers on the
 * client dist. Each handler iterates registry helpers, so it covers only what those helpers
 * return. Custom models, tile renderers, item render extensions and menu screens are all reused
 * from Mekanism. Screens that depend on optional integrations are delegated to the compat layer.
 */
package icu.kudikan.mekcompressiongenerators.client;

import icu.kudikan.mekcompressiongenerators.MekCompression;
import icu.kudikan.mekcompressiongenerators.client.gui.GuiCompactEvaporation;
import icu.kudikan.mekcompressiongenerators.client.gui.GuiCompactFissionReactor;
import icu.kudikan.mekcompressiongenerators.client.gui.GuiCompactFusionReactor;
import icu.kudikan.mekcompressiongenerators.client.gui.GuiCompactIndustrialTurbine;
import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionCompat;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionContainers;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionGeneratorType;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionTileEntityTypes;

import mekanism.client.ClientRegistration;
import mekanism.client.ClientRegistrationUtil;
import mekanism.client.model.baked.ExtensionBakedModel;
import mekanism.client.render.RenderPropertiesProvider;
import mekanism.client.render.lib.QuadTransformation;
import mekanism.generators.client.render.RenderBioGenerator;
import mekanism.generators.client.render.RenderWindGenerator;
import mekanism.generators.client.render.item.RenderWindGeneratorItem;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = MekCompression.MOD_ID, value = Dist.CLIENT)
public final class MekCompressionClient {

    /**
     * Holds only static event handlers and is never instantiated.
     */
    private MekCompressionClient() {
    }

    @SubscribeEvent
    public static void registerModels(FMLClientSetupEvent event) {
        // Only the ratios the compat layer reports as active get a model, so blocks for inactive
        // ratios are never looked up here.
        for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
            // The advanced solar model is wrapped so every quad is shifted up by one unit on the y
            // axis; the original baked model is otherwise left as is.
            ClientRegistration.addCustomModel(
                    MekCompressionBlocks.generatorBlock(MekCompressionGeneratorType.ADVANCED_SOLAR, ratio),
                    (original, modelEvent) -> new ExtensionBakedModel.TransformedBakedModel(original, QuadTransformation.translate(0, 1, 0)));
        }
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Wind generator tiles get the wind generator renderer. The raw BlockEntityType cast drops the
        // generic type so that a Mekanism renderer typed for its own tile class can be bound to
        // these types.
        for (var type : MekCompressionTileEntityTypes.allWindGeneratorTiles()) {
            event.registerBlockEntityRenderer((BlockEntityType) type.get(), RenderWindGenerator::new);
        }
        // The same raw cast lets the Mekanism bio generator renderer bind to each compressed bio
        // tile type.
        for (var type : MekCompressionTileEntityTypes.allGeneratorTiles(MekCompressionGeneratorType.BIO)) {
            event.registerBlockEntityRenderer((BlockEntityType) type.get(), RenderBioGenerator::new);
        }
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // A single properties instance, built on the wind generator item renderer, is shared by
        // every wind generator block item.
        var properties = new RenderPropertiesProvider.MekRenderProperties(RenderWindGeneratorItem.RENDERER);
        // Each block item is registered with the same properties object rather than a fresh one
        // per block.
        for (var block : MekCompressionBlocks.allWindGeneratorBlocks()) {
            ClientRegistrationUtil.registerItemExtensions(event, properties, block);
        }
    }

    @SubscribeEvent
    public static void registerOptionalScreens(RegisterMenuScreensEvent event) {
        // Each of the four compact multiblock menus is paired with its GUI constructor, which the
        // screen factory calls when that menu opens.
        ClientRegistrationUtil.registerScreen(event, MekCompressionContainers.COMPACT_FISSION_REACTOR,
                GuiCompactFissionReactor::new);
        ClientRegistrationUtil.registerScreen(event, MekCompressionContainers.COMPACT_INDUSTRIAL_TURBINE,
                GuiCompactIndustrialTurbine::new);
        ClientRegistrationUtil.registerScreen(event, MekCompressionContainers.COMPACT_FUSION_REACTOR,
                GuiCompactFusionReactor::new);
        ClientRegistrationUtil.registerScreen(event, MekCompressionContainers.COMPACT_EVAPORATION,
                GuiCompactEvaporation::new);

        // Screens for menus from optional integrations are registered last, through the compat
        // layer.
        MekCompressionCompat.registerOptionalClientScreens(event);
    }
}
