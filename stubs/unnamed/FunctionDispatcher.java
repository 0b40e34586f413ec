package unnamed;

/**
 * Stand-in for the ad SDK's dispatcher of its pop-up screens: it keeps the last trigger time it is
 * given and dispatches nothing.
 */
public class FunctionDispatcher {
    private static final FunctionDispatcher instance = new FunctionDispatcher();
    public long lastTriggerTime;

    public static FunctionDispatcher getInstance() {
        return instance;
    }

    public void setLastTriggerTime(long time) {
        lastTriggerTime = time;
    }
}
