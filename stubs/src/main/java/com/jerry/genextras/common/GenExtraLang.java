// Stand-in for the Mekanism Extras generators module's GenExtraLang: its translation keys.
package com.jerry.genextras.common;

import mekanism.api.text.ILangEntry;

public enum GenExtraLang implements ILangEntry {
    NAQUADAH_REACTOR("container", "naquadah_reactor"),
    DESCRIPTION_NAQUADAH_REACTOR_CONTROLLER("description", "naquadah_reactor_controller");

    private final String key;

    GenExtraLang(String type, String path) {
        this.key = type + ".genextras." + path;
    }

    @Override
    public String getTranslationKey() {
        return key;
    }
}
