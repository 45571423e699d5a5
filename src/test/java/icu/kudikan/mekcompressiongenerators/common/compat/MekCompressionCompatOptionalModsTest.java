/*
 * Exercises the add-on with both optional dependencies present: the compact naquadah reactor built
 * on the extras mod, and the extended ratio range. The first test drives the reactor through its
 * real screen and one server tick. It then checks fuel use, exact energy, output to a neighbour,
 * the upgrade attribute on every generator block, and the order of the creative tab. The second
 * test checks the block count in the add-on namespace. It also checks that an energy amount past
 * the long range survives a tick and a save-and-load copy.
 */
package icu.kudikan.mekcompressiongenerators.common.compat;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jerry.genextras.common.content.naquadah.NaquadahReactorMultiblockData;
import com.jerry.mekextras.common.block.attribute.ExtraAttributeUpgradeSupport;
import icu.kudikan.mekcompressiongenerators.client.gui.GuiCompactNaquadahReactor;
import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionBlocks;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionCreativeTabs;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionExtrasRegistry;
import icu.kudikan.mekcompressiongenerators.common.tile.CompressedGeneratorTile;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactNaquadahReactor;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.client.gui.element.text.GuiTextField;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.generators.common.tile.TileEntityGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTab.ItemDisplayParameters;
import org.junit.jupiter.api.Test;

class MekCompressionCompatOptionalModsTest {

    /**
     * Returns one path per ratio in enum order, the X1 ratio using the plain kind. The later
     * subList calls and the tab check rely on this order and on 19 entries.
     */
    private static List<String> ids(String kind) {
        return Arrays.stream(CompressionRatio.values()).map(r -> r == CompressionRatio.X1 ? kind : kind + "_" + r.suffix()).toList();
    }

    private static BigInteger stored(ServerLevel level, BlockPos pos) {
        // Passes a null side, so it asks for the block's unsided view of its energy through the
        // add-on's BigInteger capability.
        return CompressedGeneratorEnergy.BIG_INTEGER_BLOCK_CAPABILITY.getCapability(level, pos, null, null, null).getEnergyStoredBI();
    }

    // Job 25: the x32 reactor, its rate set through its screen, burns and emits exact amounts.
    @Test
    void extrasNaquadahReactorScalesFuelAndEmitsExactly() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockPos sinkPos = pos.offset(1, 0, 0);
        // The x2 SPS one block east is placed first, so it is already the neighbour that receives
        // the reactor's output on the first tick.
        place(level, "compact_sps_x2", sinkPos);
        TileEntityCompactNaquadahReactor reactor = place(level, "compact_naquadah_reactor_x32", pos);
        NaquadahReactorMultiblockData data = reactor.getMultiblock();
        assertTrue(data.isFormed());
        assertEquals(729, data.getShape().getVolume());
        // The fuel goes straight into the multiblock's tank as INTERNAL automation, without any
        // port.
        data.fuelTank.insert(new ChemicalStack(new Chemical("naquadah_uranium_fuel"), 10_000), Action.EXECUTE, AutomationType.INTERNAL);

        Inventory inventory = new Inventory();
        var container = new MekanismTileContainer<>(MekCompressionExtrasRegistry.COMPACT_NAQUADAH_REACTOR_CONTAINER, 0, inventory, reactor);
        // The screen is built through the registered menu-screen factory, so the cast also checks
        // that the container type is bound to GuiCompactNaquadahReactor. init must run before the
        // text field is among the renderables.
        var screen = (GuiCompactNaquadahReactor) mod().menuScreens().create(container, inventory, Component.empty());
        screen.init();
        GuiTextField field = (GuiTextField) screen.getRenderables().stream().filter(GuiTextField.class::isInstance).findFirst().orElseThrow();
        // The typed text includes a non-digit character; the next assertion fixes the resulting
        // rate at 50. The field is then cleared.
        field.typeText("5x07");
        field.pressEnter();
        assertEquals(50, data.getInjectionRate());
        assertEquals("", field.getText());
        // A second enter on the now empty field must leave the rate at 50 rather than change it.
        field.pressEnter();
        assertEquals(50, data.getInjectionRate());

        tick(level, 1);
        // 50 burned × 32; 50 × 4 000 000 × 32 made, the x2 SPS took its 2 × 126 000 000.
        assertEquals(10_000 - 50 * 32, data.fuelTank.getStored());
        // The multiblock's energy container is the same object as the tile's exact container, so
        // the capability read below sees the multiblock's amount.
        assertSame(reactor.exactEnergy(), data.energyContainer);
        // 6,400,000,000 − 252,000,000 = 6,148,000,000 stays in the reactor; this is past the int
        // range but within long.
        assertEquals(BigInteger.valueOf(6_400_000_000L - 252_000_000L), stored(level, pos));
        assertEquals(BigInteger.valueOf(252_000_000L), stored(level, sinkPos));

        for (var generator : MekCompressionBlocks.allGeneratorBlocks()) {
            // With the extras mod present, each generator block carries the extras upgrade set
            // instead of Mekanism's default.
            assertSame(ExtraAttributeUpgradeSupport.EXTRA_MACHINE_UPGRADES, Attribute.get(generator, AttributeUpgradeSupport.class));
        }
        CreativeModeTab tab = MekCompressionCreativeTabs.GENERATOR_TAB.get();
        // buildContents must run before getDisplayItems has anything to return.
        tab.buildContents(new ItemDisplayParameters(false));
        List<String> listed = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        // The last 19 entries of the tab must be the naquadah reactors, the plain one first, in
        // ratio order.
        assertEquals(ids("compact_naquadah_reactor"), listed.subList(listed.size() - 19, listed.size()));
    }

    // Job 26: every generator and compact block at all 18 ratios; the top one keeps 2^64 + 1 exactly.
    @Test
    void mekmiRegistersAllRatiosAndTheTopRatioKeepsAmountsPastLong() {
        for (String kind : List.of("compressed_heat_generator", "compressed_bio_generator", "compressed_solar_generator",
                "compressed_wind_generator", "compressed_gas_burning_generator", "compressed_advanced_solar_generator")) {
            // subList(1, 19) drops the plain X1 id and keeps the 18 compressed ids of each
            // generator kind.
            ids(kind).subList(1, 19).forEach(id -> block(id));
        }
        for (String kind : List.of("fission_reactor", "industrial_turbine", "fusion_reactor", "boiler", "evaporation", "sps", "naquadah_reactor")) {
            ids("compact_" + kind).forEach(id -> block(id));
        }
        // 6 generator kinds × 18 + 7 compact kinds × 19 = 108 + 133 = 241, so the namespace holds
        // exactly these blocks.
        assertEquals(6 * 18 + 7 * 19, BuiltInRegistries.BLOCK.entrySet().stream()
                .filter(e -> e.getKey().location().getNamespace().equals("mekcompression_generators")).count());

        ServerLevel level = level();
        BlockPos pos = new BlockPos(0, 64, 20);
        BlockPos copyPos = new BlockPos(8, 64, 20);
        TileEntityGenerator generator = place(level, "compressed_heat_generator_x68157440", pos);
        TileEntityGenerator copy = place(level, "compressed_heat_generator_x68157440", copyPos);
        // Long.MAX_VALUE is 2^63 − 1, so 2^64 + 1 lies well past what a long can hold.
        BigInteger past = BigInteger.TWO.pow(64).add(BigInteger.ONE);
        ((CompressedGeneratorTile) generator).exactEnergyContainer().setEnergyExact(past);
        tick(level, 1);
        // Copies the generator by saving its full tag and loading it into a second tile of the
        // same ratio.
        copy.loadWithComponents(generator.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        tick(level, 1);
        assertEquals(past, stored(level, pos));
        assertEquals(past, stored(level, copyPos));
        // The copy's long view saturates at Long.MAX_VALUE while its exact view above still holds
        // 2^64 + 1.
        assertEquals(Long.MAX_VALUE, copy.getEnergyContainer().getEnergy());
    }
}
