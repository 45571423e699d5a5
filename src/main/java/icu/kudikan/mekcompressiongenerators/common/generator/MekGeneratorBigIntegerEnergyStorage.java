package icu.kudikan.mekcompressiongenerators.common.generator;

import icu.kudikan.parallelapi.energy.BigIntegerEnergyStorage;

/**
 * Deprecated alias of icu.kudikan.parallelapi.energy.BigIntegerEnergyStorage;
 * implement that interface directly.
 */
@Deprecated(forRemoval = false)
public interface MekGeneratorBigIntegerEnergyStorage extends BigIntegerEnergyStorage {
}
