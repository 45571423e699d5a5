// Stand-in for Mekanism's Capabilities: the ones the add-on names.
package mekanism.common.capabilities;

import mekanism.api.energy.IStrictEnergyHandler;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class Capabilities {
    public static final MultiTypeCapability<IStrictEnergyHandler> STRICT_ENERGY =
            new MultiTypeCapability<>(ResourceLocation.fromNamespaceAndPath("mekanism", "strict_energy"), IStrictEnergyHandler.class);
    /**
     * Handler class is Object in this stub, unlike Mekanism, where each capability names its own
     * handler interface.
     */
    public static final BlockCapability<Object, Direction> CONFIG_CARD =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("mekanism", "config_card"), Object.class);
    public static final BlockCapability<Object, Direction> EVAPORATION_SOLAR =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("mekanism", "evaporation_solar"), Object.class);

    private Capabilities() {
    }
}
