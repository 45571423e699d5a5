// Stand-in for Mekanism's CableUtils: hands a container's energy to neighbouring energy handlers.
package mekanism.common.util;

import java.util.Collection;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.energy.IStrictEnergyHandler;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;

public final class CableUtils {

    private CableUtils() {
    }

    public static void emit(Collection<BlockEnergyCapabilityCache> targets, IEnergyContainer energyContainer) {
        emit(targets, energyContainer, Long.MAX_VALUE);
    }

    /**
     * Offers up to maxOutput of the stored energy to each target in turn and takes from the
     * container exactly what each one accepted.
     */
    public static void emit(Collection<BlockEnergyCapabilityCache> targets, IEnergyContainer energyContainer, long maxOutput) {
        if (targets == null || energyContainer == null) {
            return;
        }
        long remaining = energyContainer.extract(Math.min(energyContainer.getEnergy(), maxOutput), Action.SIMULATE, AutomationType.EXTERNAL);
        for (BlockEnergyCapabilityCache target : targets) {
            if (remaining <= 0) {
                return;
            }
            IStrictEnergyHandler handler = target.getCapability();
            if (handler == null) {
                continue;
            }
            long accepted = remaining - handler.insertEnergy(remaining, Action.EXECUTE);
            if (accepted > 0) {
                remaining -= energyContainer.extract(accepted, Action.EXECUTE, AutomationType.EXTERNAL);
            }
        }
    }
}
