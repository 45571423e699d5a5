// Stand-in for Mekanism's MekanismSounds: the SPS sound the add-on names.
package mekanism.common.registries;

import mekanism.common.registration.impl.SoundEventRegistryObject;

public final class MekanismSounds {
    public static final SoundEventRegistryObject SPS = new SoundEventRegistryObject("sps");

    private MekanismSounds() {
    }
}
