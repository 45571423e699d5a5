/*
 * Declares the menu container types for four compact machines in a deferred register under the
 * mod's namespace, binding each to its tile entity class and giving each its own offset pair. The
 * entries exist only after register has attached that register to the mod event bus.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactEvaporation;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFissionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactFusionReactor;
import icu.kudikan.mekcompressiongenerators.common.tile.TileEntityCompactIndustrialTurbine;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;

import net.neoforged.bus.api.IEventBus;

public final class MekCompressionContainers {

    public static final ContainerTypeDeferredRegister CONTAINER_TYPES =
          new ContainerTypeDeferredRegister("mekcompression_generators");

    /**
     * Each entry's id matches the compact block id, and apart from the tile class the offset pair
     * is the only setting that differs.
     */
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityCompactFissionReactor>> COMPACT_FISSION_REACTOR =
          CONTAINER_TYPES.custom("compact_fission_reactor", TileEntityCompactFissionReactor.class)
                .offset(10, 91)
                .build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityCompactIndustrialTurbine>> COMPACT_INDUSTRIAL_TURBINE =
          CONTAINER_TYPES.custom("compact_industrial_turbine", TileEntityCompactIndustrialTurbine.class)
                .offset(7, 0)
                .build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityCompactFusionReactor>> COMPACT_FUSION_REACTOR =
          CONTAINER_TYPES.custom("compact_fusion_reactor", TileEntityCompactFusionReactor.class)
                .offset(5, 91)
                .build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityCompactEvaporation>> COMPACT_EVAPORATION =
          CONTAINER_TYPES.custom("compact_evaporation", TileEntityCompactEvaporation.class)
                .offset(10, 0)
                .build();

    private MekCompressionContainers() {
    }

    /**
     * Must be called with the mod event bus during setup; NeoForge creates the container types
     * when that bus fires its registration event.
     */
    public static void register(final IEventBus modEventBus) {
        CONTAINER_TYPES.register(modEventBus);
    }
}
