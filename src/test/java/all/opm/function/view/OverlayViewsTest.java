package all.opm.function.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionResult;
import unnamed.DismissReason;
import unnamed.DismissRecorder;
import unnamed.R;

/**
 * The SDK's overlay views: shown over other apps through the window manager, removed by their
 * buttons, which tell the SDK's listener the view and the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest {

    @Test
    public void brightnessViewShowsTheLevelAndAdjustOpensDisplaySettings() {
        DismissRecorder recorder = DismissRecorder.install();
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        BSV view = new BSV(app);

        assertEquals(ActionResult.SHOWN, view.show(false));
        assertNotNull(view.getParent());
        assertEquals("Screen brightness", ((TextView) view.findViewById(R.id.tv_itle)).getText().toString());
        assertEquals("Screen brightness is at 20%.", ((TextView) view.findViewById(R.id.tv_tips)).getText().toString());

        view.findViewById(R.id.tv_adjust).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(view.getParent());
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Collections.singletonList("7 " + DismissReason.M_CLOSE), recorder.dismissed);
    }
}
