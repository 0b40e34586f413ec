package unnamed;

/**
 * Stand-in for the ad SDK's feature config (SessionManager): it keeps the values it is given.
 */
public class FunctionConfig {
    public final boolean enabled;
    public final boolean autoShow;
    public final int interval;
    public final int limit;
    public final ShowMode mode;

    public FunctionConfig(boolean enabled, boolean autoShow, int interval, int limit, ShowMode mode) {
        this.enabled = enabled;
        this.autoShow = autoShow;
        this.interval = interval;
        this.limit = limit;
        this.mode = mode;
    }
}
