// Stand-in for the parallel API's BigNumberValues, written from the add-on's callers.
package icu.kudikan.parallelapi.energy;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.Optional;

import sonar.fluxnetworks.api.energy.AbsoluteInteger;
import sonar.fluxnetworks.api.energy.BigNumber;

/**
 * Exact BigNumber arithmetic. Every result is a new BigNumber that shares nothing with the
 * arguments, so callers may change it in place. A null argument reads as zero.
 */
public final class BigNumberValues {
    private static final BigInteger LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);
    private static final BigInteger INT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);

    private BigNumberValues() {
    }

    public static BigNumber zero() {
        return BigNumber.valueOf(BigInteger.ZERO);
    }

    public static BigNumber one() {
        return BigNumber.valueOf(BigInteger.ONE);
    }

    public static BigNumber of(long value) {
        return BigNumber.valueOf(BigInteger.valueOf(value));
    }

    public static BigNumber of(BigInteger value) {
        return BigNumber.valueOf(value == null ? BigInteger.ZERO : value);
    }

    public static BigNumber of(AbsoluteInteger value) {
        return BigNumber.valueOf(value == null ? BigInteger.ZERO : value.toBigInteger());
    }

    public static BigNumber multiply(BigNumber a, BigNumber b) {
        return BigNumber.valueOf(exact(a).multiply(exact(b)));
    }

    public static BigNumber multiplySmall(BigNumber value, long factor) {
        return BigNumber.valueOf(exact(value).multiply(BigInteger.valueOf(factor)));
    }

    public static BigNumber min(BigNumber a, BigNumber b) {
        return BigNumber.valueOf(exact(a).min(exact(b)));
    }

    public static BigNumber max(BigNumber a, BigNumber b) {
        return BigNumber.valueOf(exact(a).max(exact(b)));
    }

    /** The value, or zero when it is null or negative. */
    public static BigNumber nonNegative(BigNumber value) {
        return BigNumber.valueOf(floorZero(exact(value)));
    }

    /** max(0, a - b). */
    public static BigNumber subtractFloor(BigNumber a, BigNumber b) {
        return BigNumber.valueOf(floorZero(exact(a).subtract(exact(b))));
    }

    /** Every BigNumber here is a whole number, so this is empty only for null. */
    public static Optional<BigInteger> exactBigInteger(BigNumber value) {
        return value == null ? Optional.empty() : Optional.of(value.toBigInteger());
    }

    /** Negative values give zero; BigInteger has no upper bound to clamp to. */
    public static BigInteger toBigIntegerSaturated(BigNumber value) {
        return floorZero(exact(value));
    }

    /** Clamped to 0..Long.MAX_VALUE. */
    public static long toLongSaturated(BigNumber value) {
        return floorZero(exact(value)).min(LONG_MAX).longValue();
    }

    /** Clamped to 0..Integer.MAX_VALUE. */
    public static int toIntSaturated(BigNumber value) {
        return floorZero(exact(value)).min(INT_MAX).intValue();
    }

    /** stored / capacity within [0, 1]; 0 when capacity is not positive. */
    public static double ratio(BigNumber stored, BigNumber capacity) {
        BigInteger top = exact(stored);
        BigInteger bottom = exact(capacity);
        if (bottom.signum() <= 0 || top.signum() <= 0) {
            return 0.0D;
        }
        if (top.compareTo(bottom) >= 0) {
            return 1.0D;
        }
        return new BigDecimal(top).divide(new BigDecimal(bottom), MathContext.DECIMAL64).doubleValue();
    }

    private static BigInteger exact(BigNumber value) {
        return value == null ? BigInteger.ZERO : value.toBigInteger();
    }

    private static BigInteger floorZero(BigInteger value) {
        return value.signum() < 0 ? BigInteger.ZERO : value;
    }
}
