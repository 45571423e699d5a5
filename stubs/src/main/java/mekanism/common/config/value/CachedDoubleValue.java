// Stand-in for Mekanism's CachedDoubleValue: a config value, fixed here.
package mekanism.common.config.value;

public class CachedDoubleValue {
    private final double value;

    public CachedDoubleValue(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }
}
