// Stand-in for Mekanism's EnergyDisplay: an amount of energy, or a container's stored / capacity, as text.
package mekanism.common.util.text;

import mekanism.api.energy.IEnergyContainer;

import net.minecraft.network.chat.Component;

public final class EnergyDisplay {

    private EnergyDisplay() {
    }

    /** For example 1234 gives "1,234 FE". */
    public static Component of(long energy) {
        return Component.literal(TextUtils.format(energy) + " FE");
    }

    /** For example "1,234 / 10,000 FE". */
    public static Component of(IEnergyContainer container) {
        return Component.literal(TextUtils.format(container.getEnergy()) + " / " + TextUtils.format(container.getMaxEnergy()) + " FE");
    }
}
