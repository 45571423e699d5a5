// Stand-in for Mekanism's IProxiedSlotInfo: slot infos whose slots are read from a supplier each time.
package mekanism.common.tile.component.config.slot;

import java.util.List;
import java.util.function.Supplier;

import mekanism.api.chemical.IChemicalTank;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.heat.IHeatCapacitor;
import mekanism.api.inventory.IInventorySlot;

public interface IProxiedSlotInfo<T> extends ISlotInfo {

    /** The current slots behind this info. */
    List<T> getSlots();

    @FunctionalInterface
    interface ProxySlotInfoCreator<T> {
        IProxiedSlotInfo<T> create(boolean canInput, boolean canOutput, Supplier<List<T>> slotSupplier);
    }

    record ChemicalProxy(boolean canInput, boolean canOutput, Supplier<List<IChemicalTank>> slotSupplier) implements IProxiedSlotInfo<IChemicalTank> {
        @Override
        public List<IChemicalTank> getSlots() {
            return slotSupplier.get();
        }
    }

    record FluidProxy(boolean canInput, boolean canOutput, Supplier<List<IExtendedFluidTank>> slotSupplier) implements IProxiedSlotInfo<IExtendedFluidTank> {
        @Override
        public List<IExtendedFluidTank> getSlots() {
            return slotSupplier.get();
        }
    }

    record HeatProxy(boolean canInput, boolean canOutput, Supplier<List<IHeatCapacitor>> slotSupplier) implements IProxiedSlotInfo<IHeatCapacitor> {
        @Override
        public List<IHeatCapacitor> getSlots() {
            return slotSupplier.get();
        }
    }

    record EnergyProxy(boolean canInput, boolean canOutput, Supplier<List<IEnergyContainer>> slotSupplier) implements IProxiedSlotInfo<IEnergyContainer> {
        @Override
        public List<IEnergyContainer> getSlots() {
            return slotSupplier.get();
        }
    }

    record InventoryProxy(boolean canInput, boolean canOutput, Supplier<List<IInventorySlot>> slotSupplier) implements IProxiedSlotInfo<IInventorySlot> {
        @Override
        public List<IInventorySlot> getSlots() {
            return slotSupplier.get();
        }
    }
}
