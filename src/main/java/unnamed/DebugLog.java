/*
 * Logs an exception with its stack trace at warning level under the app's log tag.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    public static void logException(Exception e) {
        Log.w(Constants.LOG_TAG, e);
    }
}
