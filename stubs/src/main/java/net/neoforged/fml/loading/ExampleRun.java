// The host's part of the README's start command, standing in for a game session: loads the add-on
// through the stand-in loader, places the blocks named on the command line in a level, fills their
// input tanks and adds an energy neighbour as asked, ticks, and prints what each block's tile and
// registered screen report (and, with jei loaded, what the add-on's JEI plugin registered and hid).
// Usage: [--ticks N] [--night] [--mods a,b] id[:fuel[=name]][:sink] ...
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.RelativeSide;
import mekanism.api.AutomationType;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.client.gui.element.tab.window.GuiSideConfigurationTab;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registries.MekanismChemicals;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.IProxiedSlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;
import mekanism.common.tile.multiblock.TileEntitySPSCasing;
import mekanism.generators.common.registries.GeneratorsFluids;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.startup.JeiStarter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.FluidStack;

public final class ExampleRun {
    private static final String NAMESPACE = "mekcompression_generators";
    private static final String SINK = "compact_sps_x2";
    private static final List<Fluid> FLUIDS = List.of(Fluids.WATER, Fluids.LAVA, GeneratorsFluids.BIOETHANOL);

    private ExampleRun() {
    }

    public static void main(String[] args) {
        int ticks = 20;
        boolean night = false;
        List<String> blocks = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--ticks" -> ticks = Integer.parseInt(args[++i]);
                case "--night" -> night = true;
                case "--mods" -> System.setProperty(ModList.OPTIONAL_MODS_PROPERTY, args[++i]);
                default -> blocks.add(args[i]);
            }
        }
        ModLoader.LoadedMod mod = ModLoader.load();
        if (mod.jei() != null) {
            printJei(mod.jei());
        }
        ServerLevel level = new ServerLevel();
        level.setDayTime(night ? 13_000L : 1_000L);
        List<BlockPos> placed = new ArrayList<>();
        for (String spec : blocks) {
            String[] parts = spec.split(":");
            // Every entry already in placed, sinks included, moves the next block eight along x,
            // so a block with a sink puts the next block at x 16.
            BlockPos pos = new BlockPos(placed.size() * 8, 64, 0);
            TileEntityMekanism tile = place(level, parts[0], pos);
            placed.add(pos);
            Chemical fuel = null;
            for (int i = 1; i < parts.length; i++) {
                if (parts[i].startsWith("fuel")) {
                    // A bare fuel part means hydrogen; fuel=name makes a chemical of that name.
                    fuel = parts[i].startsWith("fuel=") ? new Chemical(parts[i].substring(5)) : MekanismChemicals.HYDROGEN;
                    fill(tile, fuel);
                } else if (parts[i].equals("sink")) {
                    BlockPos sink = addSink(level, tile);
                    placed.add(sink);
                    // A fuelled block's sink gets the same fuel, so an SPS sink has something to process.
                    if (fuel != null) {
                        fill((TileEntityMekanism) level.getBlockEntity(sink), fuel);
                    }
                }
            }
        }
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
        System.out.println("After " + ticks + " ticks:");
        for (BlockPos pos : placed) {
            TileEntityMekanism tile = (TileEntityMekanism) level.getBlockEntity(pos);
            long stored = 0L;
            long capacity = 0L;
            for (IEnergyContainer container : tile.getEnergyContainers(null)) {
                stored += container.getEnergy();
                capacity += container.getMaxEnergy();
            }
            System.out.println(BuiltInRegistries.BLOCK.getKey(tile.getBlockState().getBlock()) + ": active=" + tile.getActive()
                    + ", energy " + stored + " / " + capacity
                    + (tile instanceof TileEntitySPSCasing sps ? ", received and not yet spent " + sps.getMultiblock().receivedEnergy : ""));
            for (String line : screenLines(mod, tile)) {
                System.out.println("    " + line);
            }
        }
    }

    /** What the add-on's JEI plugin registered and hid when JEI started. */
    private static void printJei(JeiStarter jei) {
        System.out.println("JEI catalysts:");
        jei.getCatalysts().forEach((type, items) -> System.out.println("    " + type + ": "
                + String.join(", ", items.stream().map(item -> BuiltInRegistries.ITEM.getKey(item.asItem()).getPath()).toList())));
        System.out.println("JEI hidden items: " + jei.getHidden().getOrDefault(VanillaTypes.ITEM_STACK, List.of()).size());
    }

    private static TileEntityMekanism place(ServerLevel level, String id, BlockPos pos) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(NAMESPACE, id));
        if (block == null) {
            throw new IllegalArgumentException("No block " + NAMESPACE + ":" + id);
        }
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return (TileEntityMekanism) level.getBlockEntity(pos);
    }

    /** Fills the input tanks (or, without a side configuration, every tank) with what they accept. */
    private static void fill(TileEntityMekanism tile, Chemical chemical) {
        for (IExtendedFluidTank tank : inputs(tile, TransmissionType.FLUID, tile.getFluidTanks(null))) {
            // The first of water, lava and bioethanol that the tank accepts fills it to capacity;
            // a tank that accepts none of them stays empty.
            FLUIDS.stream().map(fluid -> new FluidStack(fluid, tank.getCapacity())).filter(tank::isFluidValid).findFirst()
                    .ifPresent(stack -> tank.insert(stack, Action.EXECUTE, AutomationType.EXTERNAL));
        }
        for (IChemicalTank tank : inputs(tile, TransmissionType.CHEMICAL, tile.getChemicalTanks(null))) {
            tank.insert(new ChemicalStack(chemical, tank.getCapacity()), Action.EXECUTE, AutomationType.EXTERNAL);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> inputs(TileEntityMekanism tile, TransmissionType type, List<T> all) {
        ConfigInfo info = tile instanceof ISideConfiguration configurable && configurable.getConfig() != null
                ? configurable.getConfig().getConfig(type) : null;
        if (info != null && info.getSlotInfo(DataType.INPUT) instanceof IProxiedSlotInfo<?> input) {
            return (List<T>) input.getSlots();
        }
        return all;
    }

    /** Puts the energy neighbour on the first side that the block's side configuration gives energy on. */
    private static BlockPos addSink(ServerLevel level, TileEntityMekanism tile) {
        ConfigInfo energy = tile instanceof ISideConfiguration configurable && configurable.getConfig() != null
                ? configurable.getConfig().getConfig(TransmissionType.ENERGY) : null;
        for (RelativeSide side : RelativeSide.values()) {
            if (energy != null && energy.getDataType(side) != DataType.NONE) {
                BlockPos sink = tile.getBlockPos().relative(side.getDirection(tile.getDirection()));
                place(level, SINK, sink);
                return sink;
            }
        }
        throw new IllegalArgumentException(tile.getBlockPos() + " gives no energy");
    }

    /**
     * Opens the screen registered for the tile's container, as a player would, and returns what it
     * shows: its inner screen's lines, its energy tab's and power bar's tooltips, and its side tab.
     */
    private static List<String> screenLines(ModLoader.LoadedMod mod, TileEntityMekanism tile) {
        Inventory inventory = new Inventory();
        Attributes.AttributeGui gui = Attribute.get(tile.getBlockState().getBlock(), Attributes.AttributeGui.class);
        if (gui == null || !(mod.menuScreens().create(new MekanismTileContainer<>(gui.containerType().get(), 0, inventory, tile), inventory,
                Component.empty()) instanceof GuiMekanism<?> screen)) {
            return List.of();
        }
        screen.init();
        List<String> lines = new ArrayList<>();
        for (GuiElement element : screen.getRenderables()) {
            if (element instanceof GuiInnerScreen inner) {
                inner.getRenderStrings().forEach(line -> lines.add("screen | " + line.getString()));
            } else if (element instanceof GuiEnergyTab || element instanceof GuiVerticalPowerBar) {
                element.updateTooltip(0, 0);
                if (element.getTooltip() != null) {
                    String part = element instanceof GuiEnergyTab ? "energy tab | " : "power bar | ";
                    element.getTooltip().getLines().forEach(line -> lines.add(part + line.getString()));
                }
            } else if (element instanceof GuiSideConfigurationTab) {
                lines.add("side configuration tab");
            }
        }
        return lines;
    }
}
