// Stand-in for Mekanism's ILangEntry: a translation key with helpers.
package mekanism.api.text;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public interface ILangEntry {
    String getTranslationKey();

    /** Colour arguments only style the text that follows them, so they are left out of the text. */
    default MutableComponent translate(Object... args) {
        return Component.translatable(getTranslationKey(), java.util.Arrays.stream(args).filter(arg -> !(arg instanceof EnumColor)).toArray());
    }

    /** The colour is a drawing concern; the text is the same. */
    default MutableComponent translateColored(EnumColor color, Object... args) {
        return translate(args);
    }
}
