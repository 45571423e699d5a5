// Stand-in for the parallel API's ParallelDisplay, written from the add-on's callers.
package icu.kudikan.parallelapi;

import icu.kudikan.parallelapi.energy.BigNumberDisplay;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import sonar.fluxnetworks.api.energy.AbsoluteInteger;

public final class ParallelDisplay {
    private ParallelDisplay() {
    }

    /** Same compact format as BigNumberDisplay, e.g. 8 gives "8" and 1,500 gives "1.5K". */
    public static String compact(AbsoluteInteger value) {
        return BigNumberDisplay.compact(value == null ? BigNumberValues.zero() : BigNumberValues.of(value));
    }
}
