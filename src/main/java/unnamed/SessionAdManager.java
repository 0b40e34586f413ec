/*
 * Connects SessionManager to the ad layer. init supplies a provider that answers enablement,
 * priority, mode, delay and function settings from ConfigManager and PrefStore, plus a listener
 * that places and tracks one ad per page id. onShow builds a fresh ad view inside the given anchor
 * and remembers its listener by page id. onDismiss reports the ad as shown and forgets it, and
 * onClosed asks for a reload only on M_CLOSE while the page is still remembered.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.google.androidx.api.loader.AdIntegrationView;

import java.util.HashMap;
import java.util.Map;

import org.hipparchus.analysis.solvers.NewInstallChecker;

public class SessionAdManager {

    private static SessionAdManager instance;
    /**
     * Maps each page id to the listener of the ad currently shown for it. A second show for the
     * same page replaces the entry.
     */
    private Map<Integer, AdManager.AdListener> ads = new HashMap<>();

    public static SessionAdManager getInstance() {
        if (instance == null) {
            synchronized (SessionAdManager.class) {
                if (instance == null) {
                    instance = new SessionAdManager();
                }
            }
        }
        return instance;
    }


    private void showAd(int pageId, FrameLayout anchor, LinearLayout adLayout, Activity activity) {
        // A new AdManager is built for every show, so no state carries over from an earlier ad on
        // the same page.
        AdManager adManager = new AdManager(SecondaryStrings.stringConstant31, pageId, "", "", "");
        AdManager.AdListener listener = adManager.getListener()
                .setActivity(activity)
                .setAdView(adLayout);

        AdIntegrationView adView = new AdIntegrationView(ApplicationEx.getInstance());
        // Clearing the anchor first means each show leaves exactly one ad view in it.
        anchor.removeAllViews();
        anchor.addView(adView);
        adView.setup(ApplicationEx.getInstance(), adManager.getConfig(), listener);
        // The listener is stored before refresh so that the dismiss and close callbacks can find
        // it.
        ads.put(pageId, listener);
        // refresh to show.
        adView.refresh(true);
    }

    private ShowMode getAdMode() {
        Integer result = ConfigManager.getValue("", Integer.class);
        ShowMode mode;
        // Example: 1 gives O_VIEW, 2 gives O_ACT, and 0 or any other number gives ALL.
        switch (result) {
            case 0:
                mode = ShowMode.ALL;
                break;
            case 1:
                mode = ShowMode.O_VIEW;
                break;
            case 2:
                mode = ShowMode.O_ACT;
                break;
            default:
                mode = ShowMode.ALL;
                break;
        }
        return mode;
    }

    public void init(Context ctx) {
        // set up ad provider.
        SessionManager.getInstance().setProvider(new SessionManager.ConfigProvider() {
            @Override
            public boolean isEnabled() {
                // Only a new install, as reported by NewInstallChecker, can ever have the feature
                // on. Otherwise the config flag is never read.
                if (!NewInstallChecker.getInstance().isNewInstall()) {
                    return false;
                }
                return ConfigManager.getValue("", Boolean.class);
            }

            @Override
            public int getPriority() {
                return ConfigManager.getValue("", Integer.class);
            }

            @Override
            public int getMode() {
                return ConfigManager.getValue("", Integer.class);
            }

            @Override
            public long getDelayMillis() {
                // Defaults to 0 when no delay has been stored.
                return PrefStore.getLong(StringConstants.textConstant30, 0);
            }

            @Override
            public FunctionConfig getConfig() {
                return new FunctionConfig(
                        ConfigManager.getValue("", Boolean.class),
                        ConfigManager.getValue("", Boolean.class),
                        ConfigManager.getValue("", Integer.class),
                        ConfigManager.getValue("", Integer.class),
                        getAdMode()
                );
            }
        });
        // set up callback
        SessionManager.getInstance().setListener(new SessionManager.Listener() {
            @Override
            public void onAction(int pageId) {
            }

            @Override
            public void onShow(int pageId, FrameLayout anchor, LinearLayout adLayout, Activity activity) {
                // show
                showAd(pageId, anchor, adLayout, activity);
            }

            @Override
            public void onDismiss(int pageId, DismissReason reason) {
                // The listener reports the ad as shown once, and removing the entry keeps a later
                // dismiss for the same page from reporting it again.
                if (ads.containsKey(pageId) && ads.get(pageId) != null) {
                    ads.get(pageId).trackShown();
                    ads.remove(pageId);
                }
            }

            // closed callback
            @Override
            public void onClosed(long delay, int pageId, DismissReason reason) {
                // Because onDismiss removes the entry, a reload happens here only if this close
                // arrives without a prior dismiss for that page.
                if (ads.containsKey(pageId)) {
                    if (reason == DismissReason.M_CLOSE) {
                        ads.get(pageId).reloadIfNeeded();
                    }
                }
            }
        });
        // init in the end
        SessionManager.getInstance().init(ctx);
    }
}
