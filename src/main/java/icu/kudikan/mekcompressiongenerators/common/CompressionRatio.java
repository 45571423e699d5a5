/*
 * Lists the multiplication factors for compressed variants. Each constant holds a long factor and
 * derives its name suffix from it. Two fixed lists, neither containing X1, choose which factors
 * are offered: a base set and an extended superset.
 */
package icu.kudikan.mekcompressiongenerators.common;

import java.util.List;

public enum CompressionRatio {
    X1(1L),
    X2(2L),
    X8(8L),
    X16(16L),
    X32(32L),
    X128(128L),
    X512(512L),
    X2048(2048L),
    X8192(8192L),
    X32768(32768L),
    X131072(131072L),
    X532480(532480L),
    X1064960(1064960L),
    X2129920(2129920L),
    X4259840(4259840L),
    X8519680(8519680L),
    X17039360(17039360L),
    X34078720(34078720L),
    X68157440(68157440L);

    /**
     * Eleven ratios, X2 through X532480, used by MekCompressionCompat.activeCompressionRatios when
     * mekmi is absent.
     */
    private static final List<CompressionRatio> BASE_COMPRESSED = List.of(
            X2,
            X8,
            X16,
            X32,
            X128,
            X512,
            X2048,
            X8192,
            X32768,
            X131072,
            X532480
    );

    /**
     * The base eleven plus seven larger ratios, up to X68157440, for a total of eighteen.
     */
    private static final List<CompressionRatio> COMPRESSED = List.of(
            X2,
            X8,
            X16,
            X32,
            X128,
            X512,
            X2048,
            X8192,
            X32768,
            X131072,
            X532480,
            X1064960,
            X2129920,
            X4259840,
            X8519680,
            X17039360,
            X34078720,
            X68157440
    );

    private final long value;

    CompressionRatio(final long value) {
        this.value = value;
    }

    public long value() {
        return value;
    }

    /**
     * X128 gives "x128"; MekCompressionJEI adds a leading "_" when it matches item paths.
     */
    public String suffix() {
        return "x" + value;
    }

    /**
     * List.of makes the list unmodifiable, and each call returns the same shared instance.
     */
    public static List<CompressionRatio> compressedValues() {
        return COMPRESSED;
    }

    public static List<CompressionRatio> baseCompressedValues() {
        return BASE_COMPRESSED;
    }
}
