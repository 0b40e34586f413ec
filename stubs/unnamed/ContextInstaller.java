package unnamed;

import android.content.Context;

/**
 * Stand-in for the secondary-dex installer called from attachBaseContext: from API 21 (the app's
 * minimum) the platform loads every dex itself, so there is nothing to install.
 */
public class ContextInstaller {
    public static void install(Context context) {
    }
}
