/*
 * Keeps, for each placement key, a list of ad types in priority order and answers which list
 * applies. A non-empty value from ConfigManager wins; otherwise the built-in tables are used, and
 * each of their entries holds one ad type, mostly the AdMob banner type. The private constructor
 * merges the interstitial placements into the main table, and the class is reached through a
 * lazily created singleton. Fallback lists come from clone or ListCopier.copy, not as the table
 * lists themselves.
 */
package org.hipparchus.analysis.integration;

import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.constant.AdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdPlacements;
import unnamed.ConfigManager;
import unnamed.Constants;
import unnamed.ListCopier;

public class AdvertisementSwitcher {
    private static String LOG_TAG = Constants.LOG_TAG + "switch";
    private static AdvertisementSwitcher sInstance = null;

    /**
     * When set, the fallback ignores the per-placement tables and returns only the interstitial or
     * the banner default.
     */
    public static boolean forceAdmobMode = false;

    /**
     * Set of the six ad type constants listed here; it is public and static and is not read inside
     * this class.
     */
    public static final Set<String> sLegalAdType = new HashSet<String>() {{
        add(AdType.AD_FACEBOOK);
        add(AdType.AD_ADMOB);
        add(AdType.AD_ADX);
        add(AdType.AD_ADMOB_INTERSITIAL);
        add(AdType.AD_FACEBOOK_INTERSITIAL);
        add(AdType.AD_ADMOB_BANNER);
    }};

    /**
     * False for null, an empty list or any list holding "none"; for example [banner, "none"] is
     * disabled while [banner] is enabled.
     */
    public boolean isAdEnabled(List<String> adPriority) {
        return adPriority != null
                && adPriority.size() > 0
                && !adPriority.contains("none");
    }

    private ArrayList<String> mNoneAdPriority = new ArrayList<String>() {{
        add("none");
    }};
    /**
     * Default list for placements not in the interstitial table, and the template cloned into most
     * main-table entries.
     */
    private ArrayList<String> mAdPriority = new ArrayList<String>() {{
        add(AdType.AD_ADMOB_BANNER);
    }};
    private ArrayList<String> mInterstitialAdPriority = new ArrayList<String>() {{
        add(AdType.AD_ADMOB_INTERSITIAL);
    }};

    /**
     * One single-element list per placement 1 to 24, each its own list so that changing one leaves
     * the rest alone. Placement 18 uses the Facebook type, 23 and 24 the AdMob type, and all
     * others the AdMob banner type.
     */
    private Map<String, List<String>> mPriorityInfo = new HashMap<String, List<String>>() {{
        put(AdPlacements.PLACEMENT_1, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_2, (List<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_3, (List<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_4, (List<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_5, (List<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_6, (List<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_7, (List<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_8, (List<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_9, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_10, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_11, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_12, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_13, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_14, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_15, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_16, new ArrayList<String>(Arrays.asList(AdType.AD_ADMOB_BANNER)));
        put(AdPlacements.PLACEMENT_17, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_18, new ArrayList<String>(Arrays.asList(AdType.AD_FACEBOOK)));
        put(AdPlacements.PLACEMENT_19, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_20, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_21, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_22, (ArrayList<String>) mAdPriority.clone());
        put(AdPlacements.PLACEMENT_23, new ArrayList<String>(Arrays.asList(AdType.AD_ADMOB)));
        put(AdPlacements.PLACEMENT_24, new ArrayList<String>(Arrays.asList(AdType.AD_ADMOB)));
    }};

    /**
     * Placements 25 to 30, each mapped to the AdMob interstitial type.
     */
    private Map<String, List<String>> mInterstitialPriorityInfo
            = new HashMap<String, List<String>>() {{
        put(AdPlacements.PLACEMENT_25, (List<String>) mInterstitialAdPriority.clone());
        put(AdPlacements.PLACEMENT_26, (List<String>) mInterstitialAdPriority.clone());
        put(AdPlacements.PLACEMENT_27, (List<String>) mInterstitialAdPriority.clone());
        put(AdPlacements.PLACEMENT_28, (List<String>) mInterstitialAdPriority.clone());
        put(AdPlacements.PLACEMENT_29, (List<String>) mInterstitialAdPriority.clone());
        put(AdPlacements.PLACEMENT_30, new ArrayList<String>(Arrays.asList(AdType.AD_ADMOB_INTERSITIAL)));
    }};

    /**
     * After this merge mPriorityInfo also answers interstitial placements; a key present in both
     * maps keeps the interstitial list.
     */
    private AdvertisementSwitcher() {
        mPriorityInfo.putAll(mInterstitialPriorityInfo);
    }


    /**
     * Builds the instance on the first call, checking again under the class lock before creating
     * it.
     */
    public static AdvertisementSwitcher getInstance() {
        if (sInstance == null) {
            synchronized (AdvertisementSwitcher.class) {
                if (sInstance == null) {
                    sInstance = new AdvertisementSwitcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads element 0 without a size check, which holds because getAdPriority replaces a null or
     * empty config value with a one-element list.
     */
    public static boolean isFacebookAdFirstPriority(String placementKey) {
        return AdIntegrationUtil.checkAdType(AdvertisementSwitcher.getInstance().getAdPriority(placementKey).get(0), AdType.AD_FACEBOOK);
    }

    public static boolean isFacebookEnable() {
        return true;
    }

    public void initFromConfigCache() {
    }

    /**
     * Example: with no config value and forceAdmobMode false, placement 18 gives [AD_FACEBOOK] and
     * an unknown key gives [AD_ADMOB_BANNER]. With forceAdmobMode true, placement 18 gives
     * [AD_ADMOB_BANNER] and placement 25 gives [AD_ADMOB_INTERSITIAL].
     */
    public List<String> getAdPriority(String placementId) {
        List<String> ret = ConfigManager.getSplitValues(placementId);
        if (ret == null || ret.size() <= 0) {
            // The tables are read under the mPriorityInfo lock.
            synchronized (mPriorityInfo) {
                if (forceAdmobMode) {
                    if (mInterstitialPriorityInfo.containsKey(placementId)) {
                        ret = (List<String>) mInterstitialAdPriority.clone();
                    } else {
                        ret = (List<String>) mAdPriority.clone();
                    }
                } else {
                    if (mPriorityInfo.containsKey(placementId)) {
                        ret = ListCopier.copy(mPriorityInfo.get(placementId));
                    } else {
                        if (mInterstitialPriorityInfo.containsKey(placementId)) {
                            ret = (List<String>) mInterstitialAdPriority.clone();
                        } else {
                            ret = (List<String>) mAdPriority.clone();
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * HashMap.keySet is a live view of the map, including the merged interstitial keys.
     */
    public Set<String> getPlacementKeySet() {
        return mPriorityInfo.keySet();
    }
}
