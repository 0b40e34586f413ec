package garbevio.rate.math.easy.calcd_hybrid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once at app start; it has nothing to keep running, so it stops itself.
 */
public class SyncService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
