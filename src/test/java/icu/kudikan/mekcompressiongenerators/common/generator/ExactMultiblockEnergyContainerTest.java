/*
 * Unit tests of ExactMultiblockEnergyContainer, built without an owner. Four boolean flags decide
 * which of the external and internal insert and extract paths are open. The tests pin those paths
 * and the remainder returned by internal inserts. They also check that simulated and unchanged
 * requests do not fire the change callback, that the narrower views saturate, and the order of
 * fallback when reading saved data.
 */
package icu.kudikan.mekcompressiongenerators.common.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicInteger;

import mekanism.api.Action;
import mekanism.api.AutomationType;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class ExactMultiblockEnergyContainerTest {
    private static final BigInteger PAST_LONG = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.valueOf(1000));

    private static ExactMultiblockEnergyContainer input(long capacity) {
        // These flags open external insert and internal extract and close the other two paths, as
        // the first test shows.
        return new ExactMultiblockEnergyContainer(null, BigInteger.valueOf(capacity), true, false, false, true, null);
    }

    private static ExactMultiblockEnergyContainer output(long capacity) {
        // The opposite pairing: internal insert and external extract only.
        return new ExactMultiblockEnergyContainer(null, BigInteger.valueOf(capacity), false, true, true, false, null);
    }

    @Test
    void externalAndInternalPathsFollowTheirOwnFlags() {
        ExactMultiblockEnergyContainer input = input(100);
        // The return is the remainder, so 0 means all 40 were accepted from outside.
        assertEquals(0L, input.insert(40L, Action.EXECUTE, AutomationType.EXTERNAL));
        assertEquals(40L, input.getEnergy());
        // Internal insert is closed here, so all 10 come back.
        assertEquals(10L, input.insert(10L, Action.EXECUTE, AutomationType.INTERNAL));
        assertEquals(0L, input.extract(10L, Action.EXECUTE, AutomationType.EXTERNAL));
        assertEquals(10L, input.extract(10L, Action.EXECUTE, AutomationType.INTERNAL));
        assertTrue(input.neoForgeHandler().canReceive());
        assertFalse(input.neoForgeHandler().canExtract());

        ExactMultiblockEnergyContainer output = output(100);
        assertEquals(40L, output.insert(40L, Action.EXECUTE, AutomationType.EXTERNAL));
        assertEquals(0L, output.insert(40L, Action.EXECUTE, AutomationType.INTERNAL));
        // insertExact returns zero on this container.
        assertEquals(0, output.insertExact(BigNumberValues.of(5L), false).signum());
        assertEquals(15L, output.extract(15L, Action.EXECUTE, AutomationType.EXTERNAL));
        assertEquals(0L, output.extract(15L, Action.EXECUTE, AutomationType.INTERNAL));
    }

    @Test
    void internalInsertIntoAFullBufferReturnsEveryBaseUnit() {
        ExactMultiblockEnergyContainer output = output(25);
        // With 25 of room and 30 offered, 5 come back; a second insert into the now full buffer
        // returns all 30.
        assertEquals(5L, output.insert(30L, Action.EXECUTE, AutomationType.INTERNAL));
        assertEquals(30L, output.insert(30L, Action.EXECUTE, AutomationType.INTERNAL));
        assertEquals(25L, output.getEnergy());
    }

    @Test
    void simulationAndRepeatedRequestsStaySilent() {
        AtomicInteger changes = new AtomicInteger();
        ExactMultiblockEnergyContainer energy = new ExactMultiblockEnergyContainer(null, BigInteger.valueOf(100), true, true,
                true, true, changes::incrementAndGet);
        // A simulated insert and a refresh to the current capacity of 100 must not fire the
        // callback.
        energy.insertExact(BigNumberValues.of(50L), true);
        energy.refreshCapacity(BigNumberValues.of(100L));
        assertEquals(0, changes.get());
        assertTrue(energy.isEmpty());
        // Lowering the capacity to 10 is a real change and fires the callback once.
        energy.refreshCapacity(BigNumberValues.of(10L));
        assertEquals(1, changes.get());
        energy.insertExact(BigNumberValues.of(10L), false);
        energy.refreshCapacity(BigNumberValues.of(1L));
        // With 10 stored, a request for 1 leaves the capacity at 10, never below the stored
        // amount.
        assertEquals(10L, energy.getMaxEnergy());
    }

    @Test
    void viewsSaturatePastTheirRange() {
        // All four flags are true so every path and view is open; the callback is null.
        ExactMultiblockEnergyContainer energy = new ExactMultiblockEnergyContainer(null, PAST_LONG, true, true, true, true, null);
        energy.setEnergyExact(PAST_LONG);
        assertEquals(Long.MAX_VALUE, energy.getEnergy());
        assertEquals(Long.MAX_VALUE, energy.fluxLongHandler().getEnergyStoredL());
        assertEquals(Integer.MAX_VALUE, energy.neoForgeHandler().getMaxEnergyStored());
        assertEquals(PAST_LONG, energy.bigIntegerHandler().getEnergyStoredBI());
        // The int view saturates at Integer.MAX_VALUE, yet an extract of that size through it is
        // taken from the exact amount, leaving PAST_LONG − Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, energy.neoForgeHandler().extractEnergy(Integer.MAX_VALUE, false));
        assertEquals(PAST_LONG.subtract(BigInteger.valueOf(Integer.MAX_VALUE)), energy.bigIntegerHandler().getEnergyStoredBI());
    }

    @Test
    void persistentDataFallsBackInOrderOfPrecisionAndAnEmptyBufferClearsItsKeys() {
        ExactMultiblockEnergyContainer energy = new ExactMultiblockEnergyContainer(null, PAST_LONG, true, true, true, true, null);
        energy.setEnergyExact(PAST_LONG);
        CompoundTag tag = energy.serializeNBT(null);
        // The restored store has capacity 1, yet reading sets the full PAST_LONG amount.
        ExactMultiblockEnergyContainer restored = input(1);
        restored.deserializeNBT(null, tag);
        assertEquals(PAST_LONG, restored.bigIntegerHandler().getEnergyStoredBI());

        tag.put("mekcompression_generators:stored_big_number", new CompoundTag());
        tag.putString("mekcompression_generators:stored_exact", "x");
        tag.putLong("stored", 99L);
        // readPersistentData uses the same keys; with the big-number and string entries unusable,
        // it falls back to the long 99.
        restored.readPersistentData(tag);
        assertEquals(99L, restored.getEnergy());

        // Writing an empty store into a tag that already holds all three keys removes them instead
        // of writing zeros.
        input(10).writePersistentData(tag);
        assertFalse(tag.contains("stored"));
        assertFalse(tag.contains("mekcompression_generators:stored_exact"));
        assertFalse(tag.contains("mekcompression_generators:stored_big_number"));
    }
}
