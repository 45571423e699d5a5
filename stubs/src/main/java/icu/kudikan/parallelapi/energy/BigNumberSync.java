// Stand-in for the parallel API's BigNumberSync, written from the add-on's callers.
package icu.kudikan.parallelapi.energy;

import java.math.BigInteger;

import sonar.fluxnetworks.api.energy.BigNumber;

/**
 * Bytes for syncing a BigNumber to the client: the value's two's-complement big-endian bytes.
 */
public final class BigNumberSync {
    private BigNumberSync() {
    }

    public static byte[] encode(BigNumber value) {
        return value == null ? BigInteger.ZERO.toByteArray() : value.toBigInteger().toByteArray();
    }

    /** Null or empty bytes read as zero. */
    public static BigNumber decode(byte[] bytes) {
        return bytes == null || bytes.length == 0 ? BigNumberValues.zero() : BigNumber.valueOf(new BigInteger(bytes));
    }
}
