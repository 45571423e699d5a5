// Stand-in for Mekanism Generators' GeneratorsLang: the keys the add-on and the stand-in screens name.
package mekanism.generators.common;

import mekanism.api.text.ILangEntry;

/**
 * Holds only a subset of the mod's keys. Each key takes the mod's form
 * type.mekanismgenerators.path, so FUSION_REACTOR gives fusion.mekanismgenerators.reactor.
 */
public enum GeneratorsLang implements ILangEntry {
    BIO_FUEL("gui", "bio_generator.bio_fuel"),
    DESCRIPTION_ADVANCED_SOLAR_GENERATOR("description", "advanced_solar_generator"),
    DESCRIPTION_BIO_GENERATOR("description", "bio_generator"),
    DESCRIPTION_FISSION_REACTOR_CASING("description", "fission_reactor_casing"),
    DESCRIPTION_FUSION_REACTOR_CONTROLLER("description", "fusion_reactor_controller"),
    DESCRIPTION_GAS_BURNING_GENERATOR("description", "gas_burning_generator"),
    DESCRIPTION_HEAT_GENERATOR("description", "heat_generator"),
    DESCRIPTION_SOLAR_GENERATOR("description", "solar_generator"),
    DESCRIPTION_TURBINE_CASING("description", "turbine_casing"),
    DESCRIPTION_WIND_GENERATOR("description", "wind_generator"),
    FISSION_ACTIVATE("gui", "fission.activate"),
    FISSION_COOLANT_TANK("gui", "fission.coolant_tank"),
    FISSION_DAMAGE("gui", "fission.damage"),
    FISSION_FUEL_TANK("gui", "fission.fuel_tank"),
    FISSION_HEATED_COOLANT_TANK("gui", "fission.heated_coolant_tank"),
    FISSION_HEATING_RATE("gui", "fission.heating_rate"),
    FISSION_HEAT_GRAPH("gui", "fission.heat_graph"),
    FISSION_REACTOR("fission", "reactor"),
    FISSION_SCRAM("gui", "fission.scram"),
    FISSION_WASTE_TANK("gui", "fission.waste_tank"),
    FUSION_REACTOR("fusion", "reactor"),
    GAS_BURN_RATE("gui", "gas_burn_rate"),
    OUTPUT_RATE_SHORT("gui", "output_rate.short"),
    POWER("gui", "power"),
    PRODUCING_AMOUNT("gui", "producing.amount"),
    REACTOR_EDIT_RATE("gui", "reactor.edit_rate"),
    REACTOR_INJECTION_RATE("gui", "reactor.injection_rate"),
    TURBINE("turbine", "industrial_turbine"),
    TURBINE_CAPACITY("gui", "turbine.capacity"),
    TURBINE_DUMPING_EXCESS_STEAM("gui", "turbine.dumping_excess_steam"),
    TURBINE_DUMPING_STEAM("gui", "turbine.dumping_steam"),
    TURBINE_DUMPING_STEAM_WARNING("gui", "turbine.dumping_steam_warning"),
    TURBINE_FLOW_RATE("gui", "turbine.flow_rate"),
    TURBINE_MAX_FLOW("gui", "turbine.max_flow"),
    TURBINE_PRODUCTION_AMOUNT("gui", "turbine.production_amount"),
    TURBINE_STEAM_INPUT_RATE("gui", "turbine.steam_input_rate");

    private final String key;

    GeneratorsLang(String type, String path) {
        this.key = type + ".mekanismgenerators." + path;
    }

    @Override
    public String getTranslationKey() {
        return key;
    }
}
