/*
 * Registers the compact Naquadah reactor's container type and its tile-entity types: one type for
 * the base X1 ratio and one for each ratio that `MekCompressionCompat` reports as active. The
 * types are built into the shared `MekCompressionTileEntityTypes.TILE_ENTITY_TYPES` register when
 * this class is first loaded. So that load must happen before that register hands its entries to
 * the game. `register` only attaches the container register to the mod bus. Callers look up a
 * ratio's type through `compactNaquadahReactor`.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionCompat;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactNaquadahReactor;

import java.util.EnumMap;
import java.util.Map;

import mekanism.common.capabilities.Capabilities;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.neoforged.bus.api.IEventBus;

public final class MekCompressionExtrasRegistry {

    public static final ContainerTypeDeferredRegister CONTAINER_TYPES = new ContainerTypeDeferredRegister("mekcompression_generators");

    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityCompactNaquadahReactor>> COMPACT_NAQUADAH_REACTOR_CONTAINER =
        CONTAINER_TYPES.custom("compact_naquadah_reactor", TileEntityCompactNaquadahReactor.class).offset(5, 58).build();
    /**
     * Holds only the ratios filled in by the static block below; any other ratio has no entry
     * here.
     */
    private static final Map<CompressionRatio, TileEntityTypeRegistryObject<TileEntityCompactNaquadahReactor>> COMPACT_NAQUADAH_REACTOR_TYPES =
        new EnumMap<>(CompressionRatio.class);
    public static final TileEntityTypeRegistryObject<TileEntityCompactNaquadahReactor> COMPACT_NAQUADAH_REACTOR;

    static {
        COMPACT_NAQUADAH_REACTOR_TYPES.put(CompressionRatio.X1, registerNaquadahReactor(CompressionRatio.X1));
        for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
            COMPACT_NAQUADAH_REACTOR_TYPES.put(ratio, registerNaquadahReactor(ratio));
        }
        COMPACT_NAQUADAH_REACTOR = COMPACT_NAQUADAH_REACTOR_TYPES.get(CompressionRatio.X1);
    }

    private MekCompressionExtrasRegistry() {
    }

    public static void register(IEventBus modEventBus) {
        CONTAINER_TYPES.register(modEventBus);
    }

    /**
     * Returns null for a ratio that was never registered, because `EnumMap.get` has no entry for
     * it.
     */
    public static TileEntityTypeRegistryObject<TileEntityCompactNaquadahReactor> compactNaquadahReactor(CompressionRatio ratio) {
        return ratio == CompressionRatio.X1 ? COMPACT_NAQUADAH_REACTOR : COMPACT_NAQUADAH_REACTOR_TYPES.get(ratio);
    }

    /**
     * Each ratio gets its own block and a factory that passes that ratio into the tile
     * constructor. The tickers delegate to Mekanism's base client and server tick.
     */
    private static TileEntityTypeRegistryObject<TileEntityCompactNaquadahReactor> registerNaquadahReactor(CompressionRatio ratio) {
        return MekCompressionTileEntityTypes.TILE_ENTITY_TYPES.mekBuilder(
                MekCompressionBlocks.compactNaquadahBlock(ratio),
                (pos, state) -> new TileEntityCompactNaquadahReactor(pos, state, ratio))
            .clientTicker(TileEntityMekanism::tickClient)
            .serverTicker(TileEntityMekanism::tickServer)
            .withSimple(Capabilities.CONFIG_CARD)
            .build();
    }
}
