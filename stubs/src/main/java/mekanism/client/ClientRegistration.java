// Stand-in for Mekanism's ClientRegistration: keeps the custom model wrappers asked for per block.
package mekanism.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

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
}
