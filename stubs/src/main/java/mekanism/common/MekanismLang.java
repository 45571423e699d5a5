// Stand-in for Mekanism's MekanismLang: the keys the add-on names.
package mekanism.common;

import mekanism.api.text.ILangEntry;

public enum MekanismLang implements ILangEntry {
    BOILER("gui", "thermoelectric_boiler"),
    DESCRIPTION_BOILER_CASING("description", "boiler_casing"),
    DESCRIPTION_THERMAL_EVAPORATION_CONTROLLER("description", "thermal_evaporation_controller"),
    DISSIPATED_RATE("gui", "dissipated"),
    EVAPORATION_PLANT("evaporation", "plant"),
    MAX_OUTPUT("gui", "max_output"),
    STATUS("gui", "status"),
    STORING("gui", "storing"),
    TEMPERATURE("gui", "temperature"),
    TEMPERATURE_LONG("gui", "temperature.long"),
    TRANSFERRED_RATE("gui", "transferred");

    private final String key;

    MekanismLang(String type, String path) {
        this.key = type + ".mekanism." + path;
    }

    @Override
    public String getTranslationKey() {
        return key;
    }
}
