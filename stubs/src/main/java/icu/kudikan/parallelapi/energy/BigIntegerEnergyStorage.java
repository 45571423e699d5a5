// Stand-in for the parallel API's BigIntegerEnergyStorage, written from the add-on's callers.
package icu.kudikan.parallelapi.energy;

import java.math.BigInteger;

/**
 * Energy storage counted in BigIntegers. receive and extract return the amount moved.
 */
public interface BigIntegerEnergyStorage {
    BigInteger receiveEnergyBI(BigInteger maxReceive, boolean simulate);

    BigInteger extractEnergyBI(BigInteger maxExtract, boolean simulate);

    BigInteger getEnergyStoredBI();

    BigInteger getMaxEnergyStoredBI();

    boolean canExtract();

    boolean canReceive();
}
