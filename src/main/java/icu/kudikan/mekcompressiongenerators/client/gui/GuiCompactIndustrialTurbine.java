/*
 * Client screen for a compact industrial turbine tile; it shows the turbine multiblock's stats,
 * its stored energy, its steam intake and its dump mode. Each widget calls data() whenever it
 * renders, so the screen always reflects the tile's current multiblock. Most readouts check
 * isFormed() and show zero or nothing when the structure isn't formed. Production figures are
 * passed through CompactMultiblockEnergy.scale with the tile before display, and stored energy
 * comes from the tile's exact energy container.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactIndustrialTurbine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import mekanism.api.math.MathUtils;
import mekanism.api.text.EnumColor;
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.bar.GuiVerticalRateBar;
import mekanism.client.gui.element.button.GuiGasMode;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.gauge.GuiChemicalGauge;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.client.gui.element.tab.window.GuiSideConfigurationTab;
import mekanism.client.gui.tooltip.TooltipUtils;
import mekanism.common.MekanismLang;
import mekanism.common.config.MekanismConfig;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.text.TextUtils;
import mekanism.generators.client.gui.element.GuiTurbineTab;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class GuiCompactIndustrialTurbine extends GuiMekanismTile<TileEntityCompactIndustrialTurbine, MekanismTileContainer<TileEntityCompactIndustrialTurbine>> {

    private GuiSideConfigurationTab sideConfigTab;

    public GuiCompactIndustrialTurbine(MekanismTileContainer<TileEntityCompactIndustrialTurbine> container, Inventory inv, Component title) {
        super(container, inv, title);
        // The panel is widened by 14 pixels to fit the right-hand power bar and gas-mode button,
        // and the inventory label is shifted by half that amount.
        imageWidth += 14;
        inventoryLabelX += 7;
        inventoryLabelY += 2;
        titleLabelY = 5;
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        sideConfigTab = addRenderableWidget(new GuiSideConfigurationTab(this, tile, () -> sideConfigTab));
        // The returned list is empty when the structure isn't formed, so the inner screen is blank
        // rather than showing stale numbers.
        addRenderableWidget(new GuiInnerScreen(this, 50, 18, 126, 50, () -> {
            List<Component> list = new ArrayList<>();
            TurbineMultiblockData data = data();
            if (data.isFormed()) {
                // The production rate is scaled by the tile and formatted with the big-number
                // suffix formatter, while flow, capacity and maximum flow use plain number
                // formatting.
                list.add(GeneratorsLang.TURBINE_PRODUCTION_AMOUNT.translate(MekGeneratorEnergyDisplay.amount(CompactMultiblockEnergy.scale(data.getProductionRate(), tile))));
                list.add(GeneratorsLang.TURBINE_FLOW_RATE.translate(TextUtils.format(data.clientFlow)));
                list.add(GeneratorsLang.TURBINE_CAPACITY.translate(TextUtils.format(data.getSteamCapacity())));
                list.add(GeneratorsLang.TURBINE_MAX_FLOW.translate(TextUtils.format(data.getMaxFlowRate())));
            }
            return list;
        }));
        addRenderableWidget(new GuiTurbineTab(this, tile, GuiTurbineTab.TurbineTab.STAT));
        addRenderableWidget(new GuiVerticalPowerBar(this, new GuiBar.IBarInfoHandler() {
            @Override
            public Component getTooltip() {
                TurbineMultiblockData data = data();
                // An unformed turbine reports "0 FE" rather than the stored/capacity pair.
                return data.isFormed() ? MekGeneratorEnergyDisplay.stored(tile.exactEnergy()) : MekGeneratorEnergyDisplay.energy(BigInteger.ZERO);
            }

            @Override
            public double getLevel() {
                TurbineMultiblockData data = data();
                // The fill level is the ratio of stored to capacity from the exact container, and
                // it is 0 when the structure isn't formed.
                return data.isFormed() ? MekGeneratorEnergyDisplay.level(tile.exactEnergy()) : 0;
            }
        }, 178, 16));
        addRenderableWidget(new GuiVerticalRateBar(this, new GuiBar.IBarInfoHandler() {
            @Override
            public Component getTooltip() {
                return GeneratorsLang.TURBINE_STEAM_INPUT_RATE.translate(data().lastSteamInput);
            }

            @Override
            public double getLevel() {
                TurbineMultiblockData data = data();
                if (!data.isFormed()) {
                    return 0;
                }
                // The maximum steam rate is the smaller of two limits: disperser throughput (lower
                // volume × dispersers × per-disperser flow) and vent throughput (vents × per-vent
                // flow). For example, a disperser limit of 400 and a vent limit of 300 give a rate
                // of 300.
                double rate = Math.min(data.lowerVolume * ((double) data.getDispersers()) * MekanismGeneratorsConfig.generators.turbineDisperserChemicalFlow.get(), data.vents * MekanismGeneratorsConfig.generators.turbineVentChemicalFlow.get());
                // A rate of zero returns 0 to avoid dividing by zero. Otherwise the input is
                // capped at a full bar: with a rate of 300, an input of 150 gives 0.5 and an input
                // of 600 gives 1.
                return rate == 0 ? 0 : Math.min(1, data.lastSteamInput / rate);
            }
        }, 40, 13));
        addRenderableWidget(new GuiChemicalGauge(() -> data().chemicalTank, () -> data().getChemicalTanks(null), GaugeType.MEDIUM, this, 6, 13));
        addRenderableWidget(new GuiEnergyTab(this, () -> {
            TurbineMultiblockData data = data();
            // Both lines default to "0 FE" and are only replaced when the turbine is formed.
            Component storing = MekGeneratorEnergyDisplay.energy(BigInteger.ZERO);
            Component producing = MekGeneratorEnergyDisplay.energy(BigInteger.ZERO);
            if (data.isFormed()) {
                storing = MekGeneratorEnergyDisplay.stored(tile.exactEnergy());
                // The per-steam energy is the configured maximum divided by 28.0.
                double mekEnergyPerSteam = MekanismConfig.general.maxEnergyPerSteam.get() / 28.0;
                int bladesSupported = data.coils * MekanismGeneratorsConfig.generators.turbineBladesPerCoil.get();
                // Blades beyond what the coils support add nothing. For example, 20 blades with 2
                // coils at 4 blades per coil count as 8.
                int bladesPerSteamFlow = Math.min(data.blades, bladesSupported);
                // The product of energy per steam, client flow and counted blades is clamped to a
                // long before it is scaled by the tile, so very large flows saturate instead of
                // overflowing.
                producing = MekGeneratorEnergyDisplay.energy(CompactMultiblockEnergy.scale(MathUtils.clampToLong(mekEnergyPerSteam * data.clientFlow * bladesPerSteamFlow), tile));
            }
            return List.of(MekanismLang.STORING.translate(storing), GeneratorsLang.PRODUCING_AMOUNT.translate(producing));
        }));
        // One red warning component is shared by both tooltips, and each tooltip appends it under
        // its own dumping label.
        MutableComponent warning = GeneratorsLang.TURBINE_DUMPING_STEAM_WARNING.translateColored(EnumColor.RED);
        // The button reflects the multiblock's current dump mode and is addressed to the tile's
        // block position.
        addRenderableWidget(new GuiGasMode(this, 173, 72, true, () -> data().dumpMode, tile.getBlockPos(), 0,
                TooltipUtils.create(GeneratorsLang.TURBINE_DUMPING_EXCESS_STEAM.translate(), warning), TooltipUtils.create(GeneratorsLang.TURBINE_DUMPING_STEAM.translate(), warning)
        ));
    }

    /**
     * The tile's multiblock, re-read on every call.
     */
    private TurbineMultiblockData data() {
        return tile.getMultiblock();
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        // The inventory label is drawn with an explicit argument of 99.
        renderInventoryText(guiGraphics, 99);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
