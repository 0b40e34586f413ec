package all.opm.function.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DismissReason;
import unnamed.DismissRecorder;
import unnamed.R;

/**
 * The ad SDK's pop-up activities: started with their extras, they show their texts and close on
 * their buttons, telling the SDK's listener the page and the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupActivitiesTest {
    private DismissRecorder recorder;

    @Before
    public void listen() {
        recorder = DismissRecorder.install();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bluetoothPageShowsTheDeviceAndDetailsOpensBluetoothSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BA.class)
                .putExtra("is_open", true).putExtra("name", "Buds");
        BA page = Robolectric.buildActivity(BA.class, intent).setup().get();
        assertEquals("Bluetooth connected", text(page, R.id.tv_vo_title));
        assertEquals("Connected to Buds", text(page, R.id.tv_vo_context));
        assertEquals("Details", text(page, R.id.tv_vo_ok));

        page.findViewById(R.id.tv_vo_ok).performClick();

        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList("3 " + DismissReason.M_AD), recorder.dismissed);
    }

    @Test
    public void lowBatteryPageShowsTheLevelAndClosesOnClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TA.class)
                .putExtra("function_type", 2).putExtra("level", 15);
        TA page = Robolectric.buildActivity(TA.class, intent).setup().get();
        assertEquals("Low battery", text(page, R.id.iv_top_item_title));
        assertEquals("Battery at 15%. Plug in your charger.", text(page, R.id.iv_top_item_content));

        page.findViewById(R.id.top_item_close).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList("2 " + DismissReason.M_CLOSE), recorder.dismissed);
    }
}
