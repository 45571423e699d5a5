// Stand-in for Mekanism's IHeatCapacitor: heat and the temperature it gives.
package mekanism.api.heat;

public interface IHeatCapacitor {
    double getHeat();

    void setHeat(double heat);

    double getHeatCapacity();

    void setHeatCapacity(double capacity, boolean updateHeat);

    default double getTemperature() {
        return getHeat() / getHeatCapacity();
    }

    default void handleHeat(double transfer) {
        setHeat(getHeat() + transfer);
    }
}
