/*
 * Spreads key-value settings over four SharedPreferences files, choosing the file from the key's
 * hash so the same key always lands in the same file. File handles are opened on first use and
 * cached per slot in a concurrent map. For a null or empty key, every getter returns its default
 * and every setter does nothing. Setters write with commit, which finishes the write before
 * returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefStore {
    private final static int storeCount = 4;
    private static Map<Integer, SharedPreferences> prefsCache = new ConcurrentHashMap<>();

    public static int slotOf(String key) {
        // A null key maps to slot 0. Example: a key whose hashCode is -7 gives an absolute value
        // of 7, and 7 % 4 is slot 3.
        return Math.abs(key != null ? key.hashCode() : 0) % storeCount;
    }

    public static SharedPreferences prefsFor(int slotId) {
        // The file name is the shared prefix, then an underscore, then the slot number.
        return ApplicationEx.getInstance().getSharedPreferences(StringConstants.PREFS_FILE_PREFIX + "_" + slotId, Context.MODE_PRIVATE);
    }

    public static float getFloat(String key, float defaultValue) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            return prefs.getFloat(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            return prefs.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static void putInt(String key, int val) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            prefs.edit().putInt(key, val).commit();
        }
    }

    private static SharedPreferences prefsOf(String key) {
        return prefsForKey(key);
    }

    private static SharedPreferences prefsForKey(String key) {
        int slot = slotOf(key);
        // The handle for a slot is fetched once and reused for every later key that maps to the
        // same slot.
        SharedPreferences prefs = prefsCache.get(slot);
        if (prefs == null) {
            prefs = prefsFor(slot);
            prefsCache.put(slot, prefs);
        }
        return prefs;
    }

    /** Hidden keys come out empty here and would all share one entry of mixed types: only named keys are kept. */
    private static boolean isValidKey(String key) {
        return key != null && !key.isEmpty();
    }

    public static void putFloat(String key, float val) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            prefs.edit().putFloat(key, val).commit();
        }
    }

    public static void putLong(String key, Long val) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            prefs.edit().putLong(key, val).commit();
        }
    }

    public static void putString(String key, String val) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            prefs.edit().putString(key, val).commit();
        }
    }

    public static void putBoolean(String key, boolean val) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            prefs.edit().putBoolean(key, val).commit();
        }
    }

    public static String getString(String key, String defaultValue) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            return prefs.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static boolean contains(String key) {
        return isValidKey(key) && prefsOf(key).contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            return prefs.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        if (isValidKey(key)) {
            SharedPreferences prefs = prefsOf(key);
            return prefs.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the value from before the increment. For example, an absent key returns 0 and stores
     * 1.
     */
    public static int incrementCounter(String key) {
        int count = getInt(key, 0);
        putInt(key, count + 1);
        return count;
    }
}
