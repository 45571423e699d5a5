/*
 * Raises the per-slot item limit of machines made from this mod's compressed blocks. The ratio is
 * read from the block's registry id and multiplied into the base stack size of 64. The result is
 * pushed into every slot the machine returns that implements ICompressedSlotCapacity, so configure
 * only reaches slots that already exist when it runs.
 */
package icu.kudikan.mekcompressiongenerators.common.inventory;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.api.math.MathUtils;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class CompressedSlotCapacity {

    public static final int BASE_ITEM_SLOT_CAPACITY = 64;

    private CompressedSlotCapacity() {
    }

    public static void configure(final TileEntityMekanism machine) {
        int capacity = itemSlotCapacity(machine.getBlockState());
        // Blocks with no ratio, or with a ratio that does not raise the limit, leave their slots
        // untouched.
        if (capacity <= BASE_ITEM_SLOT_CAPACITY) {
            return;
        }

        List<IInventorySlot> slots = machine.getInventorySlots(null);
        for (IInventorySlot slot : slots) {
            if (slot instanceof ICompressedSlotCapacity capacitySlot) {
                capacitySlot.mekcompressiongenerators$setItemSlotCapacity(capacity);
            }
        }
    }

    public static int itemSlotCapacity(final BlockState state) {
        CompressionRatio ratio = ratio(state);
        if (ratio == null) {
            return BASE_ITEM_SLOT_CAPACITY;
        }
        // For a ratio whose value is 4 this gives 64 * 4 = 256; an oversized product is clamped
        // into int range instead of wrapping.
        return MathUtils.clampToInt(MathUtils.multiplyClamped(BASE_ITEM_SLOT_CAPACITY, ratio.value()));
    }

    private static CompressionRatio ratio(final BlockState state) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Blocks from any other namespace get no ratio.
        if (key == null || !"mekcompression_generators".equals(key.getNamespace())) {
            return null;
        }

        String path = key.getPath();
        // Matches an underscore plus the suffix at the end of the path, as in ids built as
        // compressed_<type>_<suffix>; the first match in compressedValues order wins, and no match
        // yields null.
        return CompressionRatio.compressedValues().stream()
              .filter(candidate -> path.endsWith('_' + candidate.suffix()))
              .findFirst()
              .orElse(null);
    }
}
