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

public class AdManager2 {

    private static AdManager2 instance;
    private Map<Integer, AdManager.AdListener2> ads = new HashMap<>();

    public static AdManager2 getInstance() {
        if (instance == null) {
            synchronized (AdManager2.class) {
                if (instance == null) {
                    instance = new AdManager2();
                }
            }
        }
        return instance;
    }


    private void showAd(int nat, FrameLayout pAnchor, LinearLayout nadview, Activity act) {
        AdManager vaman = new AdManager(SecondaryStrings.stringConstant31, nat, "", "", "");
        AdManager.AdListener2 natAd = vaman.getListener()
                .setActivity(act)
                .setAdView(nadview);

        AdIntegrationView xview = new AdIntegrationView(ApplicationEx.getInstance());
        pAnchor.removeAllViews();
        pAnchor.addView(xview);
        xview.setup(ApplicationEx.getInstance(), vaman.getConfig(), natAd);
        ads.put(nat, natAd);
        // refresh to show.
        xview.refresh(true);
    }

    private ShowMode getAdMode() {
        Integer result = ConfigManager.getValue("", Integer.class);
        ShowMode mode;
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
                return PrefStore.getLong(StringConstants.textConstant30, 0);
            }

            @Override
            public FunctionConfig getConfig() {
                FunctionConfig config = new FunctionConfig(
                        ConfigManager.getValue("", Boolean.class),
                        ConfigManager.getValue("", Boolean.class),
                        ConfigManager.getValue("", Integer.class),
                        ConfigManager.getValue("", Integer.class),
                        getAdMode()
                );
                return config;
            }
        });
        // set up callback
        SessionManager.getInstance().setListener(new SessionManager.Listener() {
            @Override
            public void onAction(int remN) {
            }

            @Override
            public void onShow(int nat, FrameLayout anchor, LinearLayout natAd, Activity act) {
                // show
                showAd(nat, anchor, natAd, act);
            }

            @Override
            public void onDismiss(int nat, DismissReason reason) {
                if (ads.containsKey(nat) && ads.get(nat) != null) {
                    ads.get(nat).trackShown();
                    ads.remove(nat);
                }
            }

            // closed callback
            @Override
            public void onClosed(long delay, int remN, DismissReason r) {
                if (ads.containsKey(remN)) {
                    if (r == DismissReason.M_CLOSE) {
                        ads.get(remN).reloadIfNeeded();
                    }
                }
            }
        });
        // init in the end
        SessionManager.getInstance().init(ctx);
    }
}
