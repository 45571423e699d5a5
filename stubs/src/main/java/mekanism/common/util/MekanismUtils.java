// Stand-in for Mekanism's MekanismUtils: the temperature display the add-on's screens use.
package mekanism.common.util;

import mekanism.common.util.text.TextUtils;

import net.minecraft.network.chat.Component;

public final class MekanismUtils {

    private MekanismUtils() {
    }

    /**
     * A temperature (shift true) or a temperature change (shift false) in the unit, e.g. "300 K". Kelvin
     * starts at absolute zero, so both read the same.
     */
    public static Component getTemperatureDisplay(double temperature, UnitDisplayUtils.TemperatureUnit unit, boolean shift) {
        return Component.literal(TextUtils.format(temperature) + " " + unit.getSymbol());
    }
}
