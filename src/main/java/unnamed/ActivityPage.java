/*
 * Page base for an Activity that passes activity, layout and lazy flag to BasePage and adds a
 * finished flag.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityPage extends BasePage {
    protected boolean finished = false;

    public ActivityPage(Activity activity, int layout, boolean lazy) {
        super(activity, layout, lazy);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
