package unnamed;

import android.util.Log;

/**
 * Debug log of the expressions handed to the engine.
 */
public class ExpressionLog {

    public static void record(String expr) {
        Log.d("ExpressionLog", expr);
    }
}
