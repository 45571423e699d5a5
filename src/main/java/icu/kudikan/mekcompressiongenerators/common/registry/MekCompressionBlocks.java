/*
 * Registers this mod's blocks in one deferred register while the class initializes. Each generator
 * type gets one block per active compression ratio, and each of six compact machine kinds gets a
 * base X1 block plus one block per active ratio, held in per-kind EnumMaps keyed by ratio. The
 * naquadah reactor blocks are added only when registerMekanismExtrasBlock is called, so until then
 * its accessor returns null and its map is empty. Lookup methods return single entries, and the
 * all* methods return unmodifiable snapshots in enum order.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionCompat;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.attachments.containers.chemical.ChemicalTanksBuilder;
import mekanism.common.attachments.containers.fluid.FluidTanksBuilder;
import mekanism.common.attachments.containers.heat.HeatCapacitorsBuilder;
import mekanism.common.attachments.containers.item.ItemSlotsBuilder;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.item.block.ItemBlockTooltip;
import mekanism.common.registration.impl.BlockDeferredRegister;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.tags.MekanismTags;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.generators.common.GeneratorTags;
import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.content.blocktype.Generator;
import mekanism.generators.common.tile.TileEntityGasGenerator;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.MapColor;

public final class MekCompressionBlocks {

    /**
     * All generator and compact blocks go into this one register under the
     * mekcompression_generators namespace, the same namespace CompressedSlotCapacity checks before
     * reading a ratio.
     */
    public static final BlockDeferredRegister BLOCKS = new BlockDeferredRegister("mekcompression_generators");

    /**
     * Keyed by generator type, then by ratio; the static block gives every type an inner map, so
     * only the inner lookup can miss.
     */
    private static final Map<MekCompressionGeneratorType, Map<CompressionRatio, BlockRegistryObject>> GENERATORS =
          new EnumMap<>(MekCompressionGeneratorType.class);
    /**
     * Each compact map holds the X1 block and one block per active ratio; EnumMap iteration
     * follows enum order, which is the order the all* lists return.
     */
    private static final Map<CompressionRatio, BlockRegistryObject> COMPACT_FISSION_REACTORS =
          new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockRegistryObject> COMPACT_INDUSTRIAL_TURBINES =
          new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockRegistryObject> COMPACT_FUSION_REACTORS =
          new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockRegistryObject> COMPACT_BOILERS =
          new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockRegistryObject> COMPACT_EVAPORATION_PLANTS =
          new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockRegistryObject> COMPACT_SPSS =
          new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockRegistryObject> COMPACT_NAQUADAH_REACTORS =
          new EnumMap<>(CompressionRatio.class);

    /**
     * Base X1 blocks, assigned once in the static block and also stored under X1 in the matching
     * map.
     */
    public static final BlockRegistryObject COMPACT_FISSION_REACTOR;
    public static final BlockRegistryObject COMPACT_INDUSTRIAL_TURBINE;
    public static final BlockRegistryObject COMPACT_FUSION_REACTOR;
    public static final BlockRegistryObject COMPACT_BOILER;
    public static final BlockRegistryObject COMPACT_EVAPORATION;
    public static final BlockRegistryObject COMPACT_SPS;
    // Stays null until registerMekanismExtrasBlock registers it.
    public static BlockRegistryObject COMPACT_NAQUADAH_REACTOR;

    static {
        // Builds one inner map per type so generatorBlock never meets a missing type; ratios that
        // are not active get no block.
        for (MekCompressionGeneratorType type : MekCompressionGeneratorType.values()) {
            Map<CompressionRatio, BlockRegistryObject> byRatio = new EnumMap<>(CompressionRatio.class);
            for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
                byRatio.put(ratio, registerGenerator(generatorId(type, ratio), type, MekCompressionBlockTypes.generator(type, ratio)));
            }
            GENERATORS.put(type, byRatio);
        }

        // The base blocks are registered before the ratio loop and keep their unsuffixed ids.
        COMPACT_FISSION_REACTOR = registerCompact("compact_fission_reactor", MekCompressionBlockTypes.COMPACT_FISSION_REACTOR);
        COMPACT_INDUSTRIAL_TURBINE = registerCompact("compact_industrial_turbine", MekCompressionBlockTypes.COMPACT_INDUSTRIAL_TURBINE);
        COMPACT_FUSION_REACTOR = registerCompact("compact_fusion_reactor", MekCompressionBlockTypes.COMPACT_FUSION_REACTOR);
        COMPACT_BOILER = registerCompact("compact_boiler", MekCompressionBlockTypes.COMPACT_BOILER);
        COMPACT_EVAPORATION = registerCompact("compact_evaporation", MekCompressionBlockTypes.COMPACT_EVAPORATION);
        COMPACT_SPS = registerCompact("compact_sps", MekCompressionBlockTypes.COMPACT_SPS);

        // Storing the base blocks under X1 makes the all* lists include them alongside the ratio
        // variants.
        COMPACT_FISSION_REACTORS.put(CompressionRatio.X1, COMPACT_FISSION_REACTOR);
        COMPACT_INDUSTRIAL_TURBINES.put(CompressionRatio.X1, COMPACT_INDUSTRIAL_TURBINE);
        COMPACT_FUSION_REACTORS.put(CompressionRatio.X1, COMPACT_FUSION_REACTOR);
        COMPACT_BOILERS.put(CompressionRatio.X1, COMPACT_BOILER);
        COMPACT_EVAPORATION_PLANTS.put(CompressionRatio.X1, COMPACT_EVAPORATION);
        COMPACT_SPSS.put(CompressionRatio.X1, COMPACT_SPS);
        // Registers the ratio variants; compactId gives each one an id ending in an underscore and
        // the ratio suffix.
        for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
            COMPACT_FISSION_REACTORS.put(ratio, registerCompact(compactId("compact_fission_reactor", ratio), MekCompressionBlockTypes.compactFission(ratio)));
            COMPACT_INDUSTRIAL_TURBINES.put(ratio, registerCompact(compactId("compact_industrial_turbine", ratio), MekCompressionBlockTypes.compactTurbine(ratio)));
            COMPACT_FUSION_REACTORS.put(ratio, registerCompact(compactId("compact_fusion_reactor", ratio), MekCompressionBlockTypes.compactFusion(ratio)));
            COMPACT_BOILERS.put(ratio, registerCompact(compactId("compact_boiler", ratio), MekCompressionBlockTypes.compactBoiler(ratio)));
            COMPACT_EVAPORATION_PLANTS.put(ratio, registerCompact(compactId("compact_evaporation", ratio), MekCompressionBlockTypes.compactEvaporation(ratio)));
            COMPACT_SPSS.put(ratio, registerCompact(compactId("compact_sps", ratio), MekCompressionBlockTypes.compactSPS(ratio)));
        }
    }

    private MekCompressionBlocks() {
    }

    /**
     * Registers a generator block for one type and ratio and attaches to its item form the
     * container definitions that type's machine keeps: tanks, heat and slots. Solar types get a
     * blue map colour and all others get metal. The return switch is exhaustive over the type
     * enum, so a new type does not compile until it gets a case.
     */
    private static <TILE extends TileEntityMekanism> BlockRegistryObject registerGenerator(
          final String name,
          final MekCompressionGeneratorType type,
          final Generator<TILE> blockType) {
        MapColor mapColor = switch (type) {
            case SOLAR, ADVANCED_SOLAR -> MapColor.COLOR_BLUE;
            default -> MapColor.METAL;
        };
        BlockRegistryObject<BlockTile.BlockTileModel<TILE, Generator<TILE>>,
              ItemBlockTooltip<BlockTile.BlockTileModel<TILE, Generator<TILE>>>> block =
              BLOCKS.registerDetails(name, () -> new BlockTile.BlockTileModel<>(blockType, properties -> properties.mapColor(mapColor)));
        return switch (type) {
            // The heat generator's item gets a tank that accepts only lava, a heat capacitor, a
            // fuel slot that takes any stack whose burn time is not zero, and an energy slot.
            case HEAT -> block.forItemHolder(holder -> holder
                  .addAttachmentOnlyContainers(ContainerType.FLUID, () -> FluidTanksBuilder.builder()
                        .addBasic(MekanismGeneratorsConfig.generators.heatTankCapacity, fluid -> fluid.is(FluidTags.LAVA))
                        .build())
                  .addAttachmentOnlyContainers(ContainerType.HEAT, () -> HeatCapacitorsBuilder.builder()
                        .addBasic(10, 5, 100)
                        .build())
                  .addAttachmentOnlyContainers(ContainerType.ITEM, () -> ItemSlotsBuilder.builder()
                        .addFluidFuelSlot(0, stack -> stack.getBurnTime(null) != 0)
                        .addEnergy()
                        .build()));
            // The tank accepts only bioethanol; the fuel slot accepts items tagged as bio fuel or
            // as bio fuel blocks.
            case BIO -> block.forItemHolder(holder -> holder
                  .addAttachmentOnlyContainers(ContainerType.FLUID, () -> FluidTanksBuilder.builder()
                        .addBasic(MekanismGeneratorsConfig.generators.bioTankCapacity,
                              fluid -> fluid.is(GeneratorTags.Fluids.BIOETHANOL))
                        .build())
                  .addAttachmentOnlyContainers(ContainerType.ITEM, () -> ItemSlotsBuilder.builder()
                        .addFluidFuelSlot(0, stack -> stack.is(MekanismTags.Items.FUELS_BIO)
                              || stack.is(MekanismTags.Items.FUELS_BLOCK_BIO))
                        .addEnergy()
                        .build()));
            // A chemical tank filtered by the gas generator's fuel predicate, fed from a chemical
            // fill slot.
            case GAS_BURNING -> block.forItemHolder(holder -> holder
                  .addAttachmentOnlyContainers(ContainerType.CHEMICAL, () -> ChemicalTanksBuilder.builder()
                        .addBasic(MekanismGeneratorsConfig.generators.gbgTankCapacity, TileEntityGasGenerator.HAS_FUEL)
                        .build())
                  .addAttachmentOnlyContainers(ContainerType.ITEM, () -> ItemSlotsBuilder.builder()
                        .addChemicalFillSlot(0)
                        .addEnergy()
                        .build()));
            // These types keep no fuel, so their item form carries only an energy slot.
            case SOLAR, WIND, ADVANCED_SOLAR -> block.forItemHolder(holder -> holder
                  .addAttachmentOnlyContainers(ContainerType.ITEM, () -> ItemSlotsBuilder.builder()
                        .addEnergy()
                        .build()));
        };
    }

    /**
     * Registers a compact block with a metal map colour and adds no item attachments here; the
     * block type supplies the rest.
     */
    private static <TILE extends TileEntityMekanism, TYPE extends BlockTypeTile<TILE>> BlockRegistryObject registerCompact(
          final String name,
          final TYPE blockType) {
        return BLOCKS.registerDetails(name, () -> new BlockTile.BlockTileModel<>(blockType, properties -> properties.mapColor(MapColor.METAL)));
    }

    /**
     * Registers the naquadah reactor blocks, X1 first and then one per active ratio, using block
     * types from the compat helper. The null check makes repeat calls do nothing, so the blocks
     * are registered at most once. Before the first call, compactNaquadahBlock returns null and
     * allCompactGeneratorBlocks omits these blocks.
     */
    public static void registerMekanismExtrasBlock() {
        if (COMPACT_NAQUADAH_REACTOR == null) {
            COMPACT_NAQUADAH_REACTOR = registerCompact("compact_naquadah_reactor",
                  MekCompressionCompat.createOptionalNaquadahBlockType(CompressionRatio.X1));
            COMPACT_NAQUADAH_REACTORS.put(CompressionRatio.X1, COMPACT_NAQUADAH_REACTOR);
            for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
                COMPACT_NAQUADAH_REACTORS.put(ratio, registerCompact(
                      compactId("compact_naquadah_reactor", ratio),
                      MekCompressionCompat.createOptionalNaquadahBlockType(ratio)
                ));
            }
        }
    }

    /**
     * X1 returns the base field directly; any other ratio is looked up and yields null if that
     * ratio was not active at class initialization.
     */
    public static BlockRegistryObject compactFissionBlock(final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_FISSION_REACTOR : COMPACT_FISSION_REACTORS.get(ratio);
    }

    public static BlockRegistryObject compactIndustrialTurbineBlock(final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_INDUSTRIAL_TURBINE : COMPACT_INDUSTRIAL_TURBINES.get(ratio);
    }

    public static BlockRegistryObject compactFusionBlock(final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_FUSION_REACTOR : COMPACT_FUSION_REACTORS.get(ratio);
    }

    public static BlockRegistryObject compactBoilerBlock(final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_BOILER : COMPACT_BOILERS.get(ratio);
    }

    public static BlockRegistryObject compactEvaporationBlock(final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_EVAPORATION : COMPACT_EVAPORATION_PLANTS.get(ratio);
    }

    public static BlockRegistryObject compactSPSBlock(final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_SPS : COMPACT_SPSS.get(ratio);
    }

    /**
     * Returns null for every ratio until registerMekanismExtrasBlock has run.
     */
    public static BlockRegistryObject compactNaquadahBlock(final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_NAQUADAH_REACTOR : COMPACT_NAQUADAH_REACTORS.get(ratio);
    }

    /**
     * Builds ids such as compressed_<registryName>_<suffix>; the trailing underscore and suffix
     * are what CompressedSlotCapacity matches to find the ratio.
     */
    private static String generatorId(final MekCompressionGeneratorType type, final CompressionRatio ratio) {
        return "compressed_" + type.registryName() + "_" + ratio.suffix();
    }

    /**
     * X1 keeps the bare base id, so compact_boiler stays unsuffixed, while a ratio with suffix s
     * gives compact_boiler_s.
     */
    private static String compactId(final String base, final CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? base : base + "_" + ratio.suffix();
    }

    /**
     * The outer lookup always finds a map; the inner one returns null for a ratio that was not
     * active.
     */
    public static BlockRegistryObject generatorBlock(final MekCompressionGeneratorType type, final CompressionRatio ratio) {
        return GENERATORS.get(type).get(ratio);
    }

    /**
     * Immutable snapshot of the wind generators across all active ratios, in ratio enum order.
     */
    public static List<BlockRegistryObject> allWindGeneratorBlocks() {
        return List.copyOf(GENERATORS.get(MekCompressionGeneratorType.WIND).values());
    }

    /**
     * Flattens type by type and then ratio by ratio in enum order; Stream.toList gives an
     * unmodifiable list.
     */
    public static List<BlockRegistryObject> allGeneratorBlocks() {
        return GENERATORS.values().stream().flatMap(byRatio -> byRatio.values().stream()).toList();
    }

    /**
     * Generator-style compact blocks come first, then factory-style ones.
     */
    public static List<BlockRegistryObject> allCompactBlocks() {
        List<BlockRegistryObject> compactBlocks = new ArrayList<>();
        compactBlocks.addAll(allCompactGeneratorBlocks());
        compactBlocks.addAll(allCompactFactoryBlocks());
        return List.copyOf(compactBlocks);
    }

    /**
     * Includes naquadah reactors only once registerMekanismExtrasBlock has filled their map;
     * boilers, evaporation plants and SPS blocks belong to allCompactFactoryBlocks instead.
     */
    public static List<BlockRegistryObject> allCompactGeneratorBlocks() {
        List<BlockRegistryObject> compactBlocks = new ArrayList<>();
        compactBlocks.addAll(COMPACT_FISSION_REACTORS.values());
        compactBlocks.addAll(COMPACT_INDUSTRIAL_TURBINES.values());
        compactBlocks.addAll(COMPACT_FUSION_REACTORS.values());
        compactBlocks.addAll(COMPACT_NAQUADAH_REACTORS.values());
        return List.copyOf(compactBlocks);
    }

    public static List<BlockRegistryObject> allCompactFactoryBlocks() {
        List<BlockRegistryObject> compactBlocks = new ArrayList<>();
        compactBlocks.addAll(COMPACT_BOILERS.values());
        compactBlocks.addAll(COMPACT_EVAPORATION_PLANTS.values());
        compactBlocks.addAll(COMPACT_SPSS.values());
        return List.copyOf(compactBlocks);
    }

    /**
     * Each of these returns an immutable copy of one kind's blocks in ratio enum order, with the
     * base X1 block included.
     */
    public static List<BlockRegistryObject> allCompactFissionBlocks() {
        return List.copyOf(COMPACT_FISSION_REACTORS.values());
    }

    public static List<BlockRegistryObject> allCompactBoilerBlocks() {
        return List.copyOf(COMPACT_BOILERS.values());
    }

    public static List<BlockRegistryObject> allCompactEvaporationBlocks() {
        return List.copyOf(COMPACT_EVAPORATION_PLANTS.values());
    }

    public static List<BlockRegistryObject> allCompactSPSBlocks() {
        return List.copyOf(COMPACT_SPSS.values());
    }
}
