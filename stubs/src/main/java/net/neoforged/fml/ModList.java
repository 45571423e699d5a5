// Stand-in for NeoForge's ModList. Mekanism, its Generators module and the add-on always count as
// loaded; the optional mods that count too are listed, comma separated, in the system property
// "stubs.optionalMods" (for example mekanism_extras,mekmi,jei).
package net.neoforged.fml;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ModList {
    public static final String OPTIONAL_MODS_PROPERTY = "stubs.optionalMods";
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        Set<String> loaded = new HashSet<>(Set.of("minecraft", "neoforge", "mekanism", "mekanismgenerators", "mekcompression_generators"));
        loaded.addAll(Arrays.asList(System.getProperty(OPTIONAL_MODS_PROPERTY, "").split(",")));
        return loaded.contains(modId);
    }
}
