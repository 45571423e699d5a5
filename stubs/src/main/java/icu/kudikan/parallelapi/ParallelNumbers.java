// Stand-in for the parallel API's ParallelNumbers, written from the add-on's callers.
package icu.kudikan.parallelapi;

import java.math.BigInteger;

import sonar.fluxnetworks.api.energy.AbsoluteInteger;

/**
 * Exact multiplier arithmetic. Every result is a new AbsoluteInteger.
 */
public final class ParallelNumbers {
    private ParallelNumbers() {
    }

    public static AbsoluteInteger valueOf(long value) {
        return AbsoluteInteger.valueOf(BigInteger.valueOf(value));
    }

    public static AbsoluteInteger one() {
        return AbsoluteInteger.valueOf(BigInteger.ONE);
    }

    public static AbsoluteInteger multiply(AbsoluteInteger a, AbsoluteInteger b) {
        return AbsoluteInteger.valueOf(a.toBigInteger().multiply(b.toBigInteger()));
    }

    public static BigInteger toBigInteger(AbsoluteInteger value) {
        return value.toBigInteger();
    }
}
