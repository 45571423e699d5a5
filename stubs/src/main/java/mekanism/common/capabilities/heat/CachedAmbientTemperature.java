// Stand-in for Mekanism's CachedAmbientTemperature: the surroundings' temperature.
package mekanism.common.capabilities.heat;

public class CachedAmbientTemperature {
    public static final double AMBIENT = 300D;

    public double getTemperature() {
        return AMBIENT;
    }
}
