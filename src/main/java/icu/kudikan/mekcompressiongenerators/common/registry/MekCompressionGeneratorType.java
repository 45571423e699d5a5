/*
 * Enumerates the generator kinds that get compressed variants, each paired with a registry name
 * string. `registerCapabilities` iterates all of them.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

public enum MekCompressionGeneratorType {
    HEAT("heat_generator"),
    BIO("bio_generator"),
    SOLAR("solar_generator"),
    WIND("wind_generator"),
    GAS_BURNING("gas_burning_generator"),
    ADVANCED_SOLAR("advanced_solar_generator");

    /**
     * The registry name path for this kind, such as `heat_generator` for `HEAT`.
     */
    private final String registryName;

    MekCompressionGeneratorType(String registryName) {
        this.registryName = registryName;
    }

    public String registryName() {
        return registryName;
    }
}
