/*
 * Client screen for a compact naquadah reactor tile; it mirrors the compact fusion screen but is
 * backed by the naquadah multiblock data. Every widget reads the tile's current multiblock through
 * data() on each render. Gauges show the naquadah, fuel and uranium tanks, and progress arrows
 * follow the burning state. The energy and heat tabs build their text lazily, with production
 * scaled by the tile. A two-digit field sends an injection rate to the server through the mod's
 * own GUI-interaction packet.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import com.jerry.genextras.common.content.naquadah.NaquadahReactorMultiblockData;
import com.jerry.genextras.common.network.to_server.PacketGenExtraGuiInteract;

import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactNaquadahReactor;

import java.util.List;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.gauge.GuiChemicalGauge;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.client.gui.element.tab.GuiHeatTab;
import mekanism.client.gui.element.tab.window.GuiSideConfigurationTab;
import mekanism.client.gui.element.text.GuiTextField;
import mekanism.client.render.IFancyFontRenderer;
import mekanism.common.MekanismLang;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.network.PacketUtils;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.UnitDisplayUtils;
import mekanism.common.util.text.InputValidator;
import mekanism.generators.common.GeneratorsLang;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class GuiCompactNaquadahReactor extends GuiMekanismTile<TileEntityCompactNaquadahReactor, MekanismTileContainer<TileEntityCompactNaquadahReactor>> {

    private GuiTextField injectionRateField;
    /**
     * The side tab's supplier reads this field, so the tab resolves to itself once it has been
     * assigned below.
     */
    private GuiSideConfigurationTab sideConfigTab;

    public GuiCompactNaquadahReactor(MekanismTileContainer<TileEntityCompactNaquadahReactor> container, Inventory inv, Component title) {
        super(container, inv, title);
        dynamicSlots = true;
        imageWidth += 10;
        inventoryLabelX += 5;
        imageHeight += 89;
        // The label is set from the enlarged height, which keeps it 92 pixels above the bottom
        // edge.
        inventoryLabelY = imageHeight - 92;
        titleLabelY = 5;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        sideConfigTab = addRenderableWidget(new GuiSideConfigurationTab(this, tile, () -> sideConfigTab));
        // The three gauges share one tank-list supplier with a null side, and each gauge selects
        // its own tank from that list.
        addRenderableWidget(new GuiChemicalGauge(() -> data().naquadahTank, () -> data().getChemicalTanks(null), GaugeType.SMALL, this, 30, 64));
        addRenderableWidget(new GuiChemicalGauge(() -> data().fuelTank, () -> data().getChemicalTanks(null), GaugeType.STANDARD, this, 84, 50));
        addRenderableWidget(new GuiChemicalGauge(() -> data().uraniumTank, () -> data().getChemicalTanks(null), GaugeType.SMALL, this, 138, 64));
        // The two arrows point toward the center gauge and animate only while the multiblock
        // reports that it is burning.
        addRenderableWidget(new GuiProgress(() -> data().isBurning(), ProgressType.SMALL_RIGHT, this, 52, 76));
        addRenderableWidget(new GuiProgress(() -> data().isBurning(), ProgressType.SMALL_LEFT, this, 106, 76));
        addRenderableWidget(new GuiEnergyTab(this, () -> List.of(
              MekanismLang.STORING.translate(MekGeneratorEnergyDisplay.stored(tile.exactEnergy())),
              GeneratorsLang.PRODUCING_AMOUNT.translate(MekGeneratorEnergyDisplay.energy(CompactMultiblockEnergy.scale(data().getPassiveGeneration(false, true), tile)))
        )));
        // Both heat figures are shown in kelvin and are re-read every time the tab builds its
        // tooltip.
        addRenderableWidget(new GuiHeatTab(this, () -> List.of(
              MekanismLang.TRANSFERRED_RATE.translate(MekanismUtils.getTemperatureDisplay(data().lastTransferLoss, UnitDisplayUtils.TemperatureUnit.KELVIN, false)),
              MekanismLang.DISSIPATED_RATE.translate(MekanismUtils.getTemperatureDisplay(data().lastEnvironmentLoss, UnitDisplayUtils.TemperatureUnit.KELVIN, false))
        )));
        injectionRateField = addRenderableWidget(new GuiTextField(this, 103, 115, 26, 11));
        // The digit-only validator and the two-character limit mean parseInt only ever receives a
        // value from 0 to 99.
        injectionRateField.setInputValidator(InputValidator.DIGIT).setEnterHandler(this::setInjection).setMaxLength(2);
        setInitialFocus(injectionRateField);
    }

    /**
     * Nothing is cached between calls.
     */
    private NaquadahReactorMultiblockData data() {
        return tile.getMultiblock();
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        // The current injection rate is centered and scrolls within 100 pixels, and the edit
        // prompt is right-aligned beside the field.
        drawScrollingString(guiGraphics, GeneratorsLang.REACTOR_INJECTION_RATE.translate(data().getInjectionRate()), 48, 21, IFancyFontRenderer.TextAlignment.CENTER, titleTextColor(), 100, 2, false);
        drawScrollingString(guiGraphics, GeneratorsLang.REACTOR_EDIT_RATE.translate(), 4, 117, IFancyFontRenderer.TextAlignment.RIGHT, titleTextColor(), 99, 2, false);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }

    private void setInjection() {
        // An empty field does nothing on Enter, so parseInt is never called on empty text.
        if (!injectionRateField.getText().isEmpty()) {
            // The packet carries only the requested rate, and the displayed rate updates once the
            // multiblock's injection rate changes.
            PacketUtils.sendToServer(new PacketGenExtraGuiInteract(PacketGenExtraGuiInteract.GenExtraGuiInteraction.INJECTION_RATE, tile, Integer.parseInt(injectionRateField.getText())));
            injectionRateField.setText(""); //Reset the field but don't un focus it
        }
    }
}
