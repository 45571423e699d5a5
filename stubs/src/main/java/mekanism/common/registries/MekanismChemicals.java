// Stand-in for Mekanism's MekanismChemicals: hydrogen, the gas-burning generator's fuel.
package mekanism.common.registries;

import mekanism.api.chemical.Chemical;

public final class MekanismChemicals {
    public static final Chemical HYDROGEN = new Chemical("hydrogen");

    private MekanismChemicals() {
    }
}
