// Stand-in for Mekanism's ChemicalUtil: hydrogen's energy density.
package mekanism.common.util;

import mekanism.common.config.MekanismConfig;

public final class ChemicalUtil {
    private ChemicalUtil() {
    }

    public static long hydrogenEnergyDensity() {
        return MekanismConfig.general.fromH2.get();
    }
}
