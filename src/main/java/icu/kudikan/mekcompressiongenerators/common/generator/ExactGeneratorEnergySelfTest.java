/*
 * Checks, at the first call to run that succeeds, that ExactGeneratorEnergyContainer keeps amounts
 * above long range exact. The checks cover insertion, simulation, shrinking the capacity,
 * extraction and a round trip through NBT. The first check that fails throws an
 * IllegalStateException that names it.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigInteger;

import sonar.fluxnetworks.api.energy.BigNumber;

public final class ExactGeneratorEnergySelfTest {

    /**
     * Long.MAX_VALUE + 17 lies just past long range, so these checks show that nothing is clamped;
     * the capacity is twice that.
     */
    private static final BigNumber HUGE = BigNumber.valueOf(BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.valueOf(17L)));
    private static final BigNumber HUGE_CAPACITY = BigNumberValues.multiply(HUGE, BigNumberValues.of(2L));
    private static boolean executed;

    private ExactGeneratorEnergySelfTest() {
    }

    /**
     * The method is synchronized, and the flag is set only after every check passes, so a failed
     * run throws and the next call runs all the checks again.
     */
    public static synchronized void run() {
        if (executed) {
            return;
        }

        ExactGeneratorEnergyContainer container = new ExactGeneratorEnergyContainer(HUGE_CAPACITY, ExactGeneratorEnergySelfTest::ignoreContents);
        require(container.insertExact(HUGE, false).compareTo(HUGE) == 0, "exact insert");
        require(container.storedExact().compareTo(HUGE) == 0, "exact stored value");

        require(container.insertExact(BigNumberValues.one(), true).compareTo(BigNumberValues.one()) == 0, "simulation amount");
        require(container.storedExact().compareTo(HUGE) == 0, "simulation mutation");

        // Asks for capacity 1 while HUGE is stored; the effective capacity must stay at HUGE.
        container.refreshCapacity(BigNumberValues.one());
        require(container.capacityExact().compareTo(HUGE) == 0, "safe shrink retains stored energy");

        // Taking 17 leaves exactly Long.MAX_VALUE.
        BigNumber accepted = container.extractExact(BigNumberValues.of(17L), false);
        require(accepted.compareTo(BigNumberValues.of(17L)) == 0, "exact extraction");
        BigNumber expected = HUGE.deepCopy();
        expected.subtract(BigNumberValues.of(17L));
        require(container.storedExact().compareTo(expected) == 0, "exact extraction result");

        // The target starts with capacity 1, and reading the saved tag raises its capacity to fit.
        // A null provider is passed because the container's NBT methods do not use it.
        ExactGeneratorEnergyContainer restored = new ExactGeneratorEnergyContainer(BigNumberValues.one(), ExactGeneratorEnergySelfTest::ignoreContents);
        restored.deserializeNBT(null, container.serializeNBT(null));
        require(restored.storedExact().compareTo(container.storedExact()) == 0, "exact BigNumber NBT round trip");

        executed = true;
    }

    private static void ignoreContents() {
    }

    private static void require(boolean condition, String name) {
        if (!condition) {
            throw new IllegalStateException("Compressed generator exact-energy self-test failed: " + name);
        }
    }
}
