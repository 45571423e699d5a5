// Stand-in for Mekanism's TileEntityBoilerCasing: a thermoelectric boiler block.
package mekanism.common.tile.multiblock;

import mekanism.common.content.boiler.BoilerMultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityBoilerCasing extends TileEntityMultiblock<BoilerMultiblockData> {

    public TileEntityBoilerCasing(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected BoilerMultiblockData createMultiblock() {
        // In this stub each casing keeps and ticks its own data, while in Mekanism a formed
        // structure's blocks share one data object.
        return new BoilerMultiblockData(this);
    }
}
