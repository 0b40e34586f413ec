/*
 * Converts an integer string from one radix to another by way of a long, and yields an empty
 * string on any failure.
 */
package unnamed;

public class NumberConverter {

    /**
     * Example: convertBase(16, 2, "ff") parses to "255", then prints "11111111". An invalid digit
     * makes parseToDecimal return "", so Long.parseLong throws and the result stays empty.
     */
    public static String convertBase(int baseFrom, int baseTo, String text) {
        String result;
        if (StringUtils.isNullOrEmpty(text)) {
            result = "";
        } else {
            String decimal = parseToDecimal(baseFrom, text);
            result = "";
            try {
                result = formatRadix(baseTo, Long.parseLong(decimal));
            } catch (Exception e) {
                // unparsable input leaves the result empty
            }
        }
        return result;
    }


    /**
     * Only radixes 2, 8, 10 and 16 are handled, and others give "". Outside base 10, negative
     * values print as two's complement, so -1 becomes "FFFFFFFFFFFFFFFF" in base 16.
     */
    private static String formatRadix(int baseTo, long number) {
        String result = "";
        switch (baseTo) {
            case 2:
                result = Long.toBinaryString(number);
                break;
            case 10:
                result = number + "";
                break;
            case 8:
                result = Long.toOctalString(number);
                break;
            case 16:
                result = Long.toHexString(number);
                break;
        }
        return result.toUpperCase();
    }

    private static String parseToDecimal(int baseFrom, String text) {
        String result = "";
        try {
            result = Long.valueOf(text, baseFrom).toString();
        } catch (Exception e) {
            // invalid input for the given radix yields an empty string
        }
        return result;
    }
}
