/*
 * Handles the app's alarm broadcast: for a matching action it reads the alarm_type extra, and type
 * 1 asks NotificationHelper to show its measure notification.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationHelper;

/**
 * Receives alarm trigger broadcasts
 * and decides what to do with them
 */
public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("garbevio.rate.math.easy.calcd_hybrid.broadcast.action.alarm".equals(intent.getAction())) {
            // A missing alarm_type extra defaults to 0, which reaches the default branch, so
            // nothing is shown and other actions are ignored too.
            int alarmType = intent.getIntExtra("alarm_type", 0);
            switch (alarmType) {
                case 1:
                    NotificationHelper.getInstance().showMeasureNotification();
                    break;
                default:
                    break;
            }
        }
    }
}
