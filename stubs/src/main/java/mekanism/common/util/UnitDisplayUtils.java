// Stand-in for Mekanism's UnitDisplayUtils: the temperature unit the add-on shows.
package mekanism.common.util;

public final class UnitDisplayUtils {

    private UnitDisplayUtils() {
    }

    public enum TemperatureUnit {
        KELVIN("K");

        private final String symbol;

        TemperatureUnit(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
