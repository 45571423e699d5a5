// The host's part of the README's start command, standing in for a game session: loads the add-on
// through the stand-in loader, places the blocks named on the command line in a level, fills their
// input tanks and adds an energy neighbour as asked, ticks, and prints what each block's tile and
// screen report. Usage: [--ticks N] [--night] [--mods a,b] id[:fuel[=name]][:sink] ...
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
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.tab.GuiEnergyTab;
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
        ServerLevel level = new ServerLevel();
        level.setDayTime(night ? 13_000L : 1_000L);
        List<BlockPos> placed = new ArrayList<>();
        for (String spec : blocks) {
            String[] parts = spec.split(":");
            BlockPos pos = new BlockPos(placed.size() * 8, 64, 0);
            TileEntityMekanism tile = place(level, parts[0], pos);
            placed.add(pos);
            Chemical fuel = null;
            for (int i = 1; i < parts.length; i++) {
                if (parts[i].startsWith("fuel")) {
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
                    + (tile instanceof TileEntitySPSCasing sps ? ", received in all " + sps.getMultiblock().receivedEnergy : ""));
            for (Component line : screenLines(mod, tile)) {
                System.out.println("    " + line.getString());
            }
        }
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

    /** The tile's own screen when one is registered, else a plain Mekanism screen with an energy tab. */
    private static List<Component> screenLines(ModLoader.LoadedMod mod, TileEntityMekanism tile) {
        Inventory inventory = new Inventory();
        Attributes.AttributeGui gui = Attribute.get(tile.getBlockState().getBlock(), Attributes.AttributeGui.class);
        MekanismTileContainer<TileEntityMekanism> container = new MekanismTileContainer<>(gui == null ? null : gui.containerType().get(),
                0, inventory, tile);
        Object screen = container.getType() == null ? null : mod.menuScreens().create(container, inventory, Component.empty());
        GuiMekanism<?> opened = screen instanceof GuiMekanism<?> registered ? registered
                : new GuiMekanismTile<TileEntityMekanism, MekanismTileContainer<TileEntityMekanism>>(container, inventory, Component.empty()) {
                    @Override
                    protected void addGuiElements() {
                        super.addGuiElements();
                        addRenderableWidget(new GuiEnergyTab(this, List::of));
                    }
                };
        opened.init();
        List<Component> lines = new ArrayList<>();
        for (GuiElement element : opened.getRenderables()) {
            if (element instanceof GuiInnerScreen inner) {
                lines.addAll(inner.getRenderStrings());
            } else if (element instanceof GuiEnergyTab tab) {
                tab.updateTooltip(0, 0);
                lines.addAll(tab.getTooltip() == null ? tab.getInfo() : tab.getTooltip().getLines());
            }
        }
        return lines;
    }
}
