// Stand-in for Mekanism's BasicHeatCapacitor: starts at the ambient temperature.
package mekanism.common.capabilities.heat;

import mekanism.api.IContentsListener;
import mekanism.api.heat.IHeatCapacitor;

public class BasicHeatCapacitor implements IHeatCapacitor {
    private final IContentsListener listener;
    private double heatCapacity;
    private double heat;

    public BasicHeatCapacitor(double heatCapacity, double inverseConduction, double inverseInsulation,
            CachedAmbientTemperature ambient, IContentsListener listener) {
        // The inverse conduction and inverse insulation arguments are dropped here, whereas
        // Mekanism's capacitor keeps them for its conduction and insulation values.
        this.heatCapacity = heatCapacity;
        this.listener = listener;
        this.heat = heatCapacity * (ambient == null ? CachedAmbientTemperature.AMBIENT : ambient.getTemperature());
    }

    @Override
    public double getHeat() {
        return heat;
    }

    @Override
    public void setHeat(double heat) {
        this.heat = heat;
        if (listener != null) {
            listener.onContentsChanged();
        }
    }

    @Override
    public double getHeatCapacity() {
        return heatCapacity;
    }

    /** With updateHeat the temperature stays the same: the heat is rescaled to the new capacity. */
    @Override
    public void setHeatCapacity(double capacity, boolean updateHeat) {
        if (updateHeat && heatCapacity > 0D) {
            heat = heat / heatCapacity * capacity;
        }
        heatCapacity = capacity;
    }
}
