// Stand-in for Mekanism's CachedDoubleValue: a config value, fixed here.
package mekanism.common.config.value;

import java.util.function.DoubleSupplier;

public class CachedDoubleValue implements DoubleSupplier {
    private final double value;

    public CachedDoubleValue(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }

    @Override
    public double getAsDouble() {
        return value;
    }
}
