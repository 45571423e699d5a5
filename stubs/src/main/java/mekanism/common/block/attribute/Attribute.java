// Stand-in for Mekanism's block Attribute: a property of a block type, looked up by class.
package mekanism.common.block.attribute;

import mekanism.common.block.prefab.BlockTile;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public interface Attribute {
    static <A extends Attribute> A get(Holder<Block> block, Class<A> type) {
        return get(block.value(), type);
    }

    static <A extends Attribute> A get(Block block, Class<A> type) {
        return block instanceof BlockTile<?, ?> tile ? tile.getType().get(type) : null;
    }
}
