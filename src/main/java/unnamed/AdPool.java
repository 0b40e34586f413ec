/*
 * Picks ad unit ids in rotation for each prefix and ad type, from placement lists read from
 * ConfigManager and reloaded whenever a ConfigUpdatedEvent arrives on the main thread. Load, show
 * and click counts for each unit id are kept in PrefStore. A unit is skipped once any count
 * reaches its configured cap, once it has been clicked a single time, or while it is in the
 * suppressed set. The rotation position for each prefix and type is also stored in PrefStore, so
 * it survives restarts. nextKey and reloadConfig lock the same map, so a lookup never sees a
 * half-rebuilt set of lists.
 */
package unnamed;

import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.constant.AdType;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdPool {
    /**
     * Each persisted counter key is one of these prefixes followed by the unit id, with one prefix
     * per action.
     */
    public static String loadKeyPrefix = SecurityUtils.decrypt("");
    public static String showKeyPrefix = SecurityUtils.decrypt("");
    public static String clickKeyPrefix = SecurityUtils.decrypt("");

    private final static String keyTag = Constants.LOG_TAG;
    private static AdPool instance = null;
    /**
     * Maps each config key from getPrefixedKeys to its parsed placement list. Access is guarded by
     * locking this map itself.
     */
    private Map<String, List<ConfigManager.PlacementInfo>> listsByKey = new HashMap<String, List<ConfigManager.PlacementInfo>>();
    private Set<String> suppressedKeys = new HashSet<String>();

    /**
     * Registering with EventBus here ties the singleton to config updates for as long as it lives,
     * and the first load happens right after.
     */
    private AdPool() {
        EventBus.getDefault().register(this);
        reloadConfig();
        reserved();
    }

    public static AdPool getInstance() {
        if (instance == null) {
            synchronized (AdPool.class) {
                if (instance == null) {
                    instance = new AdPool();
                }
            }
        }
        return instance;
    }

    private String indexKey(String adPrefix, String placement) {
        // Example: prefix "p" and placement "b" store the rotation index under the key
        // "pblastKeyIndex".
        return adPrefix + placement + "lastKeyIndex";
    }

    private void reloadConfig() {
        synchronized (listsByKey) {
            // Clearing first means any key that getPrefixedKeys no longer returns drops out of the
            // map.
            listsByKey.clear();
            List<String> adProviders = ConfigManager.getInstance().getPrefixedKeys();
            for (String providerKey : adProviders) {
                listsByKey.put(providerKey, ConfigManager.PlacementInfo.parseList(ConfigManager.getValue(providerKey, List.class)));
            }
        }
    }

    private void recordAction(AdAction action, String key) {
        switch (action) {
            case ACTION_LOAD:
                PrefStore.incrementCounter(loadKeyPrefix + key);
                break;
            case ACTION_SHOW:
                PrefStore.incrementCounter(showKeyPrefix + key);
                break;
            case ACTION_CLICK:
                PrefStore.incrementCounter(clickKeyPrefix + key);
                break;
        }
    }

    /**
     * Returns 0 when no counter has been stored yet for that action and id.
     */
    private int countAction(AdAction action, String key) {
        int count = 0;
        switch (action) {
            case ACTION_LOAD:
                count = PrefStore.getInt(loadKeyPrefix + key, 0);
                break;
            case ACTION_SHOW:
                count = PrefStore.getInt(showKeyPrefix + key, 0);
                break;
            case ACTION_CLICK:
                count = PrefStore.getInt(clickKeyPrefix + key, 0);
                break;
        }
        return count;
    }

    private void reserved() {
    }

    // Logs an event at most once per day when no unit id was found
    private void recordTimestamp(String adPrefix, String unitId) {
        // Returning here whenever an id was found means only empty results get logged. Each of the
        // four matched prefixes has its own stored timestamp, and any other prefix logs nothing.
        if (!StringUtils.isNullOrEmpty(unitId)) {
            return;
        }

        if (adPrefix.equals(PrimaryStrings.stringConstant23)) {
            if (PrefStore.contains(StringConstants.textConstant02)) {
                long preTime = PrefStore.getLong(StringConstants.textConstant02, 0);
                if (DateTimeUtils.isSameDay(preTime)) {
                    return;
                }
            }
            // The time is stored before logging, so a later empty result on the same day returns
            // early above.
            PrefStore.putLong(StringConstants.textConstant02, System.currentTimeMillis());
            FlurryLogger.logEvent(PrimaryStrings.stringConstant23);
        } else if (adPrefix.equals(PrimaryStrings.stringConstant25)) {
            if (PrefStore.contains(StringConstants.textConstant05)) {
                long preTime = PrefStore.getLong(StringConstants.textConstant05, 0);
                if (DateTimeUtils.isSameDay(preTime)) {
                    return;
                }
            }
            PrefStore.putLong(StringConstants.textConstant05, System.currentTimeMillis());
            FlurryLogger.logEvent(PrimaryStrings.stringConstant25);
        } else if (adPrefix.equals(PrimaryStrings.stringConstant26)) {
            if (PrefStore.contains(StringConstants.textConstant04)) {
                long preTime = PrefStore.getLong(StringConstants.textConstant04, 0);
                if (DateTimeUtils.isSameDay(preTime)) {
                    return;
                }
            }
            PrefStore.putLong(StringConstants.textConstant04, System.currentTimeMillis());
            FlurryLogger.logEvent(PrimaryStrings.stringConstant26);
        } else if (adPrefix.equals(PrimaryStrings.stringConstant28)) {
            if (PrefStore.contains(StringConstants.textConstant03)) {
                long preTime = PrefStore.getLong(StringConstants.textConstant03, 0);
                if (DateTimeUtils.isSameDay(preTime)) {
                    return;
                }
            }
            PrefStore.putLong(StringConstants.textConstant03, System.currentTimeMillis());
            FlurryLogger.logEvent(PrimaryStrings.stringConstant28);
        }
    }

    /**
     * Returns the first eligible unit id after the one handed out last time. It returns an empty
     * string when the list is missing, is empty or has no eligible entry.
     */
    public String nextKey(String adPrefix, String placement) {
        synchronized (listsByKey) {
            // The lookup key is the encrypted form of a fixed string plus the prefix, so it must
            // match how getPrefixedKeys names the lists.
            List<ConfigManager.PlacementInfo> result = listsByKey.get(SecurityUtils.encrypt(PrimaryStrings.stringConstant22 + adPrefix));

            if (result == null || result.size() <= 0) {
                return "";
            }

            // With no stored index, the default of -1 makes the scan start at 0.
            int lastIndex = PrefStore.getInt(indexKey(adPrefix, placement), -1);
            int newIndex = Math.max(0, lastIndex + 1);
            // Sorting by id, ignoring case, keeps the stored index pointing into the same order
            // across reloads. Note that this reorders the stored list itself.
            Collections.sort(result, new KeyComparator());
            int i = newIndex % result.size();

            String newKey = "";
            // Checks each entry exactly once, wrapping around the end. Example: with three entries
            // and a stored index of 1, newIndex is 2, so i runs 2, 3, 4 and indices 2, 0, 1 are
            // checked.
            while (i < result.size() + newIndex % result.size()) {
                int currentIndex = i % result.size();
                ConfigManager.PlacementInfo keyInfo = result.get(currentIndex);
                if (keyInfo.adType.equals(placement) && !isBlocked(keyInfo.placementId) &&
                        countAction(AdAction.ACTION_CLICK, keyInfo.placementId) < keyInfo.clickCount &&
                        countAction(AdAction.ACTION_LOAD, keyInfo.placementId) < keyInfo.loadCount
                        && countAction(AdAction.ACTION_SHOW, keyInfo.placementId) < keyInfo.showCount){
                    newKey = keyInfo.placementId;
                    PrefStore.putInt(indexKey(adPrefix, placement), currentIndex);
                    break;
                }
                i++;
            }
            if (StringUtils.isNullOrEmpty(newKey)){
                // Resetting to -1 makes the next call start again from index 0.
                PrefStore.putInt(indexKey(adPrefix, placement), -1);
            }

            // Only banner requests feed the once-a-day log of empty results.
            if (AdIntegrationUtil.checkAdType(placement, AdType.AD_ADMOB_BANNER)){
                recordTimestamp(adPrefix, newKey);
            }
            return newKey;
        }
    }

    public void unsuppress(String key) {
        synchronized (suppressedKeys) {
            suppressedKeys.remove(key);
        }
    }

    public void logAction(AdAction action, String key) {
        recordAction(action, key);
        reserved();
    }

    /**
     * A single recorded click blocks the id, whatever click cap is configured for it.
     */
    public boolean isBlocked(String key) {
        synchronized (suppressedKeys) {
            return suppressedKeys.contains(key) || countAction(AdAction.ACTION_CLICK, key) >= 1;
        }
    }

    /**
     * Runs on the main thread and rebuilds the lists under the lock, so nextKey callers on other
     * threads wait until it finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigUpdatedEvent event) {
        reloadConfig();
        reserved();
    }

    public enum AdAction {
        ACTION_LOAD, ACTION_SHOW, ACTION_CLICK;

        @Override
        public String toString() {
            // Every constant prints as an empty string, so toString cannot tell actions apart.
            // recordAction and countAction switch on the constant instead.
            return "";
        }
    }

    class KeyComparator implements Comparator {

        private KeyComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByKey((ConfigManager.PlacementInfo) o1, (ConfigManager.PlacementInfo) o2);
        }

        public int compareByKey(ConfigManager.PlacementInfo p1, ConfigManager.PlacementInfo p2) {
            // The comparison ignores case, so ids that differ only in case compare equal and keep
            // their relative order, since Collections.sort is stable.
            return p1.placementId.compareToIgnoreCase(p2.placementId);
        }
    }
}
