// Stand-in for Mekanism's ClientRegistration: keeps the custom model wrappers asked for per block, and
// registers Mekanism's own boiler and SPS screens for its container types (the loader puts it on the mod bus).
package mekanism.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import mekanism.client.gui.GuiSPS;
import mekanism.client.gui.GuiThermoelectricBoiler;
import mekanism.common.registries.MekanismContainerTypes;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class ClientRegistration {
    private static final Map<Holder<Block>, BiFunction<BakedModel, Object, BakedModel>> CUSTOM_MODELS = new LinkedHashMap<>();

    private ClientRegistration() {
    }

    /** The wrapper gets the block's baked model and the model event; what it returns replaces the model. */
    public static void addCustomModel(Holder<Block> block, BiFunction<BakedModel, Object, BakedModel> wrapper) {
        synchronized (CUSTOM_MODELS) {
            CUSTOM_MODELS.put(block, wrapper);
        }
    }

    public static Map<Holder<Block>, BiFunction<BakedModel, Object, BakedModel>> customModels() {
        synchronized (CUSTOM_MODELS) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(CUSTOM_MODELS));
        }
    }

    public static void registerScreens(RegisterMenuScreensEvent event) {
        ClientRegistrationUtil.registerScreen(event, MekanismContainerTypes.THERMOELECTRIC_BOILER, GuiThermoelectricBoiler::new);
        ClientRegistrationUtil.registerScreen(event, MekanismContainerTypes.SPS, GuiSPS::new);
    }
}
