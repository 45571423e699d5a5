// Stand-in for Mekanism's ItemBlockTooltip: a block's item.
package mekanism.common.item.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Adds no tooltip lines, unlike Mekanism's.
 */
public class ItemBlockTooltip<BLOCK extends Block> extends BlockItem {
    public ItemBlockTooltip(BLOCK block, Item.Properties properties) {
        super(block, properties);
    }
}
