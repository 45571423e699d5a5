// Stand-in for the Flux Networks API's BigNumber, written from the add-on's callers.
package sonar.fluxnetworks.api.energy;

import java.math.BigInteger;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;

/**
 * An unbounded signed integer amount of energy. add and subtract change this instance in place;
 * deepCopy gives an independent one.
 */
public final class BigNumber implements Comparable<BigNumber> {
    private static final String VALUE_KEY = "value";

    private BigInteger value;

    private BigNumber(BigInteger value) {
        this.value = value;
    }

    public static BigNumber valueOf(BigInteger value) {
        return new BigNumber(Objects.requireNonNull(value, "value"));
    }

    /** Read back from the compound written by toNBT; a missing or malformed value throws. */
    public static BigNumber fromNBT(CompoundTag tag) {
        if (!tag.contains(VALUE_KEY)) {
            throw new IllegalArgumentException("BigNumber tag has no '" + VALUE_KEY + "' entry");
        }
        return new BigNumber(new BigInteger(tag.getString(VALUE_KEY)));
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putString(VALUE_KEY, value.toString());
        return tag;
    }

    public void add(BigNumber other) {
        value = value.add(other.value);
    }

    public void subtract(BigNumber other) {
        value = value.subtract(other.value);
    }

    public int signum() {
        return value.signum();
    }

    public BigNumber deepCopy() {
        return new BigNumber(value);
    }

    public BigInteger toBigInteger() {
        return value;
    }

    @Override
    public int compareTo(BigNumber other) {
        return value.compareTo(other.value);
    }
}
