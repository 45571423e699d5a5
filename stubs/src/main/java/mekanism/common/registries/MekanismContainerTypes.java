// Stand-in for Mekanism's MekanismContainerTypes: Mekanism's own boiler and SPS containers, which
// the loader registers for Mekanism.
package mekanism.common.registries;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.multiblock.TileEntityBoilerCasing;
import mekanism.common.tile.multiblock.TileEntitySPSCasing;

public final class MekanismContainerTypes {
    public static final ContainerTypeDeferredRegister CONTAINER_TYPES = new ContainerTypeDeferredRegister("mekanism");

    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityBoilerCasing>> THERMOELECTRIC_BOILER =
            CONTAINER_TYPES.custom("thermoelectric_boiler", TileEntityBoilerCasing.class).build();
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntitySPSCasing>> SPS =
            CONTAINER_TYPES.custom("sps", TileEntitySPSCasing.class).build();

    private MekanismContainerTypes() {
    }
}
