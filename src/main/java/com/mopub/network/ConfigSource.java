package com.mopub.network;

import com.mopub.mobileads._Type;
import com.mopub.nativeads.ShowOptions;
import com.mopub.test.controller.AdConfig;

public interface ConfigSource {
    boolean isEnabled();

    ShowOptions getAdConfig();

    long getTimeout();

    AdConfig getConfig(_Type type);

}
