package com.mopub.volley;

import com.mopub.mobileads._Type;
import com.mopub.network.ConfigSource;
import com.mopub.test.controller.AdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the out-of-app ad SDK's manager: it keeps the config source it is initialised with
 * and the on/off switch set for each pop-up type, and shows nothing.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private ConfigSource source;
    public final Map<_Type, Boolean> enabled = new HashMap<>();

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(ConfigSource configSource) {
        source = configSource;
    }

    public boolean didInited() {
        return source != null;
    }

    public AdConfig getConfig(_Type type) {
        return source.getConfig(type);
    }

    public void setEnabled(_Type type, boolean on) {
        enabled.put(type, on);
    }

    /** No file name of its own: Preferences falls back to its default file. */
    public String getStorageFileName() {
        return null;
    }
}
