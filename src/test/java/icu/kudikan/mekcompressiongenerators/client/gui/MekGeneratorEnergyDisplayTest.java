/*
 * Checks MekGeneratorEnergyDisplay: format() turns BigInteger energy into short strings with
 * suffixes in steps of 1000 and at most four significant digits, then engineering notation past
 * the last suffix. stored(), rate() and level() build FE lines and a bar level from it, with null
 * giving zero.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class MekGeneratorEnergyDisplayTest {

    @Test
    void formatsCompactlyThenInEngineeringNotation() {
        // Null and negative inputs both give "0".
        assertEquals("0", MekGeneratorEnergyDisplay.format((BigInteger) null));
        assertEquals("0", MekGeneratorEnergyDisplay.format(BigInteger.valueOf(-5)));
        assertEquals("999", MekGeneratorEnergyDisplay.format(BigInteger.valueOf(999)));
        assertEquals("1.5K", MekGeneratorEnergyDisplay.format(BigInteger.valueOf(1_500)));
        assertEquals("1M", MekGeneratorEnergyDisplay.format(BigInteger.valueOf(1_000_000)));
        // 1,234,567 keeps four significant digits, so 1.2345 rounds to 1.235M.
        assertEquals("1.235M", MekGeneratorEnergyDisplay.format(BigInteger.valueOf(1_234_567)));
        // Long.MAX_VALUE is about 9.223e18, and E stands for 10^18 here.
        assertEquals("9.223E", MekGeneratorEnergyDisplay.format(BigInteger.valueOf(Long.MAX_VALUE)));
        // 1000^38 is the last suffix; past it the whole value is shown in engineering notation.
        assertEquals("12Att", MekGeneratorEnergyDisplay.format(BigInteger.valueOf(12).multiply(BigInteger.TEN.pow(114))));
        assertEquals("1E+120", MekGeneratorEnergyDisplay.format(BigInteger.TEN.pow(120)));
        // 12345 times 10^117 is 1.2345e121; the exponent stays a multiple of 3, so it reads
        // 12.35E+120.
        assertEquals("12.35E+120", MekGeneratorEnergyDisplay.format(new BigInteger("12345").multiply(BigInteger.TEN.pow(117))));
    }

    @Test
    void energyLinesAreLabelledInFeAndAnEmptyContainerShowsZero() {
        // A null container of either kind gives "0 / 0 FE".
        assertEquals("0 / 0 FE", MekGeneratorEnergyDisplay.stored((ExactGeneratorEnergyContainer) null).getString());
        assertEquals("0 / 0 FE", MekGeneratorEnergyDisplay.stored((ExactMultiblockEnergyContainer) null).getString());
        assertEquals("1.5K FE/t", MekGeneratorEnergyDisplay.rate(BigInteger.valueOf(1_500)).getString());
        assertEquals(0D, MekGeneratorEnergyDisplay.level(null));
        // A capacity of 2,000 holding 1,500 reads 1.5K / 2K FE, with the trailing zeros dropped.
        ExactGeneratorEnergyContainer energy = new ExactGeneratorEnergyContainer(BigInteger.valueOf(2_000), () -> {
        });
        energy.insertExact(BigNumberValues.of(1_500L), false);
        assertEquals("1.5K / 2K FE", MekGeneratorEnergyDisplay.stored(energy).getString());
    }
}
