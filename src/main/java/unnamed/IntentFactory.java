package unnamed;

import android.content.Intent;

public class IntentFactory {

    /** An intent for the action that may be started from outside an activity. */
    public static Intent create(String action) {
        return new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
