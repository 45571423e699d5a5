// Stand-in for Mekanism's SoundEventRegistryObject: a named sound (never played here).
package mekanism.common.registration.impl;

public final class SoundEventRegistryObject {
    private final String name;

    public SoundEventRegistryObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
