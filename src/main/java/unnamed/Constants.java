package unnamed;

public class Constants {
    /** Tag of the app's log lines. */
    public static final String LOG_TAG = "calcd_hybrid";
}
