/*
 * Keeps a started service alive. On Android O and later, onCreate creates a low-importance
 * "default" notification channel and calls startForeground with notification id 1001. START_STICKY
 * asks the system to recreate the service after it is killed, and onBind returns null, so it can
 * only be started, not bound.
 */
package garbevio.rate.math.easy.calcd_hybrid.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import garbevio.rate.math.easy.calcd_hybrid.R;

import unnamed.DisplayUtils;

/**
 * Runs in the ":service" process while the config switch is on; in the foreground from O on.
 */
public class MonitorService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // Before O no channel is created and the service is not moved to the foreground.
        if (DisplayUtils.isOreoOrLater()) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // On O and later the channel must exist before a notification that names it is posted.
            manager.createNotificationChannel(new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(1001, new NotificationCompat.Builder(this, "default")
                    .setSmallIcon(R.drawable.gl)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
