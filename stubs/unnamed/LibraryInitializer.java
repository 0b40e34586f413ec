package unnamed;

import android.content.Context;

/**
 * Stand-in for a third-party library's start-up call: it keeps the context it is given.
 */
public class LibraryInitializer {
    public static Context context;

    public static void init(Context ctx) throws Exception {
        context = ctx;
    }
}
