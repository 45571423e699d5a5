/*
 * Unit tests of ExactGeneratorEnergyContainer, whose exact amount is a BigInteger and whose long,
 * int, BigInteger and big-number views are derived from it. They cover capacity tracking,
 * simulation, the long insert and extract paths, and saturation of the narrower views. They also
 * check that the handlers only give energy out, and that NBT round trips and their fallbacks work.
 * Containers are built directly with a no-op change callback, so no level is needed.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigInteger;

import mekanism.api.Action;
import mekanism.api.AutomationType;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class ExactGeneratorEnergyContainerTest {
    /**
     * Ten times Long.MAX_VALUE, so the long and int views must saturate.
     */
    private static final BigInteger PAST_LONG = BigInteger.valueOf(Long.MAX_VALUE).multiply(BigInteger.TEN);

    /**
     * The Runnable is the change callback; here it does nothing.
     */
    private static ExactGeneratorEnergyContainer container(long capacity) {
        return new ExactGeneratorEnergyContainer(BigInteger.valueOf(capacity), () -> {
        });
    }

    @Test
    void capacityNeverFallsBelowStoredAndFollowsTheRequestDown() {
        ExactGeneratorEnergyContainer energy = container(100);
        energy.insertExact(BigNumberValues.of(100L), false);
        // Asking for capacity 1 while 100 is stored leaves the capacity at 100, since it may not
        // drop below the stored amount.
        energy.refreshCapacity(BigNumberValues.one());
        assertEquals(100L, energy.getMaxEnergy());
        energy.extractExact(BigNumberValues.of(40L), false);
        // After 40 is taken, the capacity follows the stored amount down to 60, still above the
        // requested 1.
        assertEquals(60L, energy.getMaxEnergy());
        energy.setEnergyExact(BigNumberValues.of(500L));
        // Setting 500 directly raises the capacity to match instead of clipping the amount.
        assertEquals(500L, energy.getMaxEnergy());
    }

    @Test
    void simulationReportsTheAmountButChangesNothing() {
        ExactGeneratorEnergyContainer energy = container(100);
        // insertExact returns the amount accepted, 100 of the 150 offered, not the remainder. With
        // simulate true the store stays empty.
        assertEquals(0, energy.insertExact(BigNumberValues.of(150L), true).compareTo(BigNumberValues.of(100L)));
        assertTrue(energy.isEmpty());
        energy.insertExact(BigNumberValues.of(30L), false);
        // A simulated extract of 50 from 30 reports 30 and leaves 30 stored.
        assertEquals(0, energy.extractExact(BigNumberValues.of(50L), true).compareTo(BigNumberValues.of(30L)));
        assertEquals(30L, energy.getEnergy());
    }

    @Test
    void longInsertTakesOnlyInternalEnergyAndReturnsTheRest() {
        ExactGeneratorEnergyContainer energy = container(200);
        // EXTERNAL inserts are refused whole, so all 500 come back.
        assertEquals(500L, energy.insert(500L, Action.EXECUTE, AutomationType.EXTERNAL));
        // INTERNAL fills the 200 and returns the 300 that did not fit. This is the remainder, the
        // opposite sense from insertExact's return.
        assertEquals(300L, energy.insert(500L, Action.EXECUTE, AutomationType.INTERNAL));
        assertEquals(200L, energy.getEnergy());
        // A negative amount is handed back unchanged and stores nothing.
        assertEquals(-5L, energy.insert(-5L, Action.EXECUTE, AutomationType.INTERNAL));
        // Extraction is open to EXTERNAL automation, so 50 of the 200 leave.
        assertEquals(50L, energy.extract(50L, Action.EXECUTE, AutomationType.EXTERNAL));
        // setEnergy rejects a negative amount with an exception instead of clamping it.
        assertThrows(IllegalArgumentException.class, () -> energy.setEnergy(-1L));
    }

    @Test
    void viewsSaturatePastTheirRangeWhileTheExactAmountStays() {
        ExactGeneratorEnergyContainer energy = new ExactGeneratorEnergyContainer(PAST_LONG, () -> {
        });
        energy.insertExact(PAST_LONG, false);
        assertEquals(Long.MAX_VALUE, energy.getEnergy());
        assertEquals(Long.MAX_VALUE, energy.fluxLongHandler().getEnergyStoredL());
        assertEquals(Integer.MAX_VALUE, energy.neoForgeHandler().getEnergyStored());
        assertEquals(PAST_LONG, energy.bigIntegerHandler().getEnergyStoredBI());
        // Extracting Long.MAX_VALUE through the long handler removes exactly that amount from the
        // exact store, which leaves nine times Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, energy.fluxLongHandler().extractEnergyL(Long.MAX_VALUE, false));
        assertEquals(PAST_LONG.subtract(BigInteger.valueOf(Long.MAX_VALUE)), energy.bigIntegerHandler().getEnergyStoredBI());
    }

    @Test
    void handlersOnlyGiveEnergyOut() {
        ExactGeneratorEnergyContainer energy = container(100);
        energy.insertExact(BigNumberValues.of(100L), false);
        // canReceive is false and every receive path returns zero, so the handlers only let energy
        // leave.
        assertFalse(energy.neoForgeHandler().canReceive());
        assertEquals(0, energy.neoForgeHandler().receiveEnergy(10, false));
        assertEquals(0L, energy.fluxLongHandler().receiveEnergyL(10L, false));
        assertEquals(BigInteger.ZERO, energy.bigIntegerHandler().receiveEnergyBI(BigInteger.TEN, false));
        assertTrue(energy.bigNumberHandler().canExtract());
        assertEquals(10, energy.neoForgeHandler().extractEnergy(10, false));
        assertEquals(90L, energy.getEnergy());
        // An empty container with capacity 0 reports that nothing can be extracted.
        assertFalse(container(0).neoForgeHandler().canExtract());
    }

    @Test
    void nbtWritesThreeKeysAndReadsTheMostExactThatParses() {
        ExactGeneratorEnergyContainer energy = new ExactGeneratorEnergyContainer(PAST_LONG, () -> {
        });
        energy.insertExact(PAST_LONG, false);
        CompoundTag tag = energy.serializeNBT(null);
        // The long key holds the saturated value, the string key the exact decimal, and the
        // big-number key a compound.
        assertEquals(Long.MAX_VALUE, tag.getLong("stored"));
        assertEquals(PAST_LONG.toString(), tag.getString("mekcompression_generators:stored_exact"));
        assertTrue(tag.contains("mekcompression_generators:stored_big_number"));

        ExactGeneratorEnergyContainer restored = container(1);
        // The restored container has capacity 1, yet reading must set the full amount past it.
        restored.deserializeNBT(null, tag);
        assertEquals(PAST_LONG, restored.bigIntegerHandler().getEnergyStoredBI());

        // A broken big-number entry falls back to the decimal string, a broken string to the long.
        tag.put("mekcompression_generators:stored_big_number", new CompoundTag());
        tag.putString("mekcompression_generators:stored_exact", "12345");
        restored.deserializeNBT(null, tag);
        // With the big-number entry replaced by an empty compound, reading falls back to the
        // string key.
        assertEquals(12345L, restored.getEnergy());
        tag.putString("mekcompression_generators:stored_exact", "not a number");
        tag.putLong("stored", 777L);
        restored.deserializeNBT(null, tag);
        // With the string unparsable as well, the long key's 777 is used.
        assertEquals(777L, restored.getEnergy());
        tag.putLong("stored", -5L);
        restored.deserializeNBT(null, tag);
        // A negative long is not stored; the container ends empty.
        assertTrue(restored.isEmpty());

        // Without any key the stored energy stays; an empty buffer writes an empty tag.
        energy.deserializeNBT(null, new CompoundTag());
        // A tag without any of the keys leaves the earlier amount in place.
        assertEquals(PAST_LONG, energy.bigIntegerHandler().getEnergyStoredBI());
        assertTrue(container(5).serializeNBT(null).isEmpty());
    }

    @Test
    void selfTestPasses() {
        // A second run in the same JVM must pass as well.
        assertDoesNotThrow(ExactGeneratorEnergySelfTest::run);
        assertDoesNotThrow(ExactGeneratorEnergySelfTest::run);
    }
}
