/*
 * Checks Mekanism Generators' own screens when opened over the add-on's compressed generator
 * tiles: the inner screen is 56 pixels tall and shows exact energy lines ending in a Parallel
 * count, the energy tab and power bar tooltips match, and the container carries one byte-array
 * tracker for exact stored energy. A second test copies that tracker between two containers to
 * move a value above the long range. A third shows that a plain heat generator tile over the same
 * block keeps a 40-pixel screen, stock lines and no byte-array tracker.
 */
package icu.kudikan.mekcompressiongenerators.client.gui;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.block;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static icu.kudikan.mekcompressiongenerators.client.gui.CompactScreensTest.all;
import static icu.kudikan.mekcompressiongenerators.client.gui.CompactScreensTest.text;
import static icu.kudikan.mekcompressiongenerators.client.gui.CompactScreensTest.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;

import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedHeatGenerator;

import java.math.BigInteger;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.ISyncableData;
import mekanism.common.inventory.container.sync.SyncableByteArray;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.generators.common.tile.TileEntityHeatGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class GeneratorScreenMixinsTest {

    /** Mekanism Generators' own screen, registered for the container type the tile's block names. */
    private static GuiMekanism<?> open(TileEntityMekanism tile) {
        // The container type is read from the AttributeGui on the tile's block, so the screen is
        // whatever screen that type is registered to.
        return CompactScreensTest.open(Attribute.get(tile.getBlockState().getBlock(), Attributes.AttributeGui.class).containerType().get(), tile);
    }

    private static GuiInnerScreen inner(GuiMekanism<?> screen) {
        return all(screen, GuiInnerScreen.class).get(0);
    }

    /**
     * Places, ticks once and opens, and also asserts the 56-pixel height, so every caller checks
     * the taller inner screen as well as the lines.
     */
    private static List<String> lines(ServerLevel level, String path, int x, int y) {
        TileEntityMekanism tile = place(level, path, new BlockPos(x, y, 0));
        tick(level, 1);
        GuiInnerScreen inner = inner(open(tile));
        assertEquals(56, inner.getHeight());
        return text(inner.getRenderStrings());
    }

    @Test
    void compressedGeneratorScreensShowExactLinesPerKindAndTheParallel() {
        ServerLevel level = level();
        // With 1,000 mB of lava and one tick the x8 heat generator reports Producing 1.6K FE.
        TileEntityCompressedHeatGenerator heat = place(level, "compressed_heat_generator_x8", new BlockPos(0, 64, 0));
        heat.lavaTank.insert(new FluidStack(Fluids.LAVA, 1_000), Action.EXECUTE, AutomationType.INTERNAL);
        tick(level, 1);
        GuiMekanism<?> screen = open(heat);
        // The inner screen shows three lines ending in Parallel: 8; the energy tab puts a Storing
        // line in front of the same three, and the power bar puts a bare stored/capacity line in
        // front.
        assertEquals(List.of("Producing: 1.6K FE", "Max Output: 3.2K FE", "Parallel: 8"), text(inner(screen).getRenderStrings()));
        assertEquals(List.of("Storing: 1.6K / 1.28M FE", "Producing: 1.6K FE", "Max Output: 3.2K FE", "Parallel: 8"),
                tooltip(all(screen, GuiEnergyTab.class).get(0)));
        assertEquals(List.of("1.6K / 1.28M FE", "Producing: 1.6K FE", "Max Output: 3.2K FE", "Parallel: 8"),
                tooltip(all(screen, GuiVerticalPowerBar.class).get(0)));

        // The wind generator goes at y 255 and the others at y 64, and each call uses its own x so
        // no two tiles share a position in the shared level.
        assertEquals(List.of("3.84K / 1.6M FE", "Power: 3.84K FE", "Out: 7.68K FE", "Parallel: 8"),
                lines(level, "compressed_wind_generator_x8", 10, 255));
        assertEquals(List.of("400 / 768K FE", "Producing: 400 FE", "Out: 800 FE", "Parallel: 8"),
                lines(level, "compressed_solar_generator_x8", 20, 64));
        assertEquals(List.of("0 / 1.28M FE", "Bioethanol: 0 mB", "Out: 5.6K FE", "Parallel: 8"),
                lines(level, "compressed_bio_generator_x8", 30, 64));
        // The gas-burning generator has no exact lines: its stock lines stay.
        assertEquals(List.of("0 / 1,600,000 FE", "Burn rate: 0 mB/t", "Out: 3,200 FE"),
                lines(level, "compressed_gas_burning_generator_x8", 40, 64));
    }

    @Test
    void exactStoredEnergyCrossesContainersPastTheLongRange() {
        ServerLevel level = level();
        // x532480 is used for both tiles; 2^64 + 5 is above Long.MAX_VALUE, so the capacity is
        // raised to that value before the exact energy is set.
        TileEntityCompressedHeatGenerator from = place(level, "compressed_heat_generator_x532480", new BlockPos(0, 64, 0));
        TileEntityCompressedHeatGenerator to = place(level, "compressed_heat_generator_x532480", new BlockPos(5, 64, 0));
        BigInteger stored = BigInteger.TWO.pow(64).add(BigInteger.valueOf(5));
        from.getEnergyContainer().refreshCapacity(stored);
        from.getEnergyContainer().setEnergyExact(stored);
        // The source container's byte-array value is written straight into the target's tracker,
        // and the target tile must then hold the identical BigInteger.
        ISyncableData source = exactTracker(open(from));
        GuiMekanism<?> screen = open(to);
        exactTracker(screen).set(source.get());
        assertEquals(stored, to.getEnergyContainer().storedExact().toBigInteger());
        // The copied value appears in the energy tab's first line with the E suffix on both sides.
        assertEquals("Storing: 18.44E / 18.44E FE", tooltip(all(screen, GuiEnergyTab.class).get(0)).get(0));
    }

    private static ISyncableData exactTracker(GuiMekanism<?> screen) {
        // Exactly one byte-array tracker must exist, so a missing or duplicated tracker fails here
        // rather than copying the wrong value.
        List<ISyncableData> trackers = ((MekanismContainer) screen.getMenu()).getTrackedData().stream().filter(SyncableByteArray.class::isInstance).toList();
        assertEquals(1, trackers.size());
        return trackers.get(0);
    }

    @Test
    void screensOverOtherTilesKeepTheirStockLinesTooltipsAndTrackers() {
        // The tile is built directly as a stock TileEntityHeatGenerator over a compressed block's
        // state, so the screen opens through that block's container type while the tile itself is
        // the plain class.
        TileEntityHeatGenerator plain = new TileEntityHeatGenerator(BlockPos.ZERO, block("compressed_heat_generator_x8").defaultBlockState());
        GuiMekanism<?> screen = open(plain);
        // The plain tile keeps the 40-pixel height, comma-grouped stock lines with no Parallel
        // line, and no byte-array tracker at all.
        assertEquals(40, inner(screen).getHeight());
        assertEquals(List.of("Producing: 0 FE", "Max Output: 400 FE"), text(inner(screen).getRenderStrings()));
        assertEquals(List.of("Storing: 0 / 1,280,000 FE", "Max Output: 400 FE"), tooltip(all(screen, GuiEnergyTab.class).get(0)));
        assertEquals(List.of("0 / 1,280,000 FE"), tooltip(all(screen, GuiVerticalPowerBar.class).get(0)));
        assertEquals(List.of(), ((MekanismContainer) screen.getMenu()).getTrackedData().stream().filter(SyncableByteArray.class::isInstance).toList());
    }
}
