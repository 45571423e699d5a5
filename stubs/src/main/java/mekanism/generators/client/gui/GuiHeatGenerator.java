// Stand-in for Mekanism Generators' GuiHeatGenerator: production and max output.
package mekanism.generators.client.gui;

import java.util.List;

import mekanism.common.MekanismLang;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.text.EnergyDisplay;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntityHeatGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Unlike the mod's screen, this adds no lava gauge or heat tab, only these lines.
 */
public class GuiHeatGenerator extends GuiGenerator<TileEntityHeatGenerator> {

    public GuiHeatGenerator(MekanismTileContainer<TileEntityHeatGenerator> container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected List<Component> getScreenLines() {
        return List.of(GeneratorsLang.PRODUCING_AMOUNT.translate(EnergyDisplay.of(tile.getProductionRate())),
                MekanismLang.MAX_OUTPUT.translate(EnergyDisplay.of(tile.getMaxOutput())));
    }
}
