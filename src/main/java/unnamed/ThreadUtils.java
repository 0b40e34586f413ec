package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * post* run on the main thread; execute* and schedule* run on background threads.
 */
public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4);
    private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    private static final Map<Runnable, ScheduledFuture<?>> repeating = new ConcurrentHashMap<>();

    public static void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    public static void execute(Runnable task) {
        scheduler.execute(task);
    }

    /** Runs tasks one at a time in the order given. */
    public static void executeSerial(Runnable task) {
        serialExecutor.execute(task);
    }

    public static void scheduleDelayed(long delayMillis, Runnable task) {
        scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Scheduling the same task again replaces its earlier schedule. */
    public static void scheduleRepeating(long initialDelayMillis, long periodMillis, Runnable task) {
        ScheduledFuture<?> old = repeating.put(task, scheduler.scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS));
        if (old != null) {
            old.cancel(false);
        }
    }

    /** Stops a task started by scheduleRepeating; false when it was not scheduled. */
    public static boolean cancel(Runnable task) {
        ScheduledFuture<?> future = task == null ? null : repeating.remove(task);
        return future != null && future.cancel(false);
    }
}
