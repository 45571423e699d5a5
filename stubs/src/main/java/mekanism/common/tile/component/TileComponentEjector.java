// Stand-in for Mekanism's TileComponentEjector: pushes what output sides hold into neighbouring Mekanism tiles.
package mekanism.common.tile.component;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.RelativeSide;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.IProxiedSlotInfo;
import mekanism.common.tile.component.config.slot.ISlotInfo;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Chemicals, fluids and items are ejected; energy and heat are left to the tile itself. A side
 * ejects when its type may eject and its data type is an output (OUTPUT, OUTPUT_1, OUTPUT_2).
 */
public class TileComponentEjector {

    private final TileEntityMekanism tile;
    private TileComponentConfig config;
    private TransmissionType[] outputTypes = new TransmissionType[0];

    public TileComponentEjector(TileEntityMekanism tile) {
        this.tile = tile;
    }

    public void setOutputData(TileComponentConfig config, TransmissionType... types) {
        this.config = config;
        this.outputTypes = types;
    }

    public void tickServer() {
        Level level = tile.getLevel();
        if (config == null || level == null || level.isClientSide()) {
            return;
        }
        for (TransmissionType type : outputTypes) {
            ConfigInfo info = config.getConfig(type);
            if (info == null || !info.canEject()) {
                continue;
            }
            for (RelativeSide side : RelativeSide.values()) {
                DataType dataType = info.getDataType(side);
                ISlotInfo slotInfo = info.getSlotInfo(dataType);
                if (!dataType.isOutput() || !(slotInfo instanceof IProxiedSlotInfo<?> proxy) || !slotInfo.canOutput()) {
                    continue;
                }
                Direction direction = side.getDirection(tile.getDirection());
                // Only a neighbouring Mekanism tile receives anything in this stub, whereas
                // Mekanism's own ejector pushes into any adjacent block that exposes the matching
                // capability, such as a chest or a pipe.
                BlockEntity neighbour = level.getBlockEntity(tile.getBlockPos().relative(direction));
                if (neighbour instanceof TileEntityMekanism target) {
                    eject(type, proxy.getSlots(), target, direction.getOpposite());
                }
            }
        }
    }

    private static void eject(TransmissionType type, List<?> sources, TileEntityMekanism target, Direction face) {
        for (Object source : sources) {
            if (type == TransmissionType.CHEMICAL && source instanceof IChemicalTank tank) {
                ejectChemical(tank, target.getChemicalTanks(face));
            } else if (type == TransmissionType.FLUID && source instanceof IExtendedFluidTank tank) {
                ejectFluid(tank, target.getFluidTanks(face));
            } else if (type == TransmissionType.ITEM && source instanceof IInventorySlot slot) {
                ejectItem(slot, target.getInventorySlots(face));
            }
        }
    }

    private static void ejectChemical(IChemicalTank source, List<IChemicalTank> targets) {
        for (IChemicalTank target : targets) {
            if (source.isEmpty()) {
                return;
            }
            ChemicalStack remainder = target.insert(source.getStack().copy(), Action.EXECUTE, AutomationType.EXTERNAL);
            source.shrinkStack(source.getStored() - remainder.getAmount(), Action.EXECUTE);
        }
    }

    private static void ejectFluid(IExtendedFluidTank source, List<IExtendedFluidTank> targets) {
        for (IExtendedFluidTank target : targets) {
            if (source.isEmpty()) {
                return;
            }
            FluidStack remainder = target.insert(source.getFluid().copy(), Action.EXECUTE, AutomationType.EXTERNAL);
            source.shrinkStack(source.getFluidAmount() - remainder.getAmount(), Action.EXECUTE);
        }
    }

    /** Fills empty target slots and tops up slots holding the same item, up to each slot's limit. */
    private static void ejectItem(IInventorySlot source, List<IInventorySlot> targets) {
        for (IInventorySlot target : targets) {
            ItemStack stack = source.getStack();
            if (stack.isEmpty()) {
                return;
            }
            ItemStack present = target.getStack();
            // Items are matched on the item alone, ignoring data components, unlike Mekanism's
            // insertion, which stacks only items whose components also match.
            if (!present.isEmpty() && present.getItem() != stack.getItem()) {
                continue;
            }
            int moved = Math.min(stack.getCount(), target.getLimit(stack) - present.getCount());
            if (moved > 0) {
                // The target's stack is set directly, skipping the item-validity check that
                // Mekanism's insertion through the slot's handler applies.
                target.setStack(stack.copyWithCount(present.getCount() + moved));
                source.setStack(stack.getCount() == moved ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved));
            }
        }
    }
}
