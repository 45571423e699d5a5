// Stand-in for Mekanism's IHeatCapacitorHolder: a tile's containers by side.
package mekanism.common.capabilities.holder.heat;

import java.util.List;

import mekanism.api.heat.IHeatCapacitor;

import net.minecraft.core.Direction;

@FunctionalInterface
public interface IHeatCapacitorHolder {
    List<IHeatCapacitor> getHeatCapacitors(Direction side);
}
