// Stand-in for Mekanism Generators' GuiWindGenerator: stored energy, power at this height and output rate.
package mekanism.generators.client.gui;

import java.util.List;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.text.EnergyDisplay;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntityWindGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiWindGenerator extends GuiGenerator<TileEntityWindGenerator> {

    public GuiWindGenerator(MekanismTileContainer<TileEntityWindGenerator> container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected List<Component> getScreenLines() {
        return List.of(EnergyDisplay.of(tile.getEnergyContainer()),
                GeneratorsLang.POWER.translate(EnergyDisplay.of(tile.getCurrentGeneration())),
                GeneratorsLang.OUTPUT_RATE_SHORT.translate(EnergyDisplay.of(tile.getMaxOutput())));
    }
}
