// Stand-in for Mekanism's EnergyContainerHelper: containers exposed on chosen sides of a facing.
package mekanism.common.capabilities.holder.energy;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import mekanism.api.RelativeSide;
import mekanism.api.energy.IEnergyContainer;

import net.minecraft.core.Direction;

public final class EnergyContainerHelper {
    private final Supplier<Direction> facing;
    private final Map<IEnergyContainer, Set<RelativeSide>> containers = new LinkedHashMap<>();

    private EnergyContainerHelper(Supplier<Direction> facing) {
        this.facing = facing;
    }

    public static EnergyContainerHelper forSide(Supplier<Direction> facing) {
        return new EnergyContainerHelper(facing);
    }

    /** No sides given means every side. */
    public EnergyContainerHelper addContainer(IEnergyContainer container, RelativeSide... sides) {
        containers.put(container, sides.length == 0 ? EnumSet.allOf(RelativeSide.class) : EnumSet.of(sides[0], sides));
        return this;
    }

    /** A null side sees every container. */
    public IEnergyContainerHolder build() {
        return side -> {
            List<IEnergyContainer> result = new ArrayList<>();
            containers.forEach((container, sides) -> {
                if (side == null || sides.contains(RelativeSide.fromDirections(facing.get(), side))) {
                    result.add(container);
                }
            });
            return result;
        };
    }
}
