// Stand-in for Mekanism Generators' TileEntityAdvancedSolarGenerator: a solar generator with a larger panel.
package mekanism.generators.common.tile;

import mekanism.generators.common.config.MekanismGeneratorsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Works as the solar generator, with advancedSolarGeneration as its peak. */
public class TileEntityAdvancedSolarGenerator extends TileEntitySolarGenerator {

    public TileEntityAdvancedSolarGenerator(BlockPos pos, BlockState state) {
        super(state::getBlock, pos, state, MekanismGeneratorsConfig.generators.advancedSolarGeneration::get);
    }
}
