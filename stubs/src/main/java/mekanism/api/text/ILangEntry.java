// Stand-in for Mekanism's ILangEntry: a translation key with helpers.
package mekanism.api.text;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public interface ILangEntry {
    String getTranslationKey();

    default MutableComponent translate(Object... args) {
        return Component.translatable(getTranslationKey(), args);
    }

    /** The colour is a drawing concern; the text is the same. */
    default MutableComponent translateColored(EnumColor color, Object... args) {
        return translate(args);
    }
}
