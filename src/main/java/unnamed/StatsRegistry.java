/*
 * Sets up an empty record cache and the shared EventBatcher, built from the application context.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class StatsRegistry {
    private static HashMap<String, EventRecord> cache;
    private static EventBatcher batcher;

    protected static void init(Context context) {
        cache = new HashMap<>();
        batcher = EventBatcher.getInstance(context.getApplicationContext());
    }
}
