// Stand-in for the parallel API's ParallelismRegistry, written from the add-on's callers.
package icu.kudikan.parallelapi;

import java.util.List;
import java.util.function.Function;

import net.minecraft.world.level.block.entity.BlockEntity;

import sonar.fluxnetworks.api.energy.AbsoluteInteger;

/**
 * Holds the parallelism providers. No mod here installs one, so the list is empty and every
 * machine's multiplier is 1.
 */
public final class ParallelismRegistry {
    private static final List<Function<BlockEntity, AbsoluteInteger>> PROVIDERS = List.of();

    private ParallelismRegistry() {
    }

    public static boolean hasProviders() {
        return !PROVIDERS.isEmpty();
    }

    /** The product of every provider's multiplier for the machine; 1 when there are none. */
    public static AbsoluteInteger multiplierFor(BlockEntity machine) {
        AbsoluteInteger multiplier = ParallelNumbers.one();
        for (Function<BlockEntity, AbsoluteInteger> provider : PROVIDERS) {
            multiplier = ParallelNumbers.multiply(multiplier, provider.apply(machine));
        }
        return multiplier;
    }

    /** base times the machine's multiplier, as a new value. */
    public static AbsoluteInteger apply(BlockEntity machine, AbsoluteInteger base) {
        return ParallelNumbers.multiply(base, multiplierFor(machine));
    }
}
