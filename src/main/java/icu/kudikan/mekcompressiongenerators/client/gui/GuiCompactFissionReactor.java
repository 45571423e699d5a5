/*
 * Draws the client screen for the compact fission reactor, reading every value live from the
 * tile's multiblock data on each call. It has tanks, a status panel, activate and scram buttons, a
 * temperature bar and a heat graph. The buttons send interact packets to the server. Their enabled
 * state is recomputed every foreground draw, and the graph gains one temperature sample per
 * container tick.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFissionReactor;

import java.util.Collections;
import java.util.List;

import mekanism.api.chemical.IMekanismChemicalHandler;
import mekanism.api.text.EnumColor;
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.GuiBigLight;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.element.bar.GuiDynamicHorizontalRateBar;
import mekanism.client.gui.element.button.TranslationButton;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.gauge.GuiChemicalGauge;
import mekanism.client.gui.element.gauge.GuiMergedTankGauge;
import mekanism.client.gui.element.graph.GuiDoubleGraph;
import mekanism.client.gui.element.tab.GuiHeatTab;
import mekanism.client.gui.element.tab.GuiWarningTab;
import mekanism.client.gui.element.tab.window.GuiSideConfigurationTab;
import mekanism.client.render.IFancyFontRenderer;
import mekanism.common.MekanismLang;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.inventory.warning.IWarningTracker;
import mekanism.common.network.PacketUtils;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.UnitDisplayUtils;
import mekanism.common.util.text.BooleanStateDisplay;
import mekanism.common.util.text.TextUtils;
import mekanism.generators.client.gui.element.GuiFissionReactorTab;
import mekanism.generators.client.recipe_viewer.GeneratorsRVRecipeType;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.content.fission.FissionReactorMultiblockData;
import mekanism.generators.common.network.to_server.PacketGeneratorsGuiInteract;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * Renders its state from the tile's multiblock data, which must be present whenever the screen is
 * open.
 */
public class GuiCompactFissionReactor extends GuiMekanismTile<TileEntityCompactFissionReactor, MekanismTileContainer<TileEntityCompactFissionReactor>> {

    private TranslationButton activateButton;
    private TranslationButton scramButton;
    private GuiDoubleGraph heatGraph;
    private GuiSideConfigurationTab sideConfigTab;

    /**
     * Widens the frame to 195 and adds 89 rows of height. The inventory label sits 92 pixels above
     * the new bottom edge.
     */
    public GuiCompactFissionReactor(MekanismTileContainer<TileEntityCompactFissionReactor> container, Inventory inv, Component title) {
        super(container, inv, title);
        imageWidth = 195;
        imageHeight += 89;
        inventoryLabelX = 6;
        inventoryLabelY = imageHeight - 92;
        titleLabelY = 5;
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        // The supplier reads the field only after this assignment, so the tab can refer to itself.
        sideConfigTab = addRenderableWidget(new GuiSideConfigurationTab(this, tile, () -> sideConfigTab));
        addRenderableWidget(new GuiFissionReactorTab(this, tile, GuiFissionReactorTab.FissionReactorTab.STAT));
        // The five status lines are rebuilt from fresh multiblock data each time the screen asks
        // for them.
        addRenderableWidget(new GuiInnerScreen(this, 45, 17, 105, 56, () -> {
            FissionReactorMultiblockData data = data();
            return List.of(
                    MekanismLang.STATUS.translate(data.isActive() ? EnumColor.BRIGHT_GREEN : EnumColor.RED, BooleanStateDisplay.ActiveDisabled.of(data.isActive())),
                    GeneratorsLang.GAS_BURN_RATE.translate(data.lastBurnRate),
                    GeneratorsLang.FISSION_HEATING_RATE.translate(TextUtils.format(data.lastBoilRate)),
                    MekanismLang.TEMPERATURE.translate(tile.getTempColor(), MekanismUtils.getTemperatureDisplay(data.heatCapacitor.getTemperature(), UnitDisplayUtils.TemperatureUnit.KELVIN, true)),
                    GeneratorsLang.FISSION_DAMAGE.translate(tile.getDamageColor(), tile.getDamageString())
            );
        }).spacing(1).recipeViewerCategories(GeneratorsRVRecipeType.FISSION));

        addRenderableWidget(new GuiMergedTankGauge(() -> data().coolantTank, this::data, GaugeType.STANDARD, this, 6, 13)
                .setLabel(GeneratorsLang.FISSION_COOLANT_TANK.translateColored(EnumColor.AQUA)));
        // Each chemical gauge receives its own tank plus the multiblock's full tank list, obtained
        // by casting the data and passing null to getChemicalTanks.
        addRenderableWidget(new GuiChemicalGauge(
                () -> data().fuelTank, () -> ((IMekanismChemicalHandler) data()).getChemicalTanks(null), GaugeType.STANDARD, this, 25, 13
        ).setLabel(GeneratorsLang.FISSION_FUEL_TANK.translateColored(EnumColor.DARK_GREEN)));
        addRenderableWidget(new GuiChemicalGauge(
                () -> data().heatedCoolantTank, () -> ((IMekanismChemicalHandler) data()).getChemicalTanks(null), GaugeType.STANDARD, this, 152, 13
        ).setLabel(GeneratorsLang.FISSION_HEATED_COOLANT_TANK.translateColored(EnumColor.ORANGE)));
        addRenderableWidget(new GuiChemicalGauge(
                () -> data().wasteTank, () -> ((IMekanismChemicalHandler) data()).getChemicalTanks(null), GaugeType.STANDARD, this, 171, 13
        ).setLabel(GeneratorsLang.FISSION_WASTE_TANK.translateColored(EnumColor.BROWN)));
        addRenderableWidget(new GuiHeatTab(this, () -> Collections.singletonList(MekanismLang.DISSIPATED_RATE.translate(
                MekanismUtils.getTemperatureDisplay(data().lastEnvironmentLoss, UnitDisplayUtils.TemperatureUnit.KELVIN, false)
        ))));
        // Activate sends FISSION_ACTIVE with extra value 1. Scram below sends the same interaction
        // with 0.
        activateButton = addRenderableWidget(new TranslationButton(this, 6, 75, 81, 16, GeneratorsLang.FISSION_ACTIVATE,
                (element, mouseX, mouseY) -> PacketUtils.sendToServer(new PacketGeneratorsGuiInteract(PacketGeneratorsGuiInteract.GeneratorsGuiInteraction.FISSION_ACTIVE, tile, 1))
        , () -> EnumColor.DARK_GREEN));
        scramButton = addRenderableWidget(new TranslationButton(this, 89, 75, 81, 16, GeneratorsLang.FISSION_SCRAM,
                (element, mouseX, mouseY) -> PacketUtils.sendToServer(new PacketGeneratorsGuiInteract(PacketGeneratorsGuiInteract.GeneratorsGuiInteraction.FISSION_ACTIVE, tile, 0))
        , () -> EnumColor.DARK_RED));
        addRenderableWidget(new GuiBigLight(this, 173, 76, () -> data().isActive()));
        // The bar starts at x 5 and is imageWidth - 12 = 183 wide, so it ends at x 188.
        addRenderableWidget(new GuiDynamicHorizontalRateBar(this, new GuiBar.IBarInfoHandler() {
            @Override
            public Component getTooltip() {
                return MekanismUtils.getTemperatureDisplay(data().heatCapacitor.getTemperature(), UnitDisplayUtils.TemperatureUnit.KELVIN, true);
            }

            @Override
            public double getLevel() {
                // The fill is the temperature divided by 1800, capped at 1. For example, 900 K
                // fills half the bar, and 2700 K gives 1.5, which is clamped to a full bar.
                return Math.min(1, data().heatCapacitor.getTemperature() / 1800.0);
            }
        }, 5, 102, imageWidth - 12));

        // The graph is 195 - 10 = 185 wide. Its samples are formatted as Kelvin temperatures.
        heatGraph = addRenderableWidget(new GuiDoubleGraph(this, 5, 123, imageWidth - 10, 38,
                (temperature) -> MekanismUtils.getTemperatureDisplay(temperature, UnitDisplayUtils.TemperatureUnit.KELVIN, true)));
        // The vertical scale never drops below 1600, so small readings do not stretch across the
        // whole graph.
        heatGraph.setMinScale(1_600);
        // This must come after both buttons are created, because updateButtons dereferences them.
        updateButtons();
    }

    private FissionReactorMultiblockData data() {
        return tile.getMultiblock();
    }

    private void updateButtons() {
        FissionReactorMultiblockData data = data();
        // Activation is allowed only while the reactor is inactive and not force-disabled; scram
        // is allowed only while it is active.
        activateButton.active = !data.isActive() && !data.isForceDisabled();
        scramButton.active = data.isActive();
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Buttons are re-evaluated on every foreground draw, so they follow state changes synced
        // from the server without a separate listener.
        updateButtons();
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        // This label sits at y 93, just above the temperature bar at y 102. The heat graph label
        // at y 114 sits above the graph at y 123.
        drawScrollingString(guiGraphics, MekanismLang.TEMPERATURE_LONG.translate(""), 0, 93, IFancyFontRenderer.TextAlignment.LEFT, titleTextColor(), 5, false);
        drawScrollingString(guiGraphics, GeneratorsLang.FISSION_HEAT_GRAPH.translate(), 0, 114, IFancyFontRenderer.TextAlignment.LEFT, titleTextColor(), 5, false);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }

    @Override
    public void containerTick() {
        super.containerTick();
        // Adds one temperature sample per container tick, so the graph's time axis is measured in
        // ticks.
        heatGraph.addData(data().heatCapacitor.getTemperature());
    }

    @Override
    protected void addWarningTab(IWarningTracker warningTracker) {
        addRenderableWidget(new GuiWarningTab(this, warningTracker, false));
    }
}
