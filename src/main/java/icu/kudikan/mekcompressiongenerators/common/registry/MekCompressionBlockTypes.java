/*
 * Builds and holds the block-type definitions for the compact multiblock machines and the
 * compressed generators, keyed by compression ratio. Class initialization first builds one X1
 * definition per machine as public constants. The static block then fills six per-machine EnumMaps
 * with those constants plus a freshly built definition for each ratio from
 * CompressionRatio.compressedValues(), and builds a two-level EnumMap of generator definitions for
 * every generator type and compressed ratio. The public lookup methods only read these maps, so
 * they are complete once the class has loaded. Tile types, containers and energy capacities are
 * passed as suppliers, so registry lookups and config reads happen whenever a builder calls them.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.MekCompressionLang;
import icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionCompat;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactBoiler;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactEvaporation;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFissionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFusionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactIndustrialTurbine;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactSPS;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompressedWindGenerator;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import mekanism.api.math.MathUtils;
import mekanism.common.MekanismLang;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeCustomSelectionBox;
import mekanism.common.block.attribute.AttributeHasBounding;
import mekanism.common.block.attribute.AttributeParticleFX;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.config.MekanismConfig;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.lib.math.Pos3D;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.registries.MekanismContainerTypes;
import mekanism.common.registries.MekanismSounds;
import mekanism.common.util.ChemicalUtil;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.config.MekanismGeneratorsConfig;
import mekanism.generators.common.content.blocktype.BlockShapes;
import mekanism.generators.common.content.blocktype.Generator;
import mekanism.generators.common.registries.GeneratorsContainerTypes;
import mekanism.generators.common.registries.GeneratorsSounds;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class MekCompressionBlockTypes {
    /**
     * Each side-config array is passed both to its X1 constant and to its per-ratio builder, so
     * every ratio of a machine exposes the same transmission types. An edit here changes all of
     * them at once.
     */
    private static final TransmissionType[] FISSION_SIDE_CONFIG = {TransmissionType.CHEMICAL, TransmissionType.FLUID, TransmissionType.HEAT};
    private static final TransmissionType[] TURBINE_SIDE_CONFIG = {TransmissionType.CHEMICAL, TransmissionType.FLUID, TransmissionType.ENERGY};
    /**
     * Fusion is the widest configuration, with five transmission types. It and evaporation are the
     * only machines that also carry Attributes.INVENTORY, and both list ITEM among their side
     * types.
     */
    private static final TransmissionType[] FUSION_SIDE_CONFIG = {
            TransmissionType.CHEMICAL, TransmissionType.FLUID, TransmissionType.ENERGY,
            TransmissionType.HEAT, TransmissionType.ITEM
    };
    private static final TransmissionType[] BOILER_SIDE_CONFIG = {TransmissionType.CHEMICAL, TransmissionType.FLUID, TransmissionType.HEAT};
    private static final TransmissionType[] EVAPORATION_SIDE_CONFIG = {TransmissionType.FLUID, TransmissionType.HEAT, TransmissionType.ITEM};
    private static final TransmissionType[] SPS_SIDE_CONFIG = {TransmissionType.CHEMICAL, TransmissionType.ENERGY};

    /**
     * The tile type is wrapped in a supplier, so MekCompressionTileEntityTypes is read when the
     * builder calls it rather than when this field's initializer runs. This X1 definition is the
     * one stored under CompressionRatio.X1 in the static block below.
     */
    public static final BlockTypeTile<TileEntityCompactFissionReactor> COMPACT_FISSION_REACTOR = BlockTypeTile.BlockTileBuilder
            .createBlock(() -> MekCompressionTileEntityTypes.COMPACT_FISSION_REACTOR, GeneratorsLang.DESCRIPTION_FISSION_REACTOR_CASING)
            .withGui(() -> MekCompressionContainers.COMPACT_FISSION_REACTOR, GeneratorsLang.FISSION_REACTOR)
            .withSound(GeneratorsSounds.FISSION_REACTOR)
            .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
            .withSideConfig(FISSION_SIDE_CONFIG)
            .externalMultiblock()
            .build();

    /**
     * Unlike fission and fusion, the turbine definition registers no sound through withSound.
     */
    public static final BlockTypeTile<TileEntityCompactIndustrialTurbine> COMPACT_INDUSTRIAL_TURBINE = BlockTypeTile.BlockTileBuilder
            .createBlock(() -> MekCompressionTileEntityTypes.COMPACT_INDUSTRIAL_TURBINE, GeneratorsLang.DESCRIPTION_TURBINE_CASING)
            .withGui(() -> MekCompressionContainers.COMPACT_INDUSTRIAL_TURBINE, GeneratorsLang.TURBINE)
            .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
            .withSideConfig(TURBINE_SIDE_CONFIG)
            .externalMultiblock()
            .build();

    public static final BlockTypeTile<TileEntityCompactFusionReactor> COMPACT_FUSION_REACTOR = BlockTypeTile.BlockTileBuilder
            .createBlock(() -> MekCompressionTileEntityTypes.COMPACT_FUSION_REACTOR, GeneratorsLang.DESCRIPTION_FUSION_REACTOR_CONTROLLER)
            .withGui(() -> MekCompressionContainers.COMPACT_FUSION_REACTOR, GeneratorsLang.FUSION_REACTOR)
            .withSound(GeneratorsSounds.FUSION_REACTOR)
            .with(Attributes.ACTIVE, Attributes.INVENTORY, Attributes.REDSTONE, Attributes.SECURITY)
            .withSideConfig(FUSION_SIDE_CONFIG)
            .externalMultiblock()
            .build();

    /**
     * The boiler reuses Mekanism's own thermoelectric boiler container and lang keys rather than a
     * container from MekCompressionContainers. Every ratio's boiler therefore opens the same GUI
     * type.
     */
    public static final BlockTypeTile<TileEntityCompactBoiler> COMPACT_BOILER = BlockTypeTile.BlockTileBuilder
            .createBlock(() -> MekCompressionTileEntityTypes.COMPACT_BOILER, MekanismLang.DESCRIPTION_BOILER_CASING)
            .withGui(() -> MekanismContainerTypes.THERMOELECTRIC_BOILER, MekanismLang.BOILER)
            .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
            .withSideConfig(BOILER_SIDE_CONFIG)
            .externalMultiblock()
            .build();

    public static final BlockTypeTile<TileEntityCompactEvaporation> COMPACT_EVAPORATION = BlockTypeTile.BlockTileBuilder
            .createBlock(() -> MekCompressionTileEntityTypes.COMPACT_EVAPORATION, MekanismLang.DESCRIPTION_THERMAL_EVAPORATION_CONTROLLER)
            .withGui(() -> MekCompressionContainers.COMPACT_EVAPORATION, MekanismLang.EVAPORATION_PLANT)
            .with(Attributes.ACTIVE, Attributes.INVENTORY, Attributes.REDSTONE, Attributes.SECURITY)
            .withSideConfig(EVAPORATION_SIDE_CONFIG)
            .externalMultiblock()
            .build();

    /**
     * The SPS energy capacity is the configured per-port value times
     * TileEntityCompactSPS.MAX_PORTS, multiplied with clamping instead of overflow. It is read
     * from config each time the supplier runs, and the ratio plays no part in it.
     */
    public static final BlockTypeTile<TileEntityCompactSPS> COMPACT_SPS = BlockTypeTile.BlockTileBuilder
            .createBlock(() -> MekCompressionTileEntityTypes.COMPACT_SPS, MekCompressionLang.DESCRIPTION_COMPACT_SUPERCRITICAL_PHASE_SHIFTER)
            .withGui(() -> MekanismContainerTypes.SPS, MekCompressionLang.SUPERCRITICAL_PHASE_SHIFTER)
            .withSound(MekanismSounds.SPS)
            .withEnergyConfig(() -> MathUtils.multiplyClamped(MekanismConfig.storage.spsPort.get(), TileEntityCompactSPS.MAX_PORTS))
            .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
            .withSideConfig(SPS_SIDE_CONFIG)
            .externalMultiblock()
            .build();

    /**
     * The map fields must be declared before the static block, because Java runs static
     * initializers in textual order. The block below would otherwise find these maps still null.
     * EnumMap keeps entries in CompressionRatio declaration order.
     */
    private static final Map<CompressionRatio, BlockTypeTile<TileEntityCompactFissionReactor>> COMPACT_FISSION_TYPES = new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockTypeTile<TileEntityCompactIndustrialTurbine>> COMPACT_TURBINE_TYPES = new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockTypeTile<TileEntityCompactFusionReactor>> COMPACT_FUSION_TYPES = new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockTypeTile<TileEntityCompactBoiler>> COMPACT_BOILER_TYPES = new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockTypeTile<TileEntityCompactEvaporation>> COMPACT_EVAPORATION_TYPES = new EnumMap<>(CompressionRatio.class);
    private static final Map<CompressionRatio, BlockTypeTile<TileEntityCompactSPS>> COMPACT_SPS_TYPES = new EnumMap<>(CompressionRatio.class);
    /**
     * Outer key is the generator type, inner key the ratio. It is final but assigned in the static
     * block, after both loops have finished.
     */
    private static final Map<MekCompressionGeneratorType, Map<CompressionRatio, Generator<?>>> GENERATORS;

    static {
        // The X1 entries reuse the public constants, so compactFission(X1) returns the same object
        // as COMPACT_FISSION_REACTOR. If compressedValues() also yielded X1, the loop below would
        // overwrite that entry with a new definition.
        COMPACT_FISSION_TYPES.put(CompressionRatio.X1, COMPACT_FISSION_REACTOR);
        COMPACT_TURBINE_TYPES.put(CompressionRatio.X1, COMPACT_INDUSTRIAL_TURBINE);
        COMPACT_FUSION_TYPES.put(CompressionRatio.X1, COMPACT_FUSION_REACTOR);
        COMPACT_BOILER_TYPES.put(CompressionRatio.X1, COMPACT_BOILER);
        COMPACT_EVAPORATION_TYPES.put(CompressionRatio.X1, COMPACT_EVAPORATION);
        COMPACT_SPS_TYPES.put(CompressionRatio.X1, COMPACT_SPS);
        // Each compressed ratio gets a separate definition per machine. Each definition is bound
        // to that ratio's tile type through the ratio captured in the builder's supplier.
        for (CompressionRatio ratio : CompressionRatio.compressedValues()) {
            COMPACT_FISSION_TYPES.put(ratio, createCompactFissionType(ratio));
            COMPACT_TURBINE_TYPES.put(ratio, createCompactTurbineType(ratio));
            COMPACT_FUSION_TYPES.put(ratio, createCompactFusionType(ratio));
            COMPACT_BOILER_TYPES.put(ratio, createCompactBoilerType(ratio));
            COMPACT_EVAPORATION_TYPES.put(ratio, createCompactEvaporationType(ratio));
            COMPACT_SPS_TYPES.put(ratio, createCompactSPSType(ratio));
        }

        // Built after the machine maps, for every value of MekCompressionGeneratorType, so the
        // outer lookup in generator() never misses for a non-null type.
        GENERATORS = new EnumMap<>(MekCompressionGeneratorType.class);
        for (MekCompressionGeneratorType type : MekCompressionGeneratorType.values()) {
            Map<CompressionRatio, Generator<?>> byRatio = new EnumMap<>(CompressionRatio.class);
            // Only compressed ratios are stored for generators; there is no X1 entry here, unlike
            // the machine maps. A ratio that compressedValues() does not yield maps to null.
            for (CompressionRatio ratio : CompressionRatio.compressedValues()) {
                byRatio.put(ratio, createGenerator(type, ratio));
            }
            GENERATORS.put(type, byRatio);
        }
    }

    /**
     * Private constructor: the class is only a static holder and is never instantiated.
     */
    private MekCompressionBlockTypes() {
    }

    /**
     * Plain map reads with no fallback. A ratio that was never stored gives null, and a null ratio
     * also gives null, because EnumMap.get accepts null.
     */
    public static BlockTypeTile<TileEntityCompactFissionReactor> compactFission(CompressionRatio ratio) {
        return COMPACT_FISSION_TYPES.get(ratio);
    }

    public static BlockTypeTile<TileEntityCompactIndustrialTurbine> compactTurbine(CompressionRatio ratio) {
        return COMPACT_TURBINE_TYPES.get(ratio);
    }

    public static BlockTypeTile<TileEntityCompactFusionReactor> compactFusion(CompressionRatio ratio) {
        return COMPACT_FUSION_TYPES.get(ratio);
    }

    public static BlockTypeTile<TileEntityCompactBoiler> compactBoiler(CompressionRatio ratio) {
        return COMPACT_BOILER_TYPES.get(ratio);
    }

    public static BlockTypeTile<TileEntityCompactEvaporation> compactEvaporation(CompressionRatio ratio) {
        return COMPACT_EVAPORATION_TYPES.get(ratio);
    }

    public static BlockTypeTile<TileEntityCompactSPS> compactSPS(CompressionRatio ratio) {
        return COMPACT_SPS_TYPES.get(ratio);
    }

    /**
     * Not stored in any map here; each call goes straight to the compat helper, which decides
     * what, if anything, to return for the ratio.
     */
    public static BlockTypeTile<?> compactNaquadah(CompressionRatio ratio) {
        return MekCompressionCompat.createOptionalNaquadahBlockType(ratio);
    }

    /**
     * Differs from the X1 constant only in its tile supplier, which asks for the ratio-specific
     * tile type. The container, lang keys, sound, attributes and side config are shared with every
     * other ratio.
     */
    private static BlockTypeTile<TileEntityCompactFissionReactor> createCompactFissionType(CompressionRatio ratio) {
        return BlockTypeTile.BlockTileBuilder
                .createBlock(() -> MekCompressionTileEntityTypes.compactFissionReactor(ratio), GeneratorsLang.DESCRIPTION_FISSION_REACTOR_CASING)
                .withGui(() -> MekCompressionContainers.COMPACT_FISSION_REACTOR, GeneratorsLang.FISSION_REACTOR)
                .withSound(GeneratorsSounds.FISSION_REACTOR)
                .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
                .withSideConfig(FISSION_SIDE_CONFIG)
                .externalMultiblock()
                .build();
    }

    /**
     * Same shape as the fission builder: only the tile supplier depends on the ratio, and the
     * turbine container is shared across ratios.
     */
    private static BlockTypeTile<TileEntityCompactIndustrialTurbine> createCompactTurbineType(CompressionRatio ratio) {
        return BlockTypeTile.BlockTileBuilder
                .createBlock(() -> MekCompressionTileEntityTypes.compactIndustrialTurbine(ratio), GeneratorsLang.DESCRIPTION_TURBINE_CASING)
                .withGui(() -> MekCompressionContainers.COMPACT_INDUSTRIAL_TURBINE, GeneratorsLang.TURBINE)
                .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
                .withSideConfig(TURBINE_SIDE_CONFIG)
                .externalMultiblock()
                .build();
    }

    /**
     * The ratio selects only the fusion tile type. The inventory attribute and the five-type side
     * config stay identical for every ratio.
     */
    private static BlockTypeTile<TileEntityCompactFusionReactor> createCompactFusionType(CompressionRatio ratio) {
        return BlockTypeTile.BlockTileBuilder
                .createBlock(() -> MekCompressionTileEntityTypes.compactFusionReactor(ratio), GeneratorsLang.DESCRIPTION_FUSION_REACTOR_CONTROLLER)
                .withGui(() -> MekCompressionContainers.COMPACT_FUSION_REACTOR, GeneratorsLang.FUSION_REACTOR)
                .withSound(GeneratorsSounds.FUSION_REACTOR)
                .with(Attributes.ACTIVE, Attributes.INVENTORY, Attributes.REDSTONE, Attributes.SECURITY)
                .withSideConfig(FUSION_SIDE_CONFIG)
                .externalMultiblock()
                .build();
    }

    /**
     * Every ratio's boiler still opens Mekanism's thermoelectric boiler container; only the tile
     * type changes with the ratio.
     */
    private static BlockTypeTile<TileEntityCompactBoiler> createCompactBoilerType(CompressionRatio ratio) {
        return BlockTypeTile.BlockTileBuilder
                .createBlock(() -> MekCompressionTileEntityTypes.compactBoiler(ratio), MekanismLang.DESCRIPTION_BOILER_CASING)
                .withGui(() -> MekanismContainerTypes.THERMOELECTRIC_BOILER, MekanismLang.BOILER)
                .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
                .withSideConfig(BOILER_SIDE_CONFIG)
                .externalMultiblock()
                .build();
    }

    /**
     * The ratio affects only which evaporation tile type the supplier returns.
     */
    private static BlockTypeTile<TileEntityCompactEvaporation> createCompactEvaporationType(CompressionRatio ratio) {
        return BlockTypeTile.BlockTileBuilder
                .createBlock(() -> MekCompressionTileEntityTypes.compactEvaporation(ratio), MekanismLang.DESCRIPTION_THERMAL_EVAPORATION_CONTROLLER)
                .withGui(() -> MekCompressionContainers.COMPACT_EVAPORATION, MekanismLang.EVAPORATION_PLANT)
                .with(Attributes.ACTIVE, Attributes.INVENTORY, Attributes.REDSTONE, Attributes.SECURITY)
                .withSideConfig(EVAPORATION_SIDE_CONFIG)
                .externalMultiblock()
                .build();
    }

    /**
     * The energy capacity does not use the ratio argument. Every ratio gets the same port capacity
     * times MAX_PORTS as the X1 constant.
     */
    private static BlockTypeTile<TileEntityCompactSPS> createCompactSPSType(CompressionRatio ratio) {
        return BlockTypeTile.BlockTileBuilder
                .createBlock(() -> MekCompressionTileEntityTypes.compactSPS(ratio), MekCompressionLang.DESCRIPTION_COMPACT_SUPERCRITICAL_PHASE_SHIFTER)
                .withGui(() -> MekanismContainerTypes.SPS, MekCompressionLang.SUPERCRITICAL_PHASE_SHIFTER)
                .withSound(MekanismSounds.SPS)
                .withEnergyConfig(() -> MathUtils.multiplyClamped(MekanismConfig.storage.spsPort.get(), TileEntityCompactSPS.MAX_PORTS))
                .with(Attributes.ACTIVE, Attributes.REDSTONE, Attributes.SECURITY)
                .withSideConfig(SPS_SIDE_CONFIG)
                .externalMultiblock()
                .build();
    }

    // Bounding blocks: the four positions directly above the base block
    private static AttributeHasBounding.HandleBoundingBlock windBounding() {
        // The handler visits positions in order and stops at the first one the consumer rejects.
        // Its result is true only when all positions were accepted.
        return new AttributeHasBounding.HandleBoundingBlock() {
            @Override
            public <DATA> boolean handle(Level level, BlockPos pos, BlockState state, DATA data, AttributeHasBounding.TriBooleanFunction<Level, BlockPos, DATA> consumer) {
                // The consumer receives this single mutable position on every call, and it is
                // moved right afterwards. A consumer that keeps a position must copy it.
                BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
                for (int i = 0; i < 4; i++) {
                    // With i running from 0 to 3, the offsets are +1, +2, +3 and +4 in Y. For a
                    // base at y=64, that is y=65 to y=68.
                    mutable.setWithOffset(pos, 0, i + 1, 0);
                    // A false from the consumer returns at once, so later positions are not
                    // visited.
                    if (!consumer.accept(level, mutable, data)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    // Bounding blocks: one block above the base, then a 3x3 layer two blocks above
    private static AttributeHasBounding.HandleBoundingBlock advancedSolarBounding() {
        return new AttributeHasBounding.HandleBoundingBlock() {
            @Override
            public <DATA> boolean handle(Level level, BlockPos pos, BlockState state, DATA data, AttributeHasBounding.TriBooleanFunction<Level, BlockPos, DATA> consumer) {
                // The first bounding position is one block straight up. It is checked before the
                // 3x3 layer, so a rejection here skips all nine others.
                BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos(pos.getX(), pos.getY() + 1, pos.getZ());
                if (!consumer.accept(level, mutable, data)) {
                    return false;
                }
                // x is the outer loop and z the inner one, so the layer is visited row by row. The
                // nine positions at y+2 include the one straight above the base. Together with the
                // y+1 block, that makes ten positions in all.
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        // setWithOffset measures from the base pos each time, not from the
                        // previous position. For a base at (10, 64, 10), x=-1 and z=1 gives (9,
                        // 66, 11).
                        mutable.setWithOffset(pos, x, 2, z);
                        if (!consumer.accept(level, mutable, data)) {
                            return false;
                        }
                    }
                }
                return true;
            }
        };
    }

    /**
     * Builds one generator definition for a type and ratio. Each case starts from the matching
     * Mekanism generator's lang key, container, sound and shape. The energy capacity is that
     * generator's configured storage times ratio.value(), and the computer-support name is the
     * type name plus ratio.suffix().
     */
    private static Generator<?> createGenerator(MekCompressionGeneratorType type, CompressionRatio ratio) {
        // The unchecked cast narrows whatever generatorTile returns to a generator tile type.
        // Because it sits inside the supplier, it is only evaluated when the builder calls the
        // supplier.
        Supplier<TileEntityTypeRegistryObject<? extends TileEntityGenerator>> tileType = () -> (TileEntityTypeRegistryObject<? extends TileEntityGenerator>) MekCompressionTileEntityTypes.generatorTile(type, ratio);
        // Read once here and captured by every energy supplier below. The config value is still
        // read each time a supplier runs, while the multiplier is fixed for this definition.
        long multiplier = ratio.value();
        // A switch expression over an enum must cover every constant to compile. Adding a
        // MekCompressionGeneratorType value therefore needs a new case here.
        return switch (type) {
            // Both particle offsets give x in [-0.3, 0.3) and y in [0, 0.375) at a fixed z of
            // -0.52. For example, random draws of 0.5 and 0.5 give (0.0, 0.1875, -0.52). The heat
            // generator uses the active-melt-light attribute in place of the plain active one.
            case HEAT -> Generator.GeneratorBuilder
                    .createGenerator(tileType, GeneratorsLang.DESCRIPTION_HEAT_GENERATOR)
                    .withGui(() -> GeneratorsContainerTypes.HEAT_GENERATOR)
                    .withEnergyConfig(() -> MathUtils.multiplyClamped(MekanismGeneratorsConfig.storageConfig.heatGenerator.get(), multiplier))
                    .withSound(GeneratorsSounds.HEAT_GENERATOR)
                    .withCustomShape(BlockShapes.HEAT_GENERATOR)
                    .with(MekCompressionCompat.generatorUpgradeSupport())
                    .withComputerSupport("compressedHeatGenerator" + ratio.suffix())
                    .replace(Attributes.ACTIVE_MELT_LIGHT)
                    .with(new AttributeParticleFX()
                            .add(ParticleTypes.SMOKE, rand -> new Pos3D(rand.nextFloat() * 0.6F - 0.3F, rand.nextFloat() * 6.0F / 16.0F, -0.52))
                            .add(ParticleTypes.FLAME, rand -> new Pos3D(rand.nextFloat() * 0.6F - 0.3F, rand.nextFloat() * 6.0F / 16.0F, -0.52)))
                    .build();
            // The smoke particle uses a constant offset, so it ignores the random source.
            case BIO -> Generator.GeneratorBuilder
                    .createGenerator(tileType, GeneratorsLang.DESCRIPTION_BIO_GENERATOR)
                    .withGui(() -> GeneratorsContainerTypes.BIO_GENERATOR)
                    .withEnergyConfig(() -> MathUtils.multiplyClamped(MekanismGeneratorsConfig.storageConfig.bioGenerator.get(), multiplier))
                    .withSound(GeneratorsSounds.BIO_GENERATOR)
                    .withCustomShape(BlockShapes.BIO_GENERATOR)
                    .with(MekCompressionCompat.generatorUpgradeSupport())
                    .withComputerSupport("compressedBioGenerator" + ratio.suffix())
                    .replace(Attributes.ACTIVE_MELT_LIGHT)
                    .with(new AttributeParticleFX().add(ParticleTypes.SMOKE, rand -> new Pos3D(0.0D, 0.3D, -0.25D)))
                    .build();
            // Solar replaces the default ACTIVE attribute with its own, where heat, bio and gas
            // burning use ACTIVE_MELT_LIGHT. It adds no particles and no bounding blocks.
            case SOLAR -> Generator.GeneratorBuilder
                    .createGenerator(tileType, GeneratorsLang.DESCRIPTION_SOLAR_GENERATOR)
                    .withGui(() -> GeneratorsContainerTypes.SOLAR_GENERATOR)
                    .withEnergyConfig(() -> MathUtils.multiplyClamped(MekanismGeneratorsConfig.storageConfig.solarGenerator.get(), multiplier))
                    .withSound(GeneratorsSounds.SOLAR_GENERATOR)
                    .withCustomShape(BlockShapes.SOLAR_GENERATOR)
                    .with(MekCompressionCompat.generatorUpgradeSupport())
                    .withComputerSupport("compressedSolarGenerator" + ratio.suffix())
                    .replace(Attributes.ACTIVE)
                    .build();
            // Wind is the only case with no replace call. It uses the Java-defined selection box
            // and the four-block bounding column from windBounding().
            case WIND -> Generator.GeneratorBuilder
                    .createGenerator(tileType, GeneratorsLang.DESCRIPTION_WIND_GENERATOR)
                    .withGui(() -> GeneratorsContainerTypes.WIND_GENERATOR)
                    .withEnergyConfig(() -> MathUtils.multiplyClamped(MekanismGeneratorsConfig.storageConfig.windGenerator.get(), multiplier))
                    .withSound(GeneratorsSounds.WIND_GENERATOR)
                    .with(AttributeCustomSelectionBox.JAVA)
                    .withCustomShape(BlockShapes.WIND_GENERATOR)
                    .with(MekCompressionCompat.generatorUpgradeSupport())
                    .withBounding(windBounding())
                    .withComputerSupport("compressedWindGenerator" + ratio.suffix())
                    .build();
            // There is no storage config entry for this generator. The base capacity is 1,000
            // times the hydrogen energy density, then clamped-multiplied by the ratio. For
            // example, a ratio whose value() is 8 gives 8,000 times that density.
            case GAS_BURNING -> Generator.GeneratorBuilder
                    .createGenerator(tileType, GeneratorsLang.DESCRIPTION_GAS_BURNING_GENERATOR)
                    .withGui(() -> GeneratorsContainerTypes.GAS_BURNING_GENERATOR)
                    .withEnergyConfig(() -> MathUtils.multiplyClamped(1_000L * ChemicalUtil.hydrogenEnergyDensity(), multiplier))
                    .withSound(GeneratorsSounds.GAS_BURNING_GENERATOR)
                    .with(AttributeCustomSelectionBox.JSON)
                    .withCustomShape(BlockShapes.GAS_BURNING_GENERATOR)
                    .with(MekCompressionCompat.generatorUpgradeSupport())
                    .withComputerSupport("compressedGasBurningGenerator" + ratio.suffix())
                    .replace(Attributes.ACTIVE_MELT_LIGHT)
                    .build();
            // Uses the ten-position bounding layout and reuses the plain solar generator's sound.
            case ADVANCED_SOLAR -> Generator.GeneratorBuilder
                    .createGenerator(tileType, GeneratorsLang.DESCRIPTION_ADVANCED_SOLAR_GENERATOR)
                    .withGui(() -> GeneratorsContainerTypes.ADVANCED_SOLAR_GENERATOR)
                    .withEnergyConfig(() -> MathUtils.multiplyClamped(MekanismGeneratorsConfig.storageConfig.advancedSolarGenerator.get(), multiplier))
                    .withSound(GeneratorsSounds.SOLAR_GENERATOR)
                    .withCustomShape(BlockShapes.ADVANCED_SOLAR_GENERATOR)
                    .with(MekCompressionCompat.generatorUpgradeSupport())
                    .withBounding(advancedSolarBounding())
                    .withComputerSupport("compressedAdvancedSolarGenerator" + ratio.suffix())
                    .replace(Attributes.ACTIVE)
                    .build();
        };
    }

    /**
     * The outer map has an entry for every type, so only the inner lookup can miss. A ratio
     * without an entry, such as one outside compressedValues(), returns null. A null type makes
     * the outer get return null, and the chained call then throws NullPointerException.
     */
    public static Generator<?> generator(MekCompressionGeneratorType type, CompressionRatio ratio) {
        return GENERATORS.get(type).get(ratio);
    }

    /**
     * The cast is unchecked at runtime because of generic erasure. It relies on the WIND entries
     * being built around the compressed wind generator tile, and a mismatch would surface only
     * where the result is used.
     */
    @SuppressWarnings("unchecked")
    public static Generator<TileEntityCompressedWindGenerator> windGenerator(CompressionRatio ratio) {
        // Returns null for a ratio not stored under WIND, just like generator().
        return (Generator<TileEntityCompressedWindGenerator>) GENERATORS.get(MekCompressionGeneratorType.WIND).get(ratio);
    }
}
