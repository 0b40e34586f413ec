/*
 * Typed read and write access to one SharedPreferences file, with a key-renaming table applied
 * before every access. setOverrides installs the table, and each getter, setter and contains call
 * translates the requested key through it. That way, a reader and a writer using the same logical
 * key reach the same stored key.
 */
package com.mopub.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mopub.nativeads.NameBuilder;
import com.mopub.volley.SdkManager;

import java.util.HashMap;
import java.util.Map;

public class Preferences {

    public static final String SHARE_PREFERENCE_FILE_MEDIA_NAME = "commercial";

    /**
     * Keys without an entry are used as given. If the table maps BS_S to s1, then getBoolean for
     * BS_S reads s1.
     */
    private static Map<String, String> overrides = new HashMap<String, String>();

    public static long getLong(Context context, String key, long value) {
        if (overrides.containsKey(key)) {
            key = overrides.get(key);
        }
        // isEnabled always returns true, so the passed default is returned only when the stored
        // key is absent.
        if (isEnabled(context, key)) {
            return getPrefs(context).getLong(key, value);
        }
        return value;
    }

    private static SharedPreferences getPrefs(Context context) {
        // The file name is resolved on every call, from SdkManager's storage name or else a
        // NameBuilder prefix plus "commercial". Changing the storage name switches files for all
        // later reads and writes.
        String preferenceFileName = TextUtils.isEmpty(SdkManager.getInstance().getStorageFileName()) ? (NameBuilder.build("") + SHARE_PREFERENCE_FILE_MEDIA_NAME) : SdkManager.getInstance().getStorageFileName();
        return context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        if (overrides.containsKey(key)) {
            key = overrides.get(key);
        }
        if (isEnabled(context, key)) {
            // commit writes synchronously and returns only after the value is saved.
            getPrefs(context).edit().putInt(key, value).commit();
        }
    }

    public static void putLong(Context context, String key, Long value) {
        if (overrides.containsKey(key)) {
            key = overrides.get(key);
        }
        if (isEnabled(context, key)) {
            getPrefs(context).edit().putLong(key, value).commit();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (overrides.containsKey(key)) {
            key = overrides.get(key);
        }
        if (isEnabled(context, key)) {
            getPrefs(context).edit().putBoolean(key, value).commit();
        }
    }

    /**
     * 设置覆盖设置的次数、时间等的键名
     */
    public static void setOverrides(Map<String, String> preferenceNameMap) {
        // A null map is ignored and the current table stays. A non-null map replaces the table
        // entirely, so an empty map clears all overrides.
        if (preferenceNameMap != null) {
            overrides.clear();
            overrides.putAll(preferenceNameMap);
        }
    }

    public static boolean contains(Context context, String key) {
        if (overrides.containsKey(key)) {
            key = overrides.get(key);
        }
        if (isEnabled(context, key)) {
            return getPrefs(context).contains(key);
        }
        return false;
    }

    public static int getInt(Context context, String key, int value) {
        if (overrides.containsKey(key)) {
            key = overrides.get(key);
        }
        if (isEnabled(context, key)) {
            return getPrefs(context).getInt(key, value);
        }
        return value;
    }

    private static boolean isEnabled(Context context, String key) {
        return true;
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        if (overrides.containsKey(key)) {
            key = overrides.get(key);
        }
        if (isEnabled(context, key)) {
            return getPrefs(context).getBoolean(key, value);
        }
        return value;
    }
}
