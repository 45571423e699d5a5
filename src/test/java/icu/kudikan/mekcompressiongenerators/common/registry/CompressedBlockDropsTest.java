/*
 * Checks that blocks registered under this mod's namespace drop without the correct tool, sampling
 * one compressed generator and one compact block, while vanilla stone still requires it, so the
 * override reaches only this namespace's block states.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.mekcompressiongenerators.AddonTestSupport;

import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CompressedBlockDropsTest {

    @Test
    void blocksOfThisNamespaceDropWithoutTheCorrectTool() {
        assertFalse(AddonTestSupport.block("compressed_wind_generator_x8").defaultBlockState().requiresCorrectToolForDrops());
        assertFalse(AddonTestSupport.block("compact_boiler").defaultBlockState().requiresCorrectToolForDrops());
        // Blocks of other namespaces keep their rule.
        assertTrue(Blocks.STONE.defaultBlockState().requiresCorrectToolForDrops());
    }
}
