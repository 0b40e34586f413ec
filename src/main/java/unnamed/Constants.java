package unnamed;

public class Constants {
    /** Tag of the app's log lines. */
    public static final String constantValue = "calcd_hybrid";
}
