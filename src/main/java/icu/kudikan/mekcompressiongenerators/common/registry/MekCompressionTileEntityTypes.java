/*
 * Builds and registers Mekanism block-entity types for the compressed generators and the compact
 * multiblock machines, one type per active compression ratio, all through a single deferred
 * register. Loading the class runs the static initializer. It walks each generator type and each
 * ratio from MekCompressionCompat.activeCompressionRatios() and pairs every tile type with the
 * matching block from MekCompressionBlocks. It then does the same for six compact machine families
 * and finally registers an X1 base type for each family. The results sit in EnumMaps that the
 * public lookups read, and those lookups return null for a ratio or block that was never
 * registered. Every registered type ticks on both client and server and exposes the config-card
 * capability.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionCompat;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactBoiler;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactEvaporation;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFissionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFusionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactIndustrialTurbine;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactSPS;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedAdvancedSolarGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedBioGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedGasGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedHeatGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedSolarGenerator;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedWindGenerator;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import mekanism.common.capabilities.Capabilities;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeDeferredRegister;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class MekCompressionTileEntityTypes {

    /**
     * Every builder call below goes through this register. It must be declared before the static
     * block, because Java runs static initializers in textual order; placed below, it would still
     * be null when the loops call mekBuilder.
     */
    public static final TileEntityTypeDeferredRegister TILE_ENTITY_TYPES =
            new TileEntityTypeDeferredRegister("mekcompression_generators");

    /**
     * Holds, per generator type, the tile type registered for each active ratio. The static block
     * fills it once and later code only reads it. An inactive ratio has no key, so inner lookups
     * for it give null.
     */
    private static final Map<MekCompressionGeneratorType, Map<CompressionRatio, TileEntityTypeRegistryObject<?>>> GENERATORS =
            new EnumMap<>(MekCompressionGeneratorType.class);
    /**
     * Compact machine types keyed by ratio, one map per family. When a caller asks for X1, the
     * lookup methods answer from the matching base field below rather than from these maps.
     */
    private static final Map<CompressionRatio, TileEntityTypeRegistryObject<TileEntityCompactFissionReactor>> COMPACT_FISSION_REACTORS =
            new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, TileEntityTypeRegistryObject<TileEntityCompactIndustrialTurbine>> COMPACT_INDUSTRIAL_TURBINES =
            new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, TileEntityTypeRegistryObject<TileEntityCompactFusionReactor>> COMPACT_FUSION_REACTORS =
            new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, TileEntityTypeRegistryObject<TileEntityCompactBoiler>> COMPACT_BOILERS =
            new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, TileEntityTypeRegistryObject<TileEntityCompactEvaporation>> COMPACT_EVAPORATION_PLANTS =
            new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, TileEntityTypeRegistryObject<TileEntityCompactSPS>> COMPACT_SPSS =
            new EnumMap<>(CompressionRatio.class);

    /**
     * Base X1 types, assigned at the end of the static block. Because they are static final, the
     * static block must assign each of them exactly once.
     */
    public static final TileEntityTypeRegistryObject<TileEntityCompactFissionReactor> COMPACT_FISSION_REACTOR;
    public static final TileEntityTypeRegistryObject<TileEntityCompactIndustrialTurbine> COMPACT_INDUSTRIAL_TURBINE;
    public static final TileEntityTypeRegistryObject<TileEntityCompactFusionReactor> COMPACT_FUSION_REACTOR;
    public static final TileEntityTypeRegistryObject<TileEntityCompactBoiler> COMPACT_BOILER;
    public static final TileEntityTypeRegistryObject<TileEntityCompactEvaporation> COMPACT_EVAPORATION;
    public static final TileEntityTypeRegistryObject<TileEntityCompactSPS> COMPACT_SPS;

    static {
        // The outer loop covers every enum constant, so GENERATORS.get(type) is never null
        // afterwards. If no ratio is active, the inner map is empty rather than missing.
        for (MekCompressionGeneratorType type : MekCompressionGeneratorType.values()) {
            // A fresh EnumMap per type, so later iteration over a type's entries follows ratio
            // enum order.
            Map<CompressionRatio, TileEntityTypeRegistryObject<?>> byRatio = new EnumMap<>(CompressionRatio.class);
            // Each ratio gets its own block and its own type. The builder binds the type to the
            // block registered in MekCompressionBlocks for this exact type and ratio.
            for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
                byRatio.put(ratio, registerGenerator(MekCompressionBlocks.generatorBlock(type, ratio), type));
            }
            GENERATORS.put(type, byRatio);
        }

        // For each active ratio, this pass registers one type for all six compact families.
        for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
            COMPACT_FISSION_REACTORS.put(ratio, registerCompactFission(ratio));
            COMPACT_INDUSTRIAL_TURBINES.put(ratio, registerCompactIndustrialTurbine(ratio));
            COMPACT_FUSION_REACTORS.put(ratio, registerCompactFusion(ratio));
            COMPACT_BOILERS.put(ratio, registerCompactBoiler(ratio));
            COMPACT_EVAPORATION_PLANTS.put(ratio, registerCompactEvaporation(ratio));
            COMPACT_SPSS.put(ratio, registerCompactSPS(ratio));
        }

        // The X1 types are registered apart from the ratio maps and kept in fields, so the lookup
        // methods can return them directly.
        COMPACT_FISSION_REACTOR = registerBaseCompactFission();
        COMPACT_INDUSTRIAL_TURBINE = registerBaseCompactIndustrialTurbine();
        COMPACT_FUSION_REACTOR = registerBaseCompactFusion();
        COMPACT_BOILER = registerBaseCompactBoiler();
        COMPACT_EVAPORATION = registerBaseCompactEvaporation();
        COMPACT_SPS = registerBaseCompactSPS();
    }

    /**
     * The class holds only static state and is never instantiated.
     */
    private MekCompressionTileEntityTypes() {
    }

    /**
     * X1 short-circuits to the base field, and any other ratio goes to the map. A ratio that was
     * not active at class load therefore gives null. For example, compactFissionReactor(X1)
     * returns COMPACT_FISSION_REACTOR whatever the active list held. The five lookups below follow
     * the same rule.
     */
    public static TileEntityTypeRegistryObject<TileEntityCompactFissionReactor> compactFissionReactor(CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_FISSION_REACTOR : COMPACT_FISSION_REACTORS.get(ratio);
    }

    public static TileEntityTypeRegistryObject<TileEntityCompactIndustrialTurbine> compactIndustrialTurbine(CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_INDUSTRIAL_TURBINE : COMPACT_INDUSTRIAL_TURBINES.get(ratio);
    }

    public static TileEntityTypeRegistryObject<TileEntityCompactFusionReactor> compactFusionReactor(CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_FUSION_REACTOR : COMPACT_FUSION_REACTORS.get(ratio);
    }

    public static TileEntityTypeRegistryObject<TileEntityCompactBoiler> compactBoiler(CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_BOILER : COMPACT_BOILERS.get(ratio);
    }

    public static TileEntityTypeRegistryObject<TileEntityCompactEvaporation> compactEvaporation(CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_EVAPORATION : COMPACT_EVAPORATION_PLANTS.get(ratio);
    }

    public static TileEntityTypeRegistryObject<TileEntityCompactSPS> compactSPS(CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_SPS : COMPACT_SPSS.get(ratio);
    }

    /**
     * Each base helper delegates to its ratio helper with X1, so base and ratio types share one
     * build recipe.
     */
    private static TileEntityTypeRegistryObject<TileEntityCompactFissionReactor> registerBaseCompactFission() {
        return registerCompactFission(CompressionRatio.X1);
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactIndustrialTurbine> registerBaseCompactIndustrialTurbine() {
        return registerCompactIndustrialTurbine(CompressionRatio.X1);
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactFusionReactor> registerBaseCompactFusion() {
        return registerCompactFusion(CompressionRatio.X1);
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactBoiler> registerBaseCompactBoiler() {
        return registerCompactBoiler(CompressionRatio.X1);
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactEvaporation> registerBaseCompactEvaporation() {
        return registerCompactEvaporation(CompressionRatio.X1);
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactSPS> registerBaseCompactSPS() {
        return registerCompactSPS(CompressionRatio.X1);
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactFissionReactor> registerCompactFission(CompressionRatio ratio) {
        // The lambda captures ratio, so every tile created from this type is bound to the same
        // ratio as its block. This holds for each register helper below.
        return TILE_ENTITY_TYPES.mekBuilder(MekCompressionBlocks.compactFissionBlock(ratio), (pos, state) -> new TileEntityCompactFissionReactor(pos, state, ratio))
                .clientTicker(TileEntityMekanism::tickClient)
                .serverTicker(TileEntityMekanism::tickServer)
                .withSimple(Capabilities.CONFIG_CARD)
                .build();
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactIndustrialTurbine> registerCompactIndustrialTurbine(CompressionRatio ratio) {
        return TILE_ENTITY_TYPES.mekBuilder(MekCompressionBlocks.compactIndustrialTurbineBlock(ratio), (pos, state) -> new TileEntityCompactIndustrialTurbine(pos, state, ratio))
                .clientTicker(TileEntityMekanism::tickClient)
                .serverTicker(TileEntityMekanism::tickServer)
                .withSimple(Capabilities.CONFIG_CARD)
                .build();
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactFusionReactor> registerCompactFusion(CompressionRatio ratio) {
        return TILE_ENTITY_TYPES.mekBuilder(MekCompressionBlocks.compactFusionBlock(ratio), (pos, state) -> new TileEntityCompactFusionReactor(pos, state, ratio))
                .clientTicker(TileEntityMekanism::tickClient)
                .serverTicker(TileEntityMekanism::tickServer)
                .withSimple(Capabilities.CONFIG_CARD)
                .build();
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactBoiler> registerCompactBoiler(CompressionRatio ratio) {
        return TILE_ENTITY_TYPES.mekBuilder(MekCompressionBlocks.compactBoilerBlock(ratio), (pos, state) -> new TileEntityCompactBoiler(pos, state, ratio))
                .clientTicker(TileEntityMekanism::tickClient)
                .serverTicker(TileEntityMekanism::tickServer)
                .withSimple(Capabilities.CONFIG_CARD)
                .build();
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactEvaporation> registerCompactEvaporation(CompressionRatio ratio) {
        return TILE_ENTITY_TYPES.mekBuilder(MekCompressionBlocks.compactEvaporationBlock(ratio), (pos, state) -> new TileEntityCompactEvaporation(pos, state, ratio))
                .clientTicker(TileEntityMekanism::tickClient)
                .serverTicker(TileEntityMekanism::tickServer)
                .withSimple(Capabilities.CONFIG_CARD)
                .build();
    }

    private static TileEntityTypeRegistryObject<TileEntityCompactSPS> registerCompactSPS(CompressionRatio ratio) {
        return TILE_ENTITY_TYPES.mekBuilder(MekCompressionBlocks.compactSPSBlock(ratio), (pos, state) -> new TileEntityCompactSPS(pos, state, ratio))
                .clientTicker(TileEntityMekanism::tickClient)
                .serverTicker(TileEntityMekanism::tickServer)
                .withSimple(Capabilities.CONFIG_CARD)
                .build();
    }

    /**
     * Builds the tile type for one generator block. Unlike the compact helpers, the constructor
     * reference here receives only position and state, so the ratio is not passed to the tile. The
     * switch expression has no default and covers each enum constant. Adding a new constant will
     * therefore fail to compile until a matching case is written.
     */
    private static TileEntityTypeRegistryObject<?> registerGenerator(BlockRegistryObject block, MekCompressionGeneratorType type) {
        return switch (type) {
            case HEAT -> TILE_ENTITY_TYPES.mekBuilder(block, TileEntityCompressedHeatGenerator::new)
                    .clientTicker(TileEntityMekanism::tickClient)
                    .serverTicker(TileEntityMekanism::tickServer)
                    .withSimple(Capabilities.CONFIG_CARD)
                    .build();
            case BIO -> TILE_ENTITY_TYPES.mekBuilder(block, TileEntityCompressedBioGenerator::new)
                    .clientTicker(TileEntityMekanism::tickClient)
                    .serverTicker(TileEntityMekanism::tickServer)
                    .withSimple(Capabilities.CONFIG_CARD)
                    .build();
            case SOLAR -> TILE_ENTITY_TYPES.mekBuilder(block, TileEntityCompressedSolarGenerator::new)
                    .clientTicker(TileEntityMekanism::tickClient)
                    .serverTicker(TileEntityMekanism::tickServer)
                    .withSimple(Capabilities.CONFIG_CARD)
                    .build();
            case WIND -> TILE_ENTITY_TYPES.mekBuilder(block, TileEntityCompressedWindGenerator::new)
                    .clientTicker(TileEntityMekanism::tickClient)
                    .serverTicker(TileEntityMekanism::tickServer)
                    .withSimple(Capabilities.CONFIG_CARD)
                    .build();
            case GAS_BURNING -> TILE_ENTITY_TYPES.mekBuilder(block, TileEntityCompressedGasGenerator::new)
                    .clientTicker(TileEntityMekanism::tickClient)
                    .serverTicker(TileEntityMekanism::tickServer)
                    .withSimple(Capabilities.CONFIG_CARD)
                    .build();
            // Uses the same chain as the other cases plus the EVAPORATION_SOLAR capability. Only
            // this case adds it.
            case ADVANCED_SOLAR -> TILE_ENTITY_TYPES.mekBuilder(block, TileEntityCompressedAdvancedSolarGenerator::new)
                    .clientTicker(TileEntityMekanism::tickClient)
                    .serverTicker(TileEntityMekanism::tickServer)
                    .withSimple(Capabilities.CONFIG_CARD)
                    .withSimple(Capabilities.EVAPORATION_SOLAR)
                    .build();
        };
    }

    /**
     * Two map lookups. The outer one always finds the type, and the inner one returns null for an
     * inactive ratio.
     */
    public static TileEntityTypeRegistryObject<?> generatorTile(MekCompressionGeneratorType type, CompressionRatio ratio) {
        return GENERATORS.get(type).get(ratio);
    }

    /**
     * Collects the WIND generator types across every active ratio, in ratio enum order as the
     * EnumMap iterates.
     */
    public static List<TileEntityTypeRegistryObject<TileEntityCompressedWindGenerator>> allWindGeneratorTiles() {
        List<TileEntityTypeRegistryObject<TileEntityCompressedWindGenerator>> windTypes = new ArrayList<>();
        // The unchecked cast holds because the WIND case of registerGenerator built every one of
        // these entries with TileEntityCompressedWindGenerator::new.
        for (TileEntityTypeRegistryObject<?> type : GENERATORS.get(MekCompressionGeneratorType.WIND).values()) {
            //noinspection unchecked
            windTypes.add((TileEntityTypeRegistryObject<TileEntityCompressedWindGenerator>) type);
        }
        // Returns an unmodifiable copy, so callers cannot alter the list or reach the backing
        // registry maps through it.
        return List.copyOf(windTypes);
    }

    /**
     * Gathers turbine, fusion reactor and SPS types from the ratio maps only. The result lists the
     * families in that order, with ratio order within each family. Fission, boiler and evaporation
     * types are left out, and the base fields are not added.
     */
    public static List<TileEntityTypeRegistryObject<?>> allCompactEnergyTiles() {
        List<TileEntityTypeRegistryObject<?>> result = new ArrayList<>();
        result.addAll(COMPACT_INDUSTRIAL_TURBINES.values());
        result.addAll(COMPACT_FUSION_REACTORS.values());
        result.addAll(COMPACT_SPSS.values());
        return List.copyOf(result);
    }

    /**
     * Returns an unmodifiable snapshot of one generator type's entries, which is empty when no
     * ratio is active.
     */
    public static List<TileEntityTypeRegistryObject<?>> allGeneratorTiles(MekCompressionGeneratorType type) {
        return List.copyOf(GENERATORS.get(type).values());
    }

    /**
     * Reverse lookup from a block to its generator tile type. It scans every type and ratio in
     * turn, so the cost grows with the number of types times ratios. It resolves both the block
     * and the type holders with get(), which relies on registration having already happened.
     */
    public static BlockEntityType<?> generatorTypeFor(Block block) {
        for (Map.Entry<MekCompressionGeneratorType, Map<CompressionRatio, TileEntityTypeRegistryObject<?>>> generatorEntry : GENERATORS.entrySet()) {
            for (Map.Entry<CompressionRatio, TileEntityTypeRegistryObject<?>> ratioEntry : generatorEntry.getValue().entrySet()) {
                // Compares by reference, which works because each registered block is a single
                // shared instance.
                if (MekCompressionBlocks.generatorBlock(generatorEntry.getKey(), ratioEntry.getKey()).get() == block) {
                    return ratioEntry.getValue().get();
                }
            }
        }
        // Reached when no generator block matched, for example a compact machine block or a block
        // from another mod. Callers must handle null.
        return null;
    }
}
