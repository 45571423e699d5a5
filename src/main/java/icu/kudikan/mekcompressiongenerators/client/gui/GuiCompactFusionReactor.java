/*
 * Client screen for a compact fusion reactor tile; every widget reads the tile's current
 * multiblock through data() each time it renders. Three chemical gauges and two burn-progress
 * arrows show the reactor's tanks and state. The energy and heat tabs build their text lazily, and
 * the energy tab shows production after scaling it by the tile. A two-digit text field sends a new
 * injection rate to the server when Enter is pressed. The constructor enlarges the panel before
 * addGuiElements places widgets at fixed coordinates inside it.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFusionReactor;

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
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;
import mekanism.generators.common.network.to_server.PacketGeneratorsGuiInteract;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class GuiCompactFusionReactor extends GuiMekanismTile<TileEntityCompactFusionReactor, MekanismTileContainer<TileEntityCompactFusionReactor>> {

    private GuiTextField injectionRateField;
    /**
     * The side-configuration tab is handed a supplier that reads this field, so the tab can look
     * itself up after the assignment in addGuiElements has run.
     */
    private GuiSideConfigurationTab sideConfigTab;

    public GuiCompactFusionReactor(MekanismTileContainer<TileEntityCompactFusionReactor> container, Inventory inv, Component title) {
        super(container, inv, title);
        // The panel is made wider and taller to fit the gauges, and the inventory label is moved
        // to match.
        dynamicSlots = true;
        imageWidth += 10;
        inventoryLabelX += 5;
        imageHeight += 89;
        // This is set from the already-enlarged height, so the player-inventory label stays 92
        // pixels above the bottom edge whatever the final height is.
        inventoryLabelY = imageHeight - 92;
        titleLabelY = 5;
    }

    @Override
    protected void addGuiElements() {
        // The base elements are added first, and then the reactor widgets are layered on top at
        // coordinates relative to the enlarged panel.
        super.addGuiElements();
        sideConfigTab = addRenderableWidget(new GuiSideConfigurationTab(this, tile, () -> sideConfigTab));
        // All three gauges take the same tank-list supplier, passing null for the side, and each
        // gauge's own supplier picks one tank out of that list.
        addRenderableWidget(new GuiChemicalGauge(() -> data().deuteriumTank, () -> data().getChemicalTanks(null), GaugeType.SMALL, this, 30, 64));
        addRenderableWidget(new GuiChemicalGauge(() -> data().fuelTank, () -> data().getChemicalTanks(null), GaugeType.STANDARD, this, 84, 50));
        addRenderableWidget(new GuiChemicalGauge(() -> data().tritiumTank, () -> data().getChemicalTanks(null), GaugeType.SMALL, this, 138, 64));
        addRenderableWidget(new GuiProgress(() -> data().isBurning(), ProgressType.SMALL_RIGHT, this, 52, 76));
        addRenderableWidget(new GuiProgress(() -> data().isBurning(), ProgressType.SMALL_LEFT, this, 106, 76));
        // The production figure is the multiblock's passive generation, scaled by the tile through
        // CompactMultiblockEnergy.scale before it is formatted as FE.
        addRenderableWidget(new GuiEnergyTab(this, () -> List.of(
              MekanismLang.STORING.translate(MekGeneratorEnergyDisplay.stored(tile.exactEnergy())),
              GeneratorsLang.PRODUCING_AMOUNT.translate(MekGeneratorEnergyDisplay.energy(CompactMultiblockEnergy.scale(data().getPassiveGeneration(false, true), tile)))
        )));
        // Transfer and environment losses are shown in kelvin, and both are read fresh each time
        // the tab builds its tooltip.
        addRenderableWidget(new GuiHeatTab(this, () -> List.of(
              MekanismLang.TRANSFERRED_RATE.translate(MekanismUtils.getTemperatureDisplay(data().lastTransferLoss, UnitDisplayUtils.TemperatureUnit.KELVIN, false)),
              MekanismLang.DISSIPATED_RATE.translate(MekanismUtils.getTemperatureDisplay(data().lastEnvironmentLoss, UnitDisplayUtils.TemperatureUnit.KELVIN, false))
        )));
        injectionRateField = addRenderableWidget(new GuiTextField(this, 103, 115, 26, 11));
        // The digit validator and the two-character limit keep the text to at most two digits, so
        // the later parseInt always gets a value from 0 to 99.
        injectionRateField.setInputValidator(InputValidator.DIGIT).setEnterHandler(this::setInjection).setMaxLength(2);
        // The field takes focus when the screen opens, so the player can type a rate straight
        // away.
        setInitialFocus(injectionRateField);
    }

    /**
     * Nothing is cached, so each caller sees the current multiblock.
     */
    private FusionReactorMultiblockData data() {
        return tile.getMultiblock();
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        // The current injection rate is centered in a 100-pixel scrolling area, so longer
        // translations scroll instead of overflowing.
        drawScrollingString(guiGraphics, GeneratorsLang.REACTOR_INJECTION_RATE.translate(data().getInjectionRate()), 48, 21, IFancyFontRenderer.TextAlignment.CENTER, titleTextColor(), 100, 2, false);
        drawScrollingString(guiGraphics, GeneratorsLang.REACTOR_EDIT_RATE.translate(), 4, 117, IFancyFontRenderer.TextAlignment.RIGHT, titleTextColor(), 99, 2, false);
        // The reactor labels are drawn before the base class's foreground pass.
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }

    private void setInjection() {
        // Pressing Enter on an empty field does nothing, so no packet is sent and parseInt never
        // sees an empty string.
        if (!injectionRateField.getText().isEmpty()) {
            // Only a request goes to the server, and the displayed rate changes once the
            // multiblock's injection rate is updated.
            PacketUtils.sendToServer(new PacketGeneratorsGuiInteract(PacketGeneratorsGuiInteract.GeneratorsGuiInteraction.INJECTION_RATE, tile, Integer.parseInt(injectionRateField.getText())));
            injectionRateField.setText(""); //Reset the field but don't un focus it
        }
    }
}
