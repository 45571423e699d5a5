// Stand-in for Mekanism's MekanismChemicals: hydrogen, the gas-burning generator's fuel, and steam, which
// boilers and reactors make.
package mekanism.common.registries;

import mekanism.api.chemical.Chemical;

public final class MekanismChemicals {
    public static final Chemical HYDROGEN = new Chemical("hydrogen");
    public static final Chemical STEAM = new Chemical("steam");

    private MekanismChemicals() {
    }
}
