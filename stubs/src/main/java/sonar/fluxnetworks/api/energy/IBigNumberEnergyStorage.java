// Stand-in for the Flux Networks API's IBigNumberEnergyStorage, written from the add-on's callers.
package sonar.fluxnetworks.api.energy;

/**
 * Energy storage counted in BigNumbers. receive and extract return the amount moved.
 */
public interface IBigNumberEnergyStorage {
    BigNumber receiveEnergy(BigNumber maxReceive, boolean simulate);

    BigNumber extractEnergy(BigNumber maxExtract, boolean simulate);

    BigNumber getEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
