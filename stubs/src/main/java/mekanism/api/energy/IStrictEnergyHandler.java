// Stand-in for Mekanism's IStrictEnergyHandler: a block's energy as seen from outside.
package mekanism.api.energy;

import mekanism.api.Action;

public interface IStrictEnergyHandler {
    int getEnergyContainerCount();

    long getEnergy(int container);

    /** Returns what was not inserted. */
    long insertEnergy(long amount, Action action);

    /** Returns what was extracted. */
    long extractEnergy(long amount, Action action);
}
