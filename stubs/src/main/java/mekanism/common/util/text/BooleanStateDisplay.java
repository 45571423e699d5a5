// Stand-in for Mekanism's BooleanStateDisplay: a yes/no state shown as words.
package mekanism.common.util.text;

import net.minecraft.network.chat.Component;

public abstract class BooleanStateDisplay {
    protected final boolean value;

    protected BooleanStateDisplay(boolean value) {
        this.value = value;
    }

    public abstract Component getTextComponent();

    @Override
    public String toString() {
        return getTextComponent().getString();
    }

    /** "Active" or "Disabled". */
    public static class ActiveDisabled extends BooleanStateDisplay {
        private static final ActiveDisabled ACTIVE = new ActiveDisabled(true);
        private static final ActiveDisabled DISABLED = new ActiveDisabled(false);

        private ActiveDisabled(boolean value) {
            super(value);
        }

        public static ActiveDisabled of(boolean value) {
            return value ? ACTIVE : DISABLED;
        }

        @Override
        public Component getTextComponent() {
            // This stub gives fixed English text with no colour, whereas Mekanism's version gives
            // translated, coloured text.
            return Component.literal(value ? "Active" : "Disabled");
        }
    }
}
