// Stand-in for Mekanism's CachedLongValue: a config value, fixed here.
package mekanism.common.config.value;

import java.util.function.LongSupplier;

public class CachedLongValue implements LongSupplier {
    private final long value;

    public CachedLongValue(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    @Override
    public long getAsLong() {
        return value;
    }
}
