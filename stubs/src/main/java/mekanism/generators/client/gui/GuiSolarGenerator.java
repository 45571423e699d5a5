// Stand-in for Mekanism Generators' GuiSolarGenerator, the screen of the solar and the advanced solar
// generator: stored energy, production and output rate.
package mekanism.generators.client.gui;

import java.util.List;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.text.EnergyDisplay;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntitySolarGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiSolarGenerator<TILE extends TileEntitySolarGenerator> extends GuiGenerator<TILE> {

    public GuiSolarGenerator(MekanismTileContainer<TILE> container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected List<Component> getScreenLines() {
        return List.of(EnergyDisplay.of(tile.getEnergyContainer()),
                GeneratorsLang.PRODUCING_AMOUNT.translate(EnergyDisplay.of(tile.getProduction())),
                GeneratorsLang.OUTPUT_RATE_SHORT.translate(EnergyDisplay.of(tile.getMaxOutput())));
    }
}
