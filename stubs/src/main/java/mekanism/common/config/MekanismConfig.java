// Stand-in for Mekanism's MekanismConfig: the two values the add-on reads, at plausible defaults.
package mekanism.common.config;

import mekanism.common.config.value.CachedLongValue;

public final class MekanismConfig {
    public static final General general = new General();
    public static final Storage storage = new Storage();

    private MekanismConfig() {
    }

    public static final class General {
        public final CachedLongValue maxEnergyPerSteam = new CachedLongValue(100L);
        /** Energy of one mB of hydrogen. */
        public final CachedLongValue fromH2 = new CachedLongValue(200L);
    }

    public static final class Storage {
        public final CachedLongValue spsPort = new CachedLongValue(1_000_000L);
    }
}
