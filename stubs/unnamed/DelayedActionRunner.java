package unnamed;

/**
 * Stand-in for the ad SDK's delayed action after an ad click: it keeps the delay it is given.
 */
public class DelayedActionRunner {
    private static final DelayedActionRunner instance = new DelayedActionRunner();
    public long lastDelay = -1;

    public static DelayedActionRunner getInstance() {
        return instance;
    }

    public void execute(long delay) {
        lastDelay = delay;
    }
}
