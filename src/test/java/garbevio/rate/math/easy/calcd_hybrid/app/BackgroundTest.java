package garbevio.rate.math.easy.calcd_hybrid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import garbevio.rate.math.easy.calcd_hybrid.basis.EventRelayActivity;
import garbevio.rate.math.easy.calcd_hybrid.service.JobService;
import garbevio.rate.math.easy.calcd_hybrid.service.MonitorService;
import garbevio.rate.math.easy.calcd_hybrid.service.SyncService;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigUpdatedEvent;

/** The services ApplicationEx starts and the ":service" process's monitor task. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    @Test
    public void monitorServiceRunsInTheForegroundAndStopsWhenTheConfigSwitchIsOff() {
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Calculator", notification.extras.getString(Notification.EXTRA_TITLE));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.process = app.getPackageName() + ":service";
        running.service = new ComponentName(app, MonitorService.class);
        shadowOf(activityManager).setServices(Collections.singletonList(running));
        EventBus.getDefault().post(new ConfigUpdatedEvent());

        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void syncServiceStartedAtLaunchStopsItselfAndJobsFinishAtOnce() throws Exception {
        Intent sync = null;
        for (int i = 0; i < 50 && sync == null; i++) {
            sync = shadowOf(app).getNextStartedService();
            Thread.sleep(sync == null ? 100 : 0);
        }
        assertNotNull(sync);
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        SyncService service = Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        assertFalse(Robolectric.buildService(JobService.class).create().get().onStartJob(null));
    }

    @Test
    public void monitorTaskRelaunchesTheAppWhenOnlyTheServiceProcessIsLeft() {
        shadowOf(activityManager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":service", Process.myPid(), null)));

        app.monitorTask.run();

        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals("garbevio.rate.math.easy.calcd_hybrid.monitor", relaunch.getAction());
        assertEquals(EventRelayActivity.class.getName(),
                app.getPackageManager().resolveActivity(relaunch, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(EventRelayActivity.class, relaunch).create().get().isFinishing());
    }
}
