// Stand-in for Mekanism's IChemicalTankHolder: a tile's containers by side.
package mekanism.common.capabilities.holder.chemical;

import java.util.List;

import mekanism.api.chemical.IChemicalTank;

import net.minecraft.core.Direction;

@FunctionalInterface
public interface IChemicalTankHolder {
    List<IChemicalTank> getChemicalTanks(Direction side);
}
