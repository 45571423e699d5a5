// Stand-in for the Flux Networks API's IFNEnergyStorage, written from the add-on's callers.
package sonar.fluxnetworks.api.energy;

/**
 * Energy storage counted in longs. receive and extract return the amount moved.
 */
public interface IFNEnergyStorage {
    long receiveEnergyL(long maxReceive, boolean simulate);

    long extractEnergyL(long maxExtract, boolean simulate);

    long getEnergyStoredL();

    long getMaxEnergyStoredL();

    boolean canExtract();

    boolean canReceive();
}
