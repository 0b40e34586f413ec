/*
 * SessionManager listener for tests that ignores actions, shows and closes, and keeps each
 * dismissal as the page id and the reason joined by one space.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Listens for the ad SDK's pop-ups as the SDK does and records each "page reason" dismissal. */
public class DismissRecorder implements SessionManager.Listener {
    public final List<String> dismissed = new ArrayList<>();

    /**
     * Replaces whatever listener the SessionManager singleton held, so this recorder alone hears
     * later dismissals.
     */
    public static DismissRecorder install() {
        DismissRecorder recorder = new DismissRecorder();
        SessionManager.getInstance().setListener(recorder);
        return recorder;
    }

    /**
     * Left empty: actions, shows and closes are not recorded.
     */
    public void onAction(int pageId) {
    }

    public void onShow(int pageId, FrameLayout anchor, LinearLayout adLayout, Activity activity) {
    }

    public void onDismiss(int pageId, DismissReason reason) {
        dismissed.add(pageId + " " + reason);
    }

    public void onClosed(long delay, int pageId, DismissReason reason) {
    }
}
