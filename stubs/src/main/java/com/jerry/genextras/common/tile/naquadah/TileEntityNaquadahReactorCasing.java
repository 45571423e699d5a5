// Stand-in for the Mekanism Extras generators module's TileEntityNaquadahReactorCasing: a naquadah reactor block; the controller, not a casing, runs the structure.
package com.jerry.genextras.common.tile.naquadah;

import com.jerry.genextras.common.content.naquadah.NaquadahReactorMultiblockData;

import mekanism.common.tile.prefab.TileEntityMultiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityNaquadahReactorCasing extends TileEntityMultiblock<NaquadahReactorMultiblockData> {

    public TileEntityNaquadahReactorCasing(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected NaquadahReactorMultiblockData createMultiblock() {
        return new NaquadahReactorMultiblockData(this);
    }

    @Override
    public boolean canBeMaster() {
        return false;
    }
}
