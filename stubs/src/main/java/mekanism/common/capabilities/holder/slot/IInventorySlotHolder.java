// Stand-in for Mekanism's IInventorySlotHolder: a tile's containers by side.
package mekanism.common.capabilities.holder.slot;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;

import net.minecraft.core.Direction;

@FunctionalInterface
public interface IInventorySlotHolder {
    List<IInventorySlot> getInventorySlots(Direction side);
}
