package unnamed;

public class StringHelper {

    public static String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
