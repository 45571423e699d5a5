package icu.kudikan.mekcompressiongenerators.client.gui;

import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactEvaporation;

import java.util.List;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.gauge.GuiFluidGauge;
import mekanism.client.gui.element.tab.window.GuiSideConfigurationTab;
import mekanism.common.MekanismLang;
import mekanism.common.content.evaporation.EvaporationMultiblockData;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.UnitDisplayUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * Screen for the compact evaporation plant. Every value is read through data() inside a supplier, so
 * the gauges and the inner screen re-read the multiblock on each render rather than holding a
 * snapshot.
 */
public class GuiCompactEvaporation extends GuiMekanismTile<TileEntityCompactEvaporation, MekanismTileContainer<TileEntityCompactEvaporation>> {

    private GuiSideConfigurationTab sideConfigTab;

    public GuiCompactEvaporation(MekanismTileContainer<TileEntityCompactEvaporation> container, Inventory inv, Component title) {
        super(container, inv, title);
        // The container's slots are offset 10 pixels to the right, so the screen grows by 20 and the
        // inventory label moves with the slots.
        imageWidth += 20;
        inventoryLabelX += 10;
        titleLabelY = 5;
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        sideConfigTab = addRenderableWidget(new GuiSideConfigurationTab(this, tile, () -> sideConfigTab));
        // Passing null as the side asks the multiblock for all of its fluid tanks.
        addRenderableWidget(new GuiFluidGauge(() -> data().inputTank, () -> data().getFluidTanks(null), GaugeType.STANDARD, this, 6, 13));
        addRenderableWidget(new GuiFluidGauge(() -> data().outputTank, () -> data().getFluidTanks(null), GaugeType.STANDARD, this, imageWidth - 24, 13));
        // The supplier calls data() on every call, so the line follows the live multiblock state.
        addRenderableWidget(new GuiInnerScreen(this, 48, 19, imageWidth - 96, 40, () -> List.of(
                MekanismLang.TEMPERATURE.translate(MekanismUtils.getTemperatureDisplay(data().heatCapacitor.getTemperature(), UnitDisplayUtils.TemperatureUnit.KELVIN, true))
        )));
    }

    /**
     * Nothing is cached, so each caller sees the current multiblock.
     */
    private EvaporationMultiblockData data() {
        return tile.getMultiblock();
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
