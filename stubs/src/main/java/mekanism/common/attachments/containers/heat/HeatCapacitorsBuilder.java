// Stand-in for Mekanism's HeatCapacitorsBuilder: an item's heat capacitors.
package mekanism.common.attachments.containers.heat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mekanism.common.attachments.containers.creator.BaseContainerCreator;
import mekanism.common.capabilities.heat.BasicHeatCapacitor;

public final class HeatCapacitorsBuilder {
    private final List<Supplier<?>> capacitors = new ArrayList<>();

    public static HeatCapacitorsBuilder builder() {
        return new HeatCapacitorsBuilder();
    }

    public HeatCapacitorsBuilder addBasic(double heatCapacity, double inverseConduction, double inverseInsulation) {
        // Unlike Mekanism's, these capacitors have no listener and keep nothing on the item stack.
        capacitors.add(() -> new BasicHeatCapacitor(heatCapacity, inverseConduction, inverseInsulation, null, null));
        return this;
    }

    public BaseContainerCreator build() {
        return new BaseContainerCreator(capacitors);
    }
}
