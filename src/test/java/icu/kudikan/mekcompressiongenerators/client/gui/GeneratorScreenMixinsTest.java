package icu.kudikan.mekcompressiongenerators.client.gui;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.block;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static icu.kudikan.mekcompressiongenerators.client.gui.CompactScreensTest.text;
import static icu.kudikan.mekcompressiongenerators.client.gui.CompactScreensTest.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;

import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedHeatGenerator;

import java.math.BigInteger;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.common.inventory.container.sync.ISyncableData;
import mekanism.common.inventory.container.sync.SyncableByteArray;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.generators.common.tile.TileEntityHeatGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class GeneratorScreenMixinsTest {

    /** Test helper for the host's generator screen (which has no stand-in): stock-like lines, energy tab, power bar. */
    static final class GeneratorScreen extends GuiMekanismTile<TileEntityMekanism, MekanismTileContainer<TileEntityMekanism>> {
        GuiInnerScreen inner;
        GuiInnerScreen tall;
        GuiEnergyTab tab;
        GuiVerticalPowerBar bar;

        GeneratorScreen(TileEntityMekanism tile) {
            super(new MekanismTileContainer<>(null, 0, new Inventory(), tile), new Inventory(), Component.empty());
            init();
        }

        @Override
        protected void addGuiElements() {
            super.addGuiElements();
            inner = addRenderableWidget(new GuiInnerScreen(this, 48, 23, 80, 40,
                    () -> List.of(Component.literal("a"), Component.literal("b"), Component.literal("c"))));
            tall = addRenderableWidget(new GuiInnerScreen(this, 0, 0, 10, 70));
            tab = addRenderableWidget(new GuiEnergyTab(this, () -> List.of(Component.literal("stock"))));
            bar = addRenderableWidget(new GuiVerticalPowerBar(this, new GuiBar.IBarInfoHandler() {
                @Override
                public Component getTooltip() {
                    return Component.literal("stock");
                }

                @Override
                public double getLevel() {
                    return 0;
                }
            }, 164, 15));
        }
    }

    private static List<String> lines(ServerLevel level, String path, int x, int y) {
        TileEntityMekanism tile = place(level, path, new BlockPos(x, y, 0));
        tick(level, 1);
        GeneratorScreen screen = new GeneratorScreen(tile);
        assertEquals(List.of(56, 70), List.of(screen.inner.getHeight(), screen.tall.getHeight()));
        return text(screen.inner.getRenderStrings());
    }

    @Test
    void compressedGeneratorScreensShowExactLinesPerKindAndTheParallel() {
        ServerLevel level = level();
        TileEntityCompressedHeatGenerator heat = place(level, "compressed_heat_generator_x8", new BlockPos(0, 64, 0));
        heat.lavaTank.insert(new FluidStack(Fluids.LAVA, 1_000), Action.EXECUTE, AutomationType.INTERNAL);
        tick(level, 1);
        GeneratorScreen screen = new GeneratorScreen(heat);
        assertEquals(List.of("Producing: 1.6K FE", "Max Output: 3.2K FE", "c", "Parallel: 8"), text(screen.inner.getRenderStrings()));
        assertEquals(List.of("Storing: 1.6K / 1.28M FE", "Producing: 1.6K FE", "Max Output: 3.2K FE", "Parallel: 8"), tooltip(screen.tab));
        assertEquals(List.of("1.6K / 1.28M FE", "Producing: 1.6K FE", "Max Output: 3.2K FE", "Parallel: 8"), tooltip(screen.bar));

        assertEquals(List.of("3.84K / 1.6M FE", "Power: 3.84K FE", "Out: 7.68K FE", "Parallel: 8"),
                lines(level, "compressed_wind_generator_x8", 10, 255));
        assertEquals(List.of("400 / 768K FE", "Producing: 400 FE", "Out: 800 FE", "Parallel: 8"),
                lines(level, "compressed_solar_generator_x8", 20, 64));
        assertEquals(List.of("0 / 1.28M FE", "b", "Out: 5.6K FE", "Parallel: 8"),
                lines(level, "compressed_bio_generator_x8", 30, 64));
        // The gas-burning generator has no exact lines: its stock lines stay.
        assertEquals(List.of("a", "b", "c"), lines(level, "compressed_gas_burning_generator_x8", 40, 64));
    }

    @Test
    void exactStoredEnergyCrossesContainersPastTheLongRange() {
        ServerLevel level = level();
        TileEntityCompressedHeatGenerator from = place(level, "compressed_heat_generator_x532480", new BlockPos(0, 64, 0));
        TileEntityCompressedHeatGenerator to = place(level, "compressed_heat_generator_x532480", new BlockPos(5, 64, 0));
        BigInteger stored = BigInteger.TWO.pow(64).add(BigInteger.valueOf(5));
        from.getEnergyContainer().refreshCapacity(stored);
        from.getEnergyContainer().setEnergyExact(stored);
        ISyncableData source = exactTracker(new GeneratorScreen(from));
        GeneratorScreen screen = new GeneratorScreen(to);
        exactTracker(screen).set(source.get());
        assertEquals(stored, to.getEnergyContainer().storedExact().toBigInteger());
        assertEquals("Storing: 18.44E / 18.44E FE", tooltip(screen.tab).get(0));
    }

    private static ISyncableData exactTracker(GeneratorScreen screen) {
        List<ISyncableData> trackers = screen.getMenu().getTrackedData().stream().filter(SyncableByteArray.class::isInstance).toList();
        assertEquals(1, trackers.size());
        return trackers.get(0);
    }

    @Test
    void screensOverOtherTilesKeepTheirStockLinesTooltipsAndTrackers() {
        TileEntityHeatGenerator plain = new TileEntityHeatGenerator(BlockPos.ZERO, block("compressed_heat_generator_x8").defaultBlockState());
        GeneratorScreen screen = new GeneratorScreen(plain);
        assertEquals(40, screen.inner.getHeight());
        assertEquals(List.of("a", "b", "c"), text(screen.inner.getRenderStrings()));
        assertEquals(List.of("stock"), tooltip(screen.tab));
        assertEquals(List.of("stock"), tooltip(screen.bar));
        assertEquals(List.of(), screen.getMenu().getTrackedData().stream().filter(SyncableByteArray.class::isInstance).toList());
    }
}
