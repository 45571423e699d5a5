// Stand-in for Mekanism's IMekanismChemicalHandler: chemical tanks by side.
package mekanism.api.chemical;

import java.util.List;

import net.minecraft.core.Direction;

public interface IMekanismChemicalHandler {
    List<IChemicalTank> getChemicalTanks(Direction side);
}
