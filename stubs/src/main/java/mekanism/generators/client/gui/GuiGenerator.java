// Stand-in for what Mekanism Generators' generator screens share: an inner screen with the
// generator's own lines, an energy tab and a power bar over the tile's energy container.
package mekanism.generators.client.gui;

import java.util.List;

import mekanism.api.energy.IEnergyContainer;
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.common.MekanismLang;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.text.EnergyDisplay;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class GuiGenerator<TILE extends TileEntityGenerator> extends GuiMekanismTile<TILE, MekanismTileContainer<TILE>> {

    protected GuiGenerator(MekanismTileContainer<TILE> container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    /** The inner screen's lines, read from the tile each time the screen asks. */
    protected abstract List<Component> getScreenLines();

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        addRenderableWidget(new GuiInnerScreen(this, 48, 23, 80, 40, this::getScreenLines));
        addRenderableWidget(new GuiEnergyTab(this, () -> List.of(MekanismLang.STORING.translate(EnergyDisplay.of(tile.getEnergyContainer())),
                MekanismLang.MAX_OUTPUT.translate(EnergyDisplay.of(tile.getMaxOutput())))));
        addRenderableWidget(new GuiVerticalPowerBar(this, new GuiBar.IBarInfoHandler() {
            @Override
            public Component getTooltip() {
                return EnergyDisplay.of(tile.getEnergyContainer());
            }

            @Override
            public double getLevel() {
                IEnergyContainer energy = tile.getEnergyContainer();
                return energy.getMaxEnergy() == 0L ? 0 : (double) energy.getEnergy() / energy.getMaxEnergy();
            }
        }, 164, 15));
    }
}
