package unnamed;

import java.util.Locale;

/** Fixed decimals, rounded half up; the text is locale-free so that it parses back. */
public class NumberFormatUtils {

    public static String formatDecimals(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    public static String formatThreeDecimals(double value) {
        return formatDecimals(value, 3);
    }
}
