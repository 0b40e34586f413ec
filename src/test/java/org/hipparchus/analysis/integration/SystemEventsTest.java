/*
 * Robolectric tests that call HomeKeyReceiver and BatteryChangeReceiver directly with hand-built
 * intents. Each test then checks what the app's screens and singletons did in response. The
 * home-key tests first put the target screen in place, then deliver the same homePress() intent.
 * They expect the overlay pager to finish, the main screen to finish when it is on top of its
 * task, the pending splash ad to be dropped, and the camera page to let go of its camera. The
 * battery test reads back what BatteryCapacityManager exposes after one broadcast.
 */
package org.hipparchus.analysis.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.androidx.api.AdData;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.internal.MainActivity;
import garbevio.rate.math.easy.calcd_hybrid.internal.SplashActivity2;

import java.util.Collections;

import org.hipparchus.analysis.function.MainPagerActivity;
import org.hipparchus.analysis.interpolation.BatteryCapacityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import unnamed.PrimaryStrings;

/**
 * Each receiver handed the broadcast its constants name (hidden, so ""), and the subscribers of
 * the event it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    /**
     * Robolectric's application serves as the receivers' context and as the source of system
     * services and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the intent every home-key test delivers: an action plus one extra, with the key and
     * value both taken from PrimaryStrings constants.
     */
    private static Intent homePress() {
        return new Intent(PrimaryStrings.stringConstant4)
                .putExtra(PrimaryStrings.stringConstant33, PrimaryStrings.stringConstant32);
    }

    @Test
    public void homeKeyClosesTheOverlayPager() {
        MainPagerActivity pager = Robolectric.setupActivity(MainPagerActivity.class);

        new HomeKeyReceiver().onReceive(app, homePress());

        assertTrue(pager.isFinishing());
    }

    @Test
    public void homeKeyFinishesTheMainScreenWhenItIsOnTop() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The shadow ActivityManager is given exactly one running task, carrying the activity's
        // own task id with MainActivity as its top activity, so the main screen is reported on
        // top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = main.getTaskId();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        new HomeKeyReceiver().onReceive(app, homePress());

        assertTrue(main.isFinishing());
    }

    @Test
    public void homeKeyDropsTheSplashAdForTheNextScreen() {
        Robolectric.setupActivity(SplashActivity2.class);
        // The ad is stored only after the splash screen is up, so a null from takePendingAd after
        // the broadcast shows the receiver removed it.
        ApplicationEx.getInstance().setPendingAd(new AdData("splash ad"));

        new HomeKeyReceiver().onReceive(app, homePress());

        assertNull(ApplicationEx.getInstance().takePendingAd());
    }

    @Test
    public void homeKeyReleasesTheCameraOfTheCameraPage() {
        // ShadowCamera lists no cameras until one is added, so a back camera is registered at
        // index 0 and CAMERA is granted before the main screen starts.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Clicking ky opens the camera page, and idling the main looper runs the work it posted.
        // The one-child check on i3 confirms the page was set up before the home key arrives.
        main.findViewById(R.id.ky).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.i3)).getChildCount());

        new HomeKeyReceiver().onReceive(app, homePress());
        // h9 is pressed only after the broadcast, so the visibility check below reflects a
        // released camera.
        main.findViewById(R.id.h9).performClick();

        // No camera left to take a picture with: the shutter stays.
        assertEquals(View.VISIBLE, main.findViewById(R.id.h9).getVisibility());
        // The camera list is static, so it is cleared to keep this back camera out of later tests.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void batteryBroadcastUpdatesBatteryCapacityManager() {
        // Level 42 on a scale of 100, 3900 mV, and 365 tenths of a degree Celsius, as
        // BatteryManager reports these extras.
        Intent battery = new Intent(PrimaryStrings.stringConstant3)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL);

        new BatteryChangeReceiver().onReceive(app, battery);

        // 42 out of 100 reads back as 42 percent.
        assertEquals(42, BatteryCapacityManager.availBatteryPercent());
        assertEquals(3900, BatteryCapacityManager.getInstance().getBatteryVoltage());
        // 365 tenths of a degree reads back as 36, so the fraction is dropped rather than rounded
        // up to 37.
        assertEquals(36, BatteryCapacityManager.getInstance().batteryTempereture());
    }
}
