/*
 * Stores the application context that the other classes read and starts them in order. init2
 * records the context and listener and throws for any app whose package name differs from the
 * fixed one. It then stores an SDK version and starts crash logging, optional ads setup,
 * AnalyticsCore, TestManager, server config and StatsRegistry. updateTestManager passes the new
 * channel values on after AnalyticsCore changes them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.mopub.test.manager.TestManager;

public class SdkInitializer {
    /**
     * Set by init2; the other classes read it, so it has to be set before they run.
     */
    protected static Context appContext;
    protected static Application application;

    protected static InitListener listener = null;
    private static int initState = 0;

    protected static void updateTestManager() {
        if (ProcessUtils.isMainProcess(appContext)) {
            try {
                // Class.forName checks that the class is present; if it is missing the update is
                // skipped, but the config refresh below still runs.
                Class.forName("com.mopub.test.manager.TestManager");
                TestManager.getInstance(appContext).updateData(AnalyticsCore.getSdkId(), AnalyticsCore.getChannel(), AnalyticsCore.getSubChannel(), null, "http://servercontrol.analytics-host.example");
            } catch (ClassNotFoundException ignore) {}
        }

        ServerConfigManager.getInstance().refresh(true);
    }

    public static void init2(Application app, InitListener listener) {
        SdkInitializer.application = app;
        SdkInitializer.appContext = app.getApplicationContext();
        SdkInitializer.listener = listener;

        PrefsStore.get(SdkInitializer.appContext);

        // Throws before any component starts, so nothing is initialized for an app with a
        // different package.
        if (!appContext.getPackageName().equalsIgnoreCase("com.example.sampleapp")) {
            throw new IllegalArgumentException("Package name mismatch, did you use the wrong SDK? [com.example.sampleapp => " + appContext.getPackageName() + "]");
        }

        saveSdkVersion();
        initThirdParty();
    }

    private static void saveSdkVersion() {
        int rc = 10;

        PrefsStore.get(SdkInitializer.appContext).put("key_sdk_version", rc);
    }

    private static void initThirdParty() {
        CrashLogHandler.getInstance();

        try {
            // Ads are initialized only when the manifest meta-data holds an application id and the
            // ads class is present.
            String appId = DeviceInfo.getMetaData(SdkInitializer.appContext, "com.google.android.gms.ads.APPLICATION_ID");
            if (!TextUtils.isEmpty(appId)) {
                Class.forName("com.google.android.gms.ads.MobileAds");

                MobileAds.initialize(SdkInitializer.appContext, appId);
            }
        } catch (ClassNotFoundException ignore) {}

        AnalyticsCore.onStart();

        if (ProcessUtils.isMainProcess(SdkInitializer.appContext)) {
            // Catches every Exception here, so a failure in init or updateData does not stop the
            // steps below.
            try {
                Class.forName("com.mopub.test.manager.TestManager");
                TestManager.getInstance(SdkInitializer.appContext).init();

                TestManager.getInstance(SdkInitializer.appContext).updateData(AnalyticsCore.getSdkId(), AnalyticsCore.getChannel(), AnalyticsCore.getSubChannel(), null, "http://servercontrol.analytics-host.example");
            } catch (Exception ignore) {}
        }

        ServerConfigManager.getInstance();

        // Runs last and builds EventBatcher, which flushes stored events at once.
        StatsRegistry.init(SdkInitializer.appContext);
    }

    public interface InitListener {
        void onReady();

        void onTestMode(boolean isTestModel);

        void onConfigChanged(boolean changed);
    }
}
