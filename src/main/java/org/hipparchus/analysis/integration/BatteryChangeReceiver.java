/*
 * Reads the battery extras from each received intent and posts them together as one
 * OnBatteryChange event.
 */
package org.hipparchus.analysis.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.greenrobot.eventbus.EventBus;
import org.hipparchus.analysis.integration.gauss.OnBatteryChange;

public class BatteryChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The extra is in tenths of a degree Celsius, and integer division drops the fraction, so
        // 367 becomes 36; a missing extra gives 0.
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        // Full counts as charging; a missing status, read as -1, counts as not charging.
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING) ||
                (status == BatteryManager.BATTERY_STATUS_FULL);

        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        EventBus.getDefault().post(new OnBatteryChange(level, isCharging, chargePlug)
                .setVoltage(voltage).setScale(scale).setTemperature(temp));

    }

}
