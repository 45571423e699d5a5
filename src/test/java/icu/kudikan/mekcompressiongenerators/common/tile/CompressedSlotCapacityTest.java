/*
 * Checks that the item slots of compressed generator blocks placed in a test level hold 64 times
 * the ratio that ends the block's name, and that nothing else gets a raised limit. The first test
 * reads the limit of every item slot on two placed tiles. The second test sets a capacity below
 * the default on a plain slot. It then asks CompressedSlotCapacity about a block from a foreign
 * namespace and about an uncompressed block.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.block;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static org.junit.jupiter.api.Assertions.assertEquals;

import icu.kudikan.mekcompressiongenerators.common.inventory.CompressedSlotCapacity;
import icu.kudikan.mekcompressiongenerators.common.inventory.ICompressedSlotCapacity;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

class CompressedSlotCapacityTest {

    @Test
    void everyItemSlotOfACompressedGeneratorHolds64TimesTheRatio() {
        ServerLevel level = level();
        TileEntityMekanism gas = place(level, "compressed_gas_burning_generator_x8", new BlockPos(0, 64, 0));
        TileEntityMekanism solar = place(level, "compressed_advanced_solar_generator_x532480", new BlockPos(4, 64, 0));
        // Passing a null side asks Mekanism for the tile's slots regardless of side.
        List<IInventorySlot> slots = gas.getInventorySlots(null);
        // The gas-burning generator has exactly two item slots, and the loop checks both of them.
        assertEquals(2, slots.size());
        for (IInventorySlot slot : slots) {
            // With the x8 ratio, each slot should hold 64 × 8 = 512 items.
            assertEquals(64 * 8, slot.getLimit(ItemStack.EMPTY));
        }
        // 64 × 532,480 = 34,078,720, which still fits in the int that getLimit returns.
        assertEquals(64 * 532_480, solar.getInventorySlots(null).get(0).getLimit(ItemStack.EMPTY));
    }

    @Test
    void limitsStayAt64UnlessRaisedAndBlocksOfOtherNamespacesKeepTheirs() {
        BasicInventorySlot slot = new BasicInventorySlot(stack -> true, null, 0, 0);
        ((ICompressedSlotCapacity) slot).mekcompressiongenerators$setItemSlotCapacity(32);
        // A capacity of 32 is below the default, so the limit stays at 64 rather than shrinking.
        assertEquals(64, slot.getLimit(ItemStack.EMPTY));
        // A test-only block of another namespace whose name ends like a ratio, and the bare compact SPS.
        Block other = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("othermod", "machine_x8"),
                new Block(BlockBehaviour.Properties.of()));
        // The name ends in x8, but the namespace is not this add-on's, so no ratio applies.
        assertEquals(64, CompressedSlotCapacity.itemSlotCapacity(other.defaultBlockState()));
        // The name compact_sps has no ratio suffix, so the default 64 is expected.
        assertEquals(64, CompressedSlotCapacity.itemSlotCapacity(block("compact_sps").defaultBlockState()));
    }
}
