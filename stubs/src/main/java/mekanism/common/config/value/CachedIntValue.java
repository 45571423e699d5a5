// Stand-in for Mekanism's CachedIntValue: a config value, fixed here.
package mekanism.common.config.value;

import java.util.function.IntSupplier;

public class CachedIntValue implements IntSupplier {
    private final int value;

    public CachedIntValue(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    @Override
    public int getAsInt() {
        return value;
    }
}
