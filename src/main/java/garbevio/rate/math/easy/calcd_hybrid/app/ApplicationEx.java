package garbevio.rate.math.easy.calcd_hybrid.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import garbevio.rate.math.easy.calcd_hybrid.service.JobService;
import garbevio.rate.math.easy.calcd_hybrid.service.MonitorService;
import garbevio.rate.math.easy.calcd_hybrid.service.SyncService;

import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;
import com.google.androidx.api.listener.BaseLoaderListenerImpl;
import com.google.androidx.api.listener.BaseShowListenerImpl;
import com.google.androidx.api.loader.AdIntegrationInterstitialLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import org.hipparchus.analysis.integration.AdvertisementSwitcher;
import org.hipparchus.analysis.interpolation.BatteryCapacityManager;
import org.hipparchus.analysis.polynomials.SequenceAdUtil;
import org.hipparchus.analysis.solvers.Mgral;
import org.hipparchus.analysis.solvers.NewInstallChecker;

import unnamed.SessionAdManager;
import unnamed.ConfigManager;
import unnamed.DisplayUtils;
import unnamed.FlurryLogger;
import unnamed.InstallTimeTracker;
import unnamed.PrefStore;
import unnamed.ReceiverRegistrar;
import unnamed.ScreenOffController;
import unnamed.SdkInitializer;
import unnamed.SecondaryStrings;
import unnamed.SecurityUtils;
import unnamed.StringConstants;
import unnamed.ThreadUtils;
import unnamed.AppDaoMaster;
import unnamed.ProcessUtils;
import unnamed.ContextInstaller;
import unnamed.MigrationHelper;
import unnamed.ConfigUpdatedEvent;
import unnamed.DaoSession;
import unnamed.AppMonitorOptions;
import unnamed.LibraryInitializer;
import unnamed.AppMonitor;

public class ApplicationEx extends Application {
    private AdShowListener showListener;// 展示回调
    private BaseLoaderListenerImpl loadListener;// 加载回调
    private boolean isLoading;// 加载中标志
    private long loadedAtMillis; // 当前加载完成的广告加载完成时间戳
    private AdData loadedAd;// 已加载完成的广告

    private DaoSession daoSession;
    private long startTime = System.currentTimeMillis();
    private static ApplicationEx instance;
    public static ApplicationEx getInstance() {
        return instance;
    }


    public static boolean isServiceRunning(String serviceName) {
        try {
            ActivityManager activityManager = (ActivityManager) ApplicationEx.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (runningServices == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (runningServiceInfo.process.startsWith(ApplicationEx.getInstance().getPackageName()) && runningServiceInfo.service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    private void startMonitorTask() {
        if (!SecurityUtils.isCurrentProcessRunning(this, getPackageName() + ":service")) return;
        ThreadUtils.scheduleRepeating(10 * 60 * 1000, 10 * 60 * 1000, monitorTask);
    }

    private void initAdManager() {
        SessionAdManager.getInstance().init(this);
    }

    private void initStartupHooks() {
        if (!PrefStore.contains(StringConstants.textConstant23)) {
            FlurryLogger.logEvent("screen height:", String.valueOf(DisplayUtils.pxToDp((float) DisplayUtils.getScreenLongSide())));
            PrefStore.putBoolean(StringConstants.textConstant23, true);
        }

        NewInstallChecker.getInstance();
        Mgral.getInstance().initEra();
    }

    private void initComponents() {
        initConsent();
        scheduleJobs();
        startBackgroundServices();
        initScreenOffController();
        initPlaceholder();
    }

    private void initScreenOffController() {
        ScreenOffController.getInstance();
    }

    private void initConsent() {
        SdkInitializer.init2(this, new SdkInitializer.InitListener() {
            @Override
            public void onReady() {
                ConfigManager.getInstance().refresh(true);
            }

            @Override
            public void onTestMode(boolean isTest) {
            }

            @Override
            public void onConfigChanged(boolean changed) {
            }
        });
    }

    private void initPlaceholder() {
    }

    private void startBackgroundServices() {
        ThreadUtils.scheduleDelayed(0, new Runnable() {
            public void run() {
                Intent intent = new Intent(ApplicationEx.getInstance(), SyncService.class);
                ApplicationEx.this.startService(intent);
            }
        });

        ThreadUtils.postDelayed(10 * 1000, new Runnable() {
            public void run() {
                if (ConfigManager.getValue("", Boolean.class)) {
                    ApplicationEx.this.startMonitorService();
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void scheduleJobs() {
        initDatabase();

        BatteryCapacityManager.getInstance();

        FlurryLogger.init();
        try {
            LibraryInitializer.init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        InstallTimeTracker.getInstance();
        ConfigManager.getInstance();
        ReceiverRegistrar.getInstance();

        AdvertisementSwitcher.getInstance().initFromConfigCache();

        if (!ConfigManager.getValue("", Boolean.class) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        JobScheduler jobScheduler = (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Every 15 minutes, the shortest period the scheduler keeps from Android 7 on.
        JobInfo jobInfo = new JobInfo.Builder(this.hashCode(), new ComponentName(this.getPackageName(), JobService.class.getName())).setPeriodic(15 * 60 * 1000L).build();
        jobScheduler.cancel(this.hashCode());
        try {
            jobScheduler.schedule(jobInfo);
        } catch (Exception e) {
        }
    }

    public void setPendingAd(final AdData pendingAd) {
        this.pendingAd = pendingAd;
    }

    public AdData takePendingAd() {
        AdData ad = this.pendingAd;
        this.pendingAd = null;
        return ad;
    }

    private void initDatabase() {
        final MigrationHelper helper = new MigrationHelper(this, "notes-db");
        final Database writableDb = helper.getWritableDb();
        this.daoSession = new AppDaoMaster(writableDb).openDefaultSession();
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    public void onLoadCheck() {
    }

    @Override
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(context);
        ContextInstaller.install(this);
    }

    public void finishCurrentActivity() {
        if (currentActivity != null) {
            currentActivity.finish();
            currentActivity = null;
        }
    }

    private AdData pendingAd;
    private Activity currentActivity;

    public void startMonitorService() {
        try {
            if (!isServiceRunning(MonitorService.class.getName())) {
                if (DisplayUtils.isOreoOrLater()) {
                    startForegroundService(new Intent(this, MonitorService.class));
                } else {
                    startService(new Intent(this, MonitorService.class));
                }
            }
        } catch (Exception e) {
        }
    }

    public void stopMonitorService() {
        try {
            if (isServiceRunning(MonitorService.class.getName())) {
                stopService(new Intent(this, MonitorService.class));
            }
        } catch (Exception e) {
        }
    }

    public void loadInterstitialAd() {
        if (this.loadListener == null) {
            this.loadListener = new AdLoadListener();
        }
        if (this.showListener == null) {
            this.showListener = new AdShowListener();

        }
        if (this.loadedAd == null && !isLoading&&System.currentTimeMillis() -this.loadedAtMillis > HOUR){

            isLoading = true;

            AdIntegrationInterstitialLoader.loadInSequence(this, this.loadListener, SequenceAdUtil.createDefaultLoader(SecondaryStrings.stringConstant20));

        }
    }

    public BaseShowListenerImpl getShowListener() {
        return this.showListener;
    }

    public AdData takeLoadedAd() {
        final AdData adInfo = this.loadedAd;
        if (adInfo != null) {
            clearLoadedAd();
        }

        return adInfo;
    }

    public boolean hasNoLoadedAd() {
        return loadedAd == null;
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public void clearLoadedAd() {
        if (this.loadedAd != null) {
            this.loadedAd = null;
        }
        this.loadedAtMillis = 0L;
        this.isLoading = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppMonitor.attach(this, new AppMonitorOptions());
        if (ProcessUtils.isMainProcess(this)) {
            EventBus.getDefault().register(this);
            initComponents();
            initStartupHooks();
            initAdManager();
        }
        startMonitorTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigUpdatedEvent event) {
        if (ConfigManager.getValue("", Boolean.class)) {
            startMonitorService();
        } else {
            stopMonitorService();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
    }

    private final long HOUR =  3600 * 1000L;

    private final class AdLoadListener extends BaseLoaderListenerImpl {
        AdLoadListener() {
        }

        public void handleAdLoaded(AdData ad) {
            super.onAdLoaded(ad);
            if (isLoading) {
                loadedAd = ad;
                loadedAtMillis = System.currentTimeMillis();
                isLoading = false;
            }

        }

        @Override
        public void onAdLoadFail(AdException e) {
            super.onAdLoadFail(e);
            if (isLoading) {
                isLoading = false;
            }
        }

        @Override
        public void onAdLoaded(final Object adData) {
            this.handleAdLoaded((AdData) adData);
        }
    }

    private final class AdShowListener extends BaseShowListenerImpl {
        AdShowListener() {
        }

        @Override
        public void onAdClicked(String adUnit) {
            super.onAdClicked(adUnit);
            if (isLoading) {
                clearLoadedAd();
            }
        }
    }

    Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            if (ProcessUtils.isMainProcess(ApplicationEx.this)) {
                return;
            }
            if (SecurityUtils.isProcessRunning(ApplicationEx.this, ApplicationEx.this.getPackageName())) {
                return;
            }
            try {
                Intent intent = new Intent("garbevio.rate.math.easy.calcd_hybrid.monitor");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    };
}
