package unnamed;

import android.content.Context;

/**
 * The SDK's preference calls on an instance; the values live in PrefStore.
 */
public class PrefsStore extends PrefStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore get(Context context) {
        return instance;
    }

    public static PrefsStore getInstance(Context context) {
        return instance;
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /** Whether anything was stored under the key (callers test it before reading the value). */
    public boolean getBoolean(String key) {
        return contains(key);
    }
}
