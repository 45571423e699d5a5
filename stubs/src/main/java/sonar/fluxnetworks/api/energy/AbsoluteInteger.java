// Stand-in for the Flux Networks API's AbsoluteInteger, written from the add-on's callers.
package sonar.fluxnetworks.api.energy;

import java.math.BigInteger;
import java.util.Objects;

/**
 * An exact integer, used as a multiplier.
 */
public final class AbsoluteInteger {
    private final BigInteger value;

    private AbsoluteInteger(BigInteger value) {
        this.value = value;
    }

    public static AbsoluteInteger valueOf(BigInteger value) {
        return new AbsoluteInteger(Objects.requireNonNull(value, "value"));
    }

    public AbsoluteInteger copy() {
        return new AbsoluteInteger(value);
    }

    public BigInteger toBigInteger() {
        return value;
    }
}
