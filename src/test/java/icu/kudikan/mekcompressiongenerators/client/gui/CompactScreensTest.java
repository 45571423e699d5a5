/*
 * Opens the compact fission, turbine, fusion and evaporation screens over tiles placed in a test
 * level and checks what their widgets show as the multiblock changes beneath them. Helpers build a
 * screen through the registered factory and init() it, pick widgets out of its renderables by
 * class, and read inner-screen lines and tooltips as plain strings. Each test places a tile, ticks
 * the level once before reading getMultiblock(), then changes the multiblock data directly and
 * asserts again on the same widget objects, which shows they read current values rather than a
 * snapshot. The last test also checks the side configuration tab on Mekanism's own SPS and boiler
 * screens.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.mod;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionContainers;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactEvaporation;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFissionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFusionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactIndustrialTurbine;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.GuiSPS;
import mekanism.client.gui.GuiThermoelectricBoiler;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.element.bar.GuiDynamicHorizontalRateBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.bar.GuiVerticalRateBar;
import mekanism.client.gui.element.button.GuiGasMode;
import mekanism.client.gui.element.button.TranslationButton;
import mekanism.client.gui.element.gauge.GuiChemicalGauge;
import mekanism.client.gui.element.gauge.GuiFluidGauge;
import mekanism.client.gui.element.gauge.GuiMergedTankGauge;
import mekanism.client.gui.element.graph.GuiDoubleGraph;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.client.gui.element.tab.GuiHeatTab;
import mekanism.client.gui.element.tab.window.GuiSideConfigurationTab;
import mekanism.client.gui.element.text.GuiTextField;
import mekanism.common.inventory.container.sync.dynamic.SyncMapper;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registries.MekanismContainerTypes;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.multiblock.TileEntityBoilerCasing;
import mekanism.common.tile.multiblock.TileEntitySPSCasing;
import mekanism.generators.common.content.fission.FissionReactorMultiblockData;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class CompactScreensTest {
    /**
     * Every test makes its own level, so reusing this position never collides; the evaporation
     * test places its other tiles at x 20 and x 40.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /** As the registered screen factory builds it, over the container of a placed tile. */
    @SuppressWarnings("unchecked")
    static <S extends GuiMekanism<?>> S open(ContainerTypeRegistryObject<?> type, TileEntityMekanism tile) {
        // Both inventories are new and empty and the title is a fixed literal; init() runs here
        // because it lays out the widgets, and every lookup through all() depends on them being
        // present.
        S screen = (S) mod().menuScreens().create(new MekanismTileContainer<>(type, 0, new Inventory(), tile), new Inventory(), Component.literal("t"));
        screen.init();
        return screen;
    }

    static <E> List<E> all(GuiMekanism<?> screen, Class<E> type) {
        // Order is render order, so get(0) is the first widget of that class that was added; the
        // tests lean on this, for example buttons.get(0) is the start button and buttons.get(1)
        // the stop button.
        return screen.getRenderables().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    static List<String> tooltip(GuiElement element) {
        // updateTooltip must run before getTooltip so the element rebuilds its lines; the mouse
        // position passed is 0, 0.
        element.updateTooltip(0, 0);
        return text(element.getTooltip().getLines());
    }

    static void fill(IChemicalTank tank, long amount) {
        // EXECUTE makes the insert real, and the chemical named "c" is used only to have some
        // chemical in the tank.
        tank.insert(new ChemicalStack(new Chemical("c"), amount), Action.EXECUTE, AutomationType.INTERNAL);
    }

    @Test
    void fissionScreenFollowsTheReactorAndItsButtonsStartAndStopIt() {
        ServerLevel level = level();
        TileEntityCompactFissionReactor tile = place(level, "compact_fission_reactor_x8", POS);
        tick(level, 1);
        FissionReactorMultiblockData data = tile.getMultiblock();
        GuiCompactFissionReactor screen = open(MekCompressionContainers.COMPACT_FISSION_REACTOR, tile);
        GuiInnerScreen inner = all(screen, GuiInnerScreen.class).get(0);
        // Before activation the reactor reads Disabled at 300 K with zero burn and heating rates.
        assertEquals(List.of("Status: Disabled", "Burn rate: 0.0 mB/t", "Heating rate: 0 mB/t", "Temperature: 300 K", "Damage: 0%"),
                text(inner.getRenderStrings()));
        List<TranslationButton> buttons = all(screen, TranslationButton.class);
        // While disabled only the start button is active, so the click at x 90 on the inactive
        // stop button returns false and the click at x 10 starts the reactor.
        assertEquals(List.of(true, false), List.of(buttons.get(0).active, buttons.get(1).active));
        assertFalse(screen.mouseClicked(90, 80, 0));
        assertTrue(screen.mouseClicked(10, 80, 0));
        assertTrue(data.isActive());

        fill(data.fuelTank, 5_000);
        data.coolantTank.insert(new FluidStack(Fluids.WATER, 1_000_000), Action.EXECUTE, AutomationType.INTERNAL);
        // Heat is set to 900 times the heat capacity so the temperature reads 900 K; it is set
        // again after the tick so the render sees exactly 900 K whatever the tick did to the heat.
        double capacity = data.heatCapacitor.getHeatCapacity();
        data.heatCapacitor.setHeat(900 * capacity);
        tick(level, 1);
        data.heatCapacitor.setHeat(900 * capacity);
        screen.render(new GuiGraphics(), 0, 0, 0);
        // At x8 the burn rate reads 3840.0 mB/t and the heating rate equals the 1,000,000 mB of
        // water inserted; with the reactor active the buttons swap, start off and stop on.
        assertEquals(List.of("Status: Active", "Burn rate: 3840.0 mB/t", "Heating rate: 1,000,000 mB/t", "Temperature: 900 K", "Damage: 0%"),
                text(inner.getRenderStrings()));
        assertEquals(List.of(false, true), List.of(buttons.get(0).active, buttons.get(1).active));
        GuiDynamicHorizontalRateBar bar = all(screen, GuiDynamicHorizontalRateBar.class).get(0);
        // The rate bar sits at 0.5 at 900 K and at 1.0 once heat reaches 3,600 times capacity,
        // that is 3,600 K.
        assertEquals(0.5, bar.getLevel());
        // One containerTick before and one after the heat change leave exactly two graph samples,
        // 900.0 and 3,600.0, in that order.
        screen.containerTick();
        data.heatCapacitor.setHeat(3_600 * capacity);
        screen.containerTick();
        assertEquals(1.0, bar.getLevel());
        assertEquals(List.of(900.0, 3_600.0), all(screen, GuiDoubleGraph.class).get(0).getSamples());
        // The same click at x 90 that did nothing earlier now hits the active stop button and
        // deactivates the reactor.
        assertTrue(screen.mouseClicked(90, 80, 0));
        assertFalse(data.isActive());

        // The coolant tank is shown through a merged gauge, and the three chemical gauges must
        // appear in the order fuel, heated coolant, waste.
        assertSame(data.coolantTank, all(screen, GuiMergedTankGauge.class).get(0).getTank());
        assertEquals(List.of(data.fuelTank, data.heatedCoolantTank, data.wasteTank),
                all(screen, GuiChemicalGauge.class).stream().map(GuiChemicalGauge::getTank).toList());
    }

    @Test
    void turbineScreenShowsScaledProductionWhileFormedAndZeroesWhileNot() {
        ServerLevel level = level();
        TileEntityCompactIndustrialTurbine tile = place(level, "compact_industrial_turbine_x8", POS);
        tick(level, 1);
        TurbineMultiblockData data = tile.getMultiblock();
        // Filling the steam tank with 1,000 and ticking once is what makes the flow rate read
        // 1,000 mB/t.
        fill(data.chemicalTank, 1_000);
        tick(level, 1);
        GuiCompactIndustrialTurbine screen = open(MekCompressionContainers.COMPACT_INDUSTRIAL_TURBINE, tile);
        GuiInnerScreen inner = all(screen, GuiInnerScreen.class).get(0);
        assertEquals(List.of("Production: 800K FE/t", "Flow rate: 1,000 mB/t", "Steam capacity: 256,000,000 mB", "Max flow: 11,296,000 mB/t"),
                text(inner.getRenderStrings()));
        GuiBar<?> power = all(screen, GuiVerticalPowerBar.class).get(0);
        GuiBar<?> steam = all(screen, GuiVerticalRateBar.class).get(0);
        GuiEnergyTab tab = all(screen, GuiEnergyTab.class).get(0);
        assertEquals(List.of("800K / 8G FE"), tooltip(power));
        // Worked number: 800K stored over an 8G capacity is 800,000 / 8,000,000,000 = 1e-4.
        assertEquals(1e-4, power.getLevel());
        assertEquals(List.of("Steam input: 1000 mB/t"), tooltip(steam));
        // The steam bar level is the flow rate over the max flow, 1,000 / 11,296,000.
        assertEquals(1_000 / 11_296_000.0, steam.getLevel());
        assertEquals(List.of("Storing: 800K / 8G FE", "Producing: 800K FE"), tooltip(tab));
        GuiGasMode dump = all(screen, GuiGasMode.class).get(0);
        // Pressed: the server moves the turbine at the tile's position to its next dump mode.
        assertTrue(screen.mouseClicked(175, 75, 0));
        // A single press moves the mode from its starting value to DUMPING_EXCESS, and the tooltip
        // follows.
        assertSame(TurbineMultiblockData.DumpMode.DUMPING_EXCESS, dump.getMode());
        assertEquals(List.of("Dumping excess steam", "Steam is being dumped"), tooltip(dump));

        // Changing vents on the data drops the steam bar to 0.0 on the next read, with no
        // reopening of the screen.
        data.vents = 0;
        assertEquals(0.0, steam.getLevel());
        // Once forced unformed, the inner screen has no lines and the power bar and energy tab
        // read zero, so every widget must cope with a multiblock that is no longer formed.
        data.setFormedForce(false);
        assertEquals(List.of(), inner.getRenderStrings());
        assertEquals(List.of("0 FE"), tooltip(power));
        assertEquals(0.0, power.getLevel());
        assertEquals(List.of("Storing: 0 FE", "Producing: 0 FE"), tooltip(tab));
    }

    @Test
    void fusionScreenShowsExactEnergyAndItsFieldSetsTheInjectionRate() {
        ServerLevel level = level();
        TileEntityCompactFusionReactor tile = place(level, "compact_fusion_reactor_x8", POS);
        tick(level, 1);
        FusionReactorMultiblockData data = tile.getMultiblock();
        // Both fuel tanks get 100 and the level ticks once before the screen opens.
        fill(data.deuteriumTank, 100);
        fill(data.tritiumTank, 100);
        tick(level, 1);
        GuiCompactFusionReactor screen = open(MekCompressionContainers.COMPACT_FUSION_REACTOR, tile);
        // Gauge order is deuterium, then the combined fuel tank, then tritium.
        assertEquals(List.of(data.deuteriumTank, data.fuelTank, data.tritiumTank),
                all(screen, GuiChemicalGauge.class).stream().map(GuiChemicalGauge::getTank).toList());
        assertEquals(List.of("Storing: 16M / 8G FE", "Producing: 16M FE"), tooltip(all(screen, GuiEnergyTab.class).get(0)));
        assertEquals(List.of("Transferred: 0 K/t", "Dissipated: 0.02 K/t"), tooltip(all(screen, GuiHeatTab.class).get(0)));
        // The compact fusion container carries exactly three tagged trackers, fuel, heat and
        // stats, in this order.
        assertEquals(List.of("fuel", "heat", "stats"), screen.getMenu().getTrackedData().stream()
                .filter(SyncMapper.TaggedData.class::isInstance).map(d -> ((SyncMapper.TaggedData) d).tag()).toList());

        // After init the focused element is the injection rate field, so the cast fails if focus
        // goes elsewhere.
        GuiTextField field = (GuiTextField) screen.getFocused();
        // The letter is dropped and the text stops at "12", so the trailing "3" is not kept.
        field.typeText("1a23");
        assertEquals("12", field.getText());
        // Enter sets the injection rate to 12 and empties the field; a second Enter on the empty
        // field leaves the rate at 12 instead of resetting it.
        field.pressEnter();
        assertEquals(12, data.getInjectionRate());
        assertEquals("", field.getText());
        field.pressEnter();
        assertEquals(12, data.getInjectionRate());
        // Another container type over the reactor carries only the base trackers.
        assertTrue(new MekanismTileContainer<>(MekCompressionContainers.COMPACT_FISSION_REACTOR, 0, new Inventory(), tile)
                .getTrackedData().stream().noneMatch(SyncMapper.TaggedData.class::isInstance));
    }

    @Test
    void evaporationScreenShowsThePlantAndOnlyTheSpsAndBoilerScreensGainASideTab() {
        ServerLevel level = level();
        TileEntityCompactEvaporation evaporation = place(level, "compact_evaporation_x8", POS);
        TileEntitySPSCasing sps = place(level, "compact_sps_x8", new BlockPos(20, 64, 0));
        TileEntityBoilerCasing boiler = place(level, "compact_boiler_x8", new BlockPos(40, 64, 0));
        tick(level, 1);
        GuiCompactEvaporation screen = open(MekCompressionContainers.COMPACT_EVAPORATION, evaporation);
        // Heat is set after the screen is open and the line still changes to 350 K, since its
        // supplier reads the multiblock on each call.
        evaporation.getMultiblock().heatCapacitor.setHeat(35_000);
        assertEquals(List.of("Temperature: 350 K"), text(all(screen, GuiInnerScreen.class).get(0).getRenderStrings()));
        // The two fluid gauges must be the input tank first and the output tank second.
        assertEquals(List.of(evaporation.getMultiblock().inputTank, evaporation.getMultiblock().outputTank),
                all(screen, GuiFluidGauge.class).stream().map(GuiFluidGauge::getTank).toList());
        // The compact evaporation screen has exactly one side configuration tab.
        assertEquals(1, all(screen, GuiSideConfigurationTab.class).size());

        // Mekanism's own screens, registered for its container types.
        GuiSPS spsScreen = open(MekanismContainerTypes.SPS, sps);
        GuiThermoelectricBoiler boilerScreen = open(MekanismContainerTypes.THERMOELECTRIC_BOILER, boiler);
        for (GuiMekanism<?> host : List.of(spsScreen, boilerScreen)) {
            // Built again (as on a resize): the tab is back, once.
            host.init();
            List<GuiSideConfigurationTab> tabs = all(host, GuiSideConfigurationTab.class);
            // After the second init there is still one tab, and the tab's supplier must return
            // that same instance, not the tab from the first init.
            assertEquals(1, tabs.size());
            assertSame(tabs.get(0), tabs.get(0).getSuppliedTab());
        }
        // The SPS screen's tab is bound to the SPS tile it was opened over.
        assertSame(sps, all(spsScreen, GuiSideConfigurationTab.class).get(0).getTile());
    }
}
