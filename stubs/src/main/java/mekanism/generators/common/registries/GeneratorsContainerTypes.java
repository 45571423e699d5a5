// Stand-in for Mekanism Generators' GeneratorsContainerTypes: the generator containers, which the loader registers.
package mekanism.generators.common.registries;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.generators.common.tile.TileEntityAdvancedSolarGenerator;
import mekanism.generators.common.tile.TileEntityBioGenerator;
import mekanism.generators.common.tile.TileEntityGasGenerator;
import mekanism.generators.common.tile.TileEntityHeatGenerator;
import mekanism.generators.common.tile.TileEntitySolarGenerator;
import mekanism.generators.common.tile.TileEntityWindGenerator;

/**
 * Only six single-block generator containers are registered here, whereas Mekanism Generators'
 * class also registers containers for its multiblocks, such as the industrial turbine and the
 * fission and fusion reactors.
 */
public final class GeneratorsContainerTypes {
    public static final ContainerTypeDeferredRegister CONTAINER_TYPES = new ContainerTypeDeferredRegister("mekanismgenerators");

    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityHeatGenerator>> HEAT_GENERATOR =
            CONTAINER_TYPES.custom("heat_generator", TileEntityHeatGenerator.class).build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityBioGenerator>> BIO_GENERATOR =
            CONTAINER_TYPES.custom("bio_generator", TileEntityBioGenerator.class).build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntitySolarGenerator>> SOLAR_GENERATOR =
            CONTAINER_TYPES.custom("solar_generator", TileEntitySolarGenerator.class).build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityWindGenerator>> WIND_GENERATOR =
            CONTAINER_TYPES.custom("wind_generator", TileEntityWindGenerator.class).build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityGasGenerator>> GAS_BURNING_GENERATOR =
            CONTAINER_TYPES.custom("gas_burning_generator", TileEntityGasGenerator.class).build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityAdvancedSolarGenerator>> ADVANCED_SOLAR_GENERATOR =
            CONTAINER_TYPES.custom("advanced_solar_generator", TileEntityAdvancedSolarGenerator.class).build();

    private GeneratorsContainerTypes() {
    }
}
