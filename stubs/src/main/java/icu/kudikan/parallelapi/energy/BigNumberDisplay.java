// Stand-in for the parallel API's BigNumberDisplay, written from the add-on's callers.
package icu.kudikan.parallelapi.energy;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import sonar.fluxnetworks.api.energy.BigNumber;

/**
 * Compact text for a BigNumber: under 1000 the exact integer; above, at most two decimals
 * (rounded down, trailing zeros dropped) and a power-of-1000 suffix, e.g. 1,500 gives "1.5K" and
 * 2,345,678 gives "2.34M". Past the last suffix it gives a mantissa and a decimal exponent, e.g.
 * "1.23e33". Null reads as "0"; negatives get a leading "-".
 */
public final class BigNumberDisplay {
    private static final String[] SUFFIXES = {"", "K", "M", "G", "T", "P", "E", "Z", "Y", "R", "Q"};

    private BigNumberDisplay() {
    }

    public static String compact(BigNumber value) {
        BigInteger exact = value == null ? BigInteger.ZERO : value.toBigInteger();
        String sign = exact.signum() < 0 ? "-" : "";
        BigInteger magnitude = exact.abs();
        int digits = magnitude.toString().length();
        int group = (digits - 1) / 3;
        if (group == 0) {
            return sign + magnitude;
        }
        if (group < SUFFIXES.length) {
            return sign + mantissa(magnitude, 3 * group) + SUFFIXES[group];
        }
        return sign + mantissa(magnitude, digits - 1) + "e" + (digits - 1);
    }

    private static String mantissa(BigInteger magnitude, int shift) {
        return new BigDecimal(magnitude).movePointLeft(shift)
                .setScale(2, RoundingMode.DOWN)
                .stripTrailingZeros()
                .toPlainString();
    }
}
