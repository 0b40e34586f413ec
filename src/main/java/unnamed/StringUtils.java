package unnamed;

import java.security.MessageDigest;

public class StringUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Digits with at most one decimal point, such as "12", "1.5", "5." or ".5". */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+\\.?\\d*|\\.\\d+");
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
