package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Listens for the ad SDK's pop-ups as the SDK does and records each "page reason" dismissal. */
public class DismissRecorder implements SessionManager.Listener {
    public final List<String> dismissed = new ArrayList<>();

    public static DismissRecorder install() {
        DismissRecorder recorder = new DismissRecorder();
        SessionManager.getInstance().setListener(recorder);
        return recorder;
    }

    public void onAction(int remN) {
    }

    public void onShow(int nat, FrameLayout anchor, LinearLayout natAd, Activity act) {
    }

    public void onDismiss(int nat, DismissReason reason) {
        dismissed.add(nat + " " + reason);
    }

    public void onClosed(long delay, int remN, DismissReason r) {
    }
}
