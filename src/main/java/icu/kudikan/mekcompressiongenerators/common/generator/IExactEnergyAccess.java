/*
 * Lets an object hand out its exact multiblock energy container.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

public interface IExactEnergyAccess {
    ExactMultiblockEnergyContainer exactEnergy();
}
