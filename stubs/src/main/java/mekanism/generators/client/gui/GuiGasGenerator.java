// Stand-in for Mekanism Generators' GuiGasGenerator: stored energy, burn rate and output rate.
package mekanism.generators.client.gui;

import java.util.List;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.text.EnergyDisplay;
import mekanism.common.util.text.TextUtils;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntityGasGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiGasGenerator extends GuiGenerator<TileEntityGasGenerator> {

    public GuiGasGenerator(MekanismTileContainer<TileEntityGasGenerator> container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected List<Component> getScreenLines() {
        return List.of(EnergyDisplay.of(tile.getEnergyContainer()),
                GeneratorsLang.GAS_BURN_RATE.translate(TextUtils.format(tile.getUsed())),
                GeneratorsLang.OUTPUT_RATE_SHORT.translate(EnergyDisplay.of(tile.getMaxOutput())));
    }
}
