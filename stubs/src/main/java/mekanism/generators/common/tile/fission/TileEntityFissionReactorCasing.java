// Stand-in for Mekanism Generators' TileEntityFissionReactorCasing: a fission reactor block, with the colours and text its screen shows.
package mekanism.generators.common.tile.fission;

import mekanism.api.text.EnumColor;
import mekanism.common.tile.prefab.TileEntityMultiblock;
import mekanism.generators.common.content.fission.FissionReactorMultiblockData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityFissionReactorCasing extends TileEntityMultiblock<FissionReactorMultiblockData> {

    public TileEntityFissionReactorCasing(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected FissionReactorMultiblockData createMultiblock() {
        return new FissionReactorMultiblockData(this);
    }

    /** Green while cool, orange from 600 K, red from the damage temperature on. */
    public EnumColor getTempColor() {
        double temperature = getMultiblock().heatCapacitor.getTemperature();
        if (temperature < 600D) {
            return EnumColor.BRIGHT_GREEN;
        }
        return temperature < FissionReactorMultiblockData.DAMAGE_TEMPERATURE ? EnumColor.ORANGE : EnumColor.RED;
    }

    /** Green while undamaged, orange below 50 %, red from 50 % on. */
    public EnumColor getDamageColor() {
        double damage = getMultiblock().getDamagePercent();
        if (damage <= 0D) {
            return EnumColor.BRIGHT_GREEN;
        }
        return damage < 50D ? EnumColor.ORANGE : EnumColor.RED;
    }

    /** The damage as a whole percentage, e.g. "12%". */
    public String getDamageString() {
        return Math.round(getMultiblock().getDamagePercent()) + "%";
    }
}
