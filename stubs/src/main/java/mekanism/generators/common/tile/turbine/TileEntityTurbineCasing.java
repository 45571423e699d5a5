// Stand-in for Mekanism Generators' TileEntityTurbineCasing: an industrial turbine block.
package mekanism.generators.common.tile.turbine;

import mekanism.common.tile.interfaces.IHasGasMode;
import mekanism.common.tile.prefab.TileEntityMultiblock;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityTurbineCasing extends TileEntityMultiblock<TurbineMultiblockData> implements IHasGasMode {

    public TileEntityTurbineCasing(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected TurbineMultiblockData createMultiblock() {
        return new TurbineMultiblockData(this);
    }

    /** The turbine has one button: its dump mode. */
    @Override
    public void nextMode(int tank) {
        getMultiblock().nextMode();
    }
}
