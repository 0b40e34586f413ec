package org.hipparchus.analysis.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.hipparchus.analysis.function.MainPagerActivity;
import org.hipparchus.analysis.interpolation.BatteryCapacityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrimaryStrings;

/**
 * Each receiver handed the broadcast its constants name (hidden, so ""), and the subscribers of
 * the event it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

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
    public void batteryBroadcastUpdatesBatteryCapacityManager() {
        Intent battery = new Intent(PrimaryStrings.stringConstant3)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL);

        new BatteryChangeReceiver().onReceive(app, battery);

        assertEquals(42, BatteryCapacityManager.availBatteryPercent());
        assertEquals(3900, BatteryCapacityManager.getInstance().getBatteryVoltage());
        assertEquals(36, BatteryCapacityManager.getInstance().batteryTempereture());
    }
}
