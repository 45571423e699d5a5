// Stand-in for Mekanism Generators' GeneratorsSounds: the sounds the add-on names.
package mekanism.generators.common.registries;

import mekanism.common.registration.impl.SoundEventRegistryObject;

/**
 * These objects are built directly, where Mekanism Generators' sounds go through a deferred
 * register.
 */
public final class GeneratorsSounds {
    public static final SoundEventRegistryObject FISSION_REACTOR = new SoundEventRegistryObject("fission_reactor");
    public static final SoundEventRegistryObject FUSION_REACTOR = new SoundEventRegistryObject("fusion_reactor");
    public static final SoundEventRegistryObject HEAT_GENERATOR = new SoundEventRegistryObject("heat_generator");
    public static final SoundEventRegistryObject BIO_GENERATOR = new SoundEventRegistryObject("bio_generator");
    public static final SoundEventRegistryObject SOLAR_GENERATOR = new SoundEventRegistryObject("solar_generator");
    public static final SoundEventRegistryObject WIND_GENERATOR = new SoundEventRegistryObject("wind_generator");
    public static final SoundEventRegistryObject GAS_BURNING_GENERATOR = new SoundEventRegistryObject("gas_burning_generator");

    private GeneratorsSounds() {
    }
}
