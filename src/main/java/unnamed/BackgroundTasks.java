/*
 * Thin static entry points that pass straight to AnalyticsCore: starting runs its reportIfNeeded
 * check, and stopping records a launch through recordLaunch.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundTasks {
    private static AtomicInteger failureCount = new AtomicInteger(0);
    private static AtomicBoolean running = new AtomicBoolean(false);
    private static AtomicInteger launchCount = new AtomicInteger(0);
    private static AtomicBoolean started = new AtomicBoolean(false);

    public static void startTasks() {
        AnalyticsCore.reportIfNeeded();
    }

    public static void stopTasks() {
        AnalyticsCore.recordLaunch();
    }
}
