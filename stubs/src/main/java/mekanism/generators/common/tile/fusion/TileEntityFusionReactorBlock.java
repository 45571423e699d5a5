// Stand-in for Mekanism Generators' TileEntityFusionReactorBlock: a fusion reactor block; the controller, not a plain block, runs the structure.
package mekanism.generators.common.tile.fusion;

import mekanism.common.tile.prefab.TileEntityMultiblock;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityFusionReactorBlock extends TileEntityMultiblock<FusionReactorMultiblockData> {

    public TileEntityFusionReactorBlock(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected FusionReactorMultiblockData createMultiblock() {
        return new FusionReactorMultiblockData(this);
    }

    @Override
    public boolean canBeMaster() {
        return false;
    }
}
