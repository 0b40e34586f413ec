package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Base of the pop-up screens: the page number and ad views they set, typed view lookup, click
 * binding and closing with a reason.
 */
public abstract class BasePopupActivity extends Activity {
    protected int pageId;
    protected FrameLayout adContainer;
    protected LinearLayout adLayout;

    protected <T extends View> T findView(Class<T> cls, int id) {
        return cls.cast(findViewById(id));
    }

    protected void setClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** Closes the screen and tells the ad SDK's listener why. */
    protected void finishWithAction(Activity activity, DismissReason reason) {
        activity.finish();
        if (SessionManager.getInstance().getListener() != null) {
            SessionManager.getInstance().getListener().onDismiss(pageId, reason);
        }
    }
}
