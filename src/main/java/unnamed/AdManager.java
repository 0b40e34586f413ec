/*
 * Builds an ad configuration and an event listener for one ad placement and lets the rest of the
 * app fetch both. AdConfig resolves the ad key for each ad type when it is constructed. When a
 * Boolean config value is set, it swaps in keys handed out by AdPool and remembers which types
 * were swapped. AdListener reacts to load-start, load and click events by logging actions to
 * AdPool under those keys. The listener reads the config through its enclosing AdManager, so the
 * constructor creates the config first.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.androidx.api.AdData;
import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.constant.AdType;
import com.google.androidx.api.listener.BaseAdEventListenerImpl;

import java.util.HashSet;
import java.util.Set;

import org.hipparchus.analysis.differentiation.BaseDataBack;

public class AdManager {

    private AdListener listener;
    private AdConfig config;

    /**
     * The config is built before the listener because the listener's trackEvent, reloadIfNeeded
     * and trackShown all read it through getConfig or the shared config field.
     */
    public AdManager(String reg_name, int containerType, String expressDimension, String bannerDimension, String listenerKey) {
        config = new AdConfig(reg_name, containerType, expressDimension, bannerDimension, listenerKey);
        listener = new AdListener();
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdListener getListener() {
        return listener;
    }

    /**
     * This is an inner, non-static class, so each listener is bound to the AdManager that created
     * it and reaches that manager's config.
     */
    public class AdListener extends BaseAdEventListenerImpl {

        /**
         * The value is read once, when the listener is constructed; later changes to the config
         * value do not affect this listener.
         */
        private boolean autoReload = ConfigManager.getValue("", Boolean.class);
        /**
         * onAdLoaded replaces this with the loaded ad's type, and reloadIfNeeded and trackShown
         * look up the ad key with whatever value it holds.
         */
        private String adType = "";
        private String placement = "adin";
        private boolean isVideoAd;
        private boolean shouldTrackShow;
        private Activity activity;
        private View adView;

        protected AdListener () {}

        /**
         * An action is logged only when checkAdType accepts the type against AD_ADMOB and
         * AD_ADMOB_BANNER; any other type makes no AdPool call. The key comes from AdConfig, so it
         * may be the key AdPool supplied at construction.
         */
        private void trackEvent(String adType, AdPool.AdAction action) {
            if (AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB, AdType.AD_ADMOB_BANNER)) {
                AdPool.getInstance().logAction(action, getConfig().getAdKey(adType));
            }
        }

        /**
         * Both setters return this so they can be chained, as in setActivity(a).setAdView(v).
         */
        public AdListener setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AdListener setAdView(View adView) {
            this.adView = adView;
            return this;
        }

        /**
         * Returns early unless auto reload is on and the current ad type is one whose key AdConfig
         * replaced with a pool key during construction.
         */
        public void reloadIfNeeded() {
            if (!autoReload || !config.loadedKeys.contains(adType)) {
                return;
            }
            if (!AdPool.getInstance().isBlocked(config.getAdKey(adType))) {
            }
        }

        public void trackShown() {
            if (shouldTrackShow) {
                AdPool.getInstance().unsuppress(config.getAdKey(adType));
            }
        }

        /**
         * Logs the click first. Then, only when a Boolean config value is true, it schedules
         * DelayedActionRunner through ThreadUtils.postDelayed. The delay and the argument to
         * execute are separate Long config reads, and the second is read only when the Runnable
         * runs.
         */
        @Override
        public void onAdClicked(String key) {
            super.onAdClicked(key);
            trackEvent(key, AdPool.AdAction.ACTION_CLICK);
            SessionManager.getInstance().getProvider();

            if (ConfigManager.getValue("", Boolean.class)) {
                ThreadUtils.postDelayed(ConfigManager.getValue("", Long.class), new Runnable() {
                    @Override
                    public void run() {

                        DelayedActionRunner.getInstance().execute(ConfigManager.getValue("", Long.class));
                    }
                });
            }
        }

        /**
         * The loaded ad's type is stored before logging, so trackEvent, reloadIfNeeded and
         * trackShown all use the type of the latest loaded ad. A completed load is logged as
         * ACTION_SHOW.
         */
        @Override
        public void onAdLoaded(AdData adData) {
            super.onAdLoaded(adData);
            isVideoAd = adData.isVideoAd();
            adType = adData.getAdType();
            trackEvent(adType, AdPool.AdAction.ACTION_SHOW);
        }

        /**
         * Uses the ad_type argument directly, because the adType field is only updated once a load
         * completes.
         */
        @Override
        public void onStartLoad(String reg_name, String ad_type) {
            super.onStartLoad(reg_name, ad_type);
            trackEvent(ad_type, AdPool.AdAction.ACTION_LOAD);
        }

    }

    /**
     * Builds on BaseDataBack, whose mAdKeyMap maps each ad type to its ad key and is rewritten
     * below.
     */
    public class AdConfig extends BaseDataBack {
        private int containerType;
        /**
         * Records the ad types whose key came from AdPool rather than from the base class;
         * reloadIfNeeded checks membership here.
         */
        private Set<String> loadedKeys = new HashSet<>();

        public AdConfig(String reg_name, int containerType, String expressDimension, String bannerDimension, String listenerKey) {
            super(reg_name, expressDimension, bannerDimension, listenerKey);
            this.containerType = containerType;
            // Replacement keys are requested only when this Boolean config value is true;
            // otherwise mAdKeyMap keeps the base class's keys and loadedKeys stays empty.
            if (ConfigManager.getValue("", Boolean.class)) {
                for (String adType : mAdKeyMap.keySet()) {
                    // A type containing @ gets the constant followed by ## and the type, so x@y
                    // gives the constant plus ##x@y; any other type uses the constant alone.
                    String lookupKey = PrimaryStrings.stringConstant26 + (adType.contains("@") ? "##" + adType : "");
                    String loaded = AdPool.getInstance().nextKey(lookupKey, AdIntegrationUtil.getAdType(adType));
                    // An empty or null key from the pool leaves the original entry in place and
                    // does not mark the type as loaded.
                    if (!TextUtils.isEmpty(loaded)) {
                        mAdKeyMap.put(adType, loaded);
                        loadedKeys.add(adType);
                    }

                }
            }
        }
        /**
         * Width by container type: 80 for types 3, 6, 7 and 8, 64 for type 5, and 0 for any other
         * value.
         */
        @Override
        public int getAdContainerSpaceX() {
            int adWidth = 0;
            switch (containerType) {
                case 3:
                case 6:
                case 7:
                case 8:
                    adWidth = 80;
                    break;
                case 5:
                    adWidth = 64;
                default:
                    break;
            }

            return adWidth;
        }

        /**
         * Reads the current entry, which after construction may be the key AdPool supplied rather
         * than the base class's key.
         */
        public String getAdKey(String type) {
            return mAdKeyMap.get(type);
        }
    }

}
