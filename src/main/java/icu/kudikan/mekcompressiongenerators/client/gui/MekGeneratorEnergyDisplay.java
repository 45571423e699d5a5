/*
 * Turns exact big-integer energy values into display text with "FE" or "FE/t" units. BigNumber
 * values go through the library's compact formatter, while BigInteger values use the suffix scaler
 * below. The stored() overloads turn a null container into "0 / 0 FE", and level() returns 0.0 for
 * a null container. amount() is a synonym for rate() and so always carries the per-tick unit.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.parallelapi.ParallelDisplay;
import icu.kudikan.parallelapi.energy.BigNumberDisplay;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

import net.minecraft.network.chat.Component;

import sonar.fluxnetworks.api.energy.AbsoluteInteger;
import sonar.fluxnetworks.api.energy.BigNumber;

public final class MekGeneratorEnergyDisplay {

	private static final BigDecimal THOUSAND = BigDecimal.valueOf(1_000L);
	/**
	 * Index i is the suffix for a value of 1000^i, and index 0 is empty so that values under a
	 * thousand get no suffix.
	 */
	private static final String[] SUFFIXES = {
		"", "K", "M", "G", "T", "P", "E", "Z", "Y",
		"B", "N", "D", "C", "S", "O", "Q", "X", "W", "V", "U",
		"Tt", "Gt", "Mt", "St", "Ot", "Nt", "Dt", "Ct", "Pt", "Lt", "Kt", "Jt", "It", "Ht",
		"Gtt", "Dtt", "Ctt", "Btt", "Att"
	};

	private MekGeneratorEnergyDisplay() {
	}

	public static Component stored(ExactGeneratorEnergyContainer energy) {
		if (energy == null) {
			return Component.literal("0 / 0 FE");
		}
		return Component.literal(format(energy.storedExact()) + " / " + format(energy.capacityExact()) + " FE");
	}

	public static Component stored(ExactMultiblockEnergyContainer energy) {
		if (energy == null) {
			return Component.literal("0 / 0 FE");
		}
		return Component.literal(format(energy.storedExact()) + " / " + format(energy.capacityExact()) + " FE");
	}

	public static Component amount(BigNumber value) {
		return rate(value);
	}

	public static Component amount(BigInteger value) {
		return rate(value);
	}

	public static Component energy(BigNumber value) {
		return Component.literal(format(value) + " FE");
	}

	public static Component energy(BigInteger value) {
		return Component.literal(format(value) + " FE");
	}

	public static Component rate(BigNumber value) {
		return Component.literal(format(value) + " FE/t");
	}

	public static Component rate(BigInteger value) {
		return Component.literal(format(value) + " FE/t");
	}

	public static double level(ExactMultiblockEnergyContainer energy) {
		// Returns the stored-to-capacity ratio computed by the library, or 0.0 for a null
		// container.
		return energy == null ? 0.0D : BigNumberValues.ratio(energy.storedExact(), energy.capacityExact());
	}

	public static String format(BigNumber value) {
		return BigNumberDisplay.compact(value);
	}

	public static String parallel(AbsoluteInteger value) {
		return ParallelDisplay.compact(value);
	}

	public static String format(BigInteger value) {
		// Null and negative values are both treated as zero.
		BigInteger safe = value == null || value.signum() < 0 ? BigInteger.ZERO : value;
		if (safe.signum() == 0) {
			return "0";
		}

		BigDecimal scaled = new BigDecimal(safe);
		int exponent = 0;
		// Each step divides by 1000, rounding HALF_UP to 3 decimals, and stops once the value is
		// under 1000 or the last suffix is reached. Rounding can carry: 999,999,999 becomes
		// 999999.999, then 1000.000, then 1.000, and ends with suffix index 3.
		while (scaled.compareTo(THOUSAND) >= 0 && exponent < SUFFIXES.length - 1) {
			scaled = scaled.divide(THOUSAND, 3, RoundingMode.HALF_UP);
			exponent++;
		}

		// Beyond the last suffix, fall back to engineering notation
		if (exponent >= SUFFIXES.length - 1 && scaled.compareTo(THOUSAND) >= 0) {
			return new BigDecimal(safe).round(new MathContext(4, RoundingMode.HALF_UP)).stripTrailingZeros().toEngineeringString();
		}
		if (exponent == 0) {
			// Values under 1000 are printed exactly, so 999 gives "999".
			return safe.toString();
		}
		// Trailing zeros are dropped, so 1.000 becomes "1". Likewise 1,234,567 becomes 1.235 with
		// suffix index 2, giving "1.235M".
		return scaled.setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + SUFFIXES[exponent];
	}
}
