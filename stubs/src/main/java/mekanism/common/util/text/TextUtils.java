// Stand-in for Mekanism's TextUtils: numbers written with thousands separators.
package mekanism.common.util.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class TextUtils {

    private TextUtils() {
    }

    /** For example 1234567 gives "1,234,567". */
    public static String format(long number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
    }

    /** At most two decimals, trailing zeros dropped: 1234.5 gives "1,234.5". */
    public static String format(double number) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
    }
}
