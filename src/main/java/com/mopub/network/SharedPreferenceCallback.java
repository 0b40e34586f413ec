package com.mopub.network;

import java.util.Map;

public interface SharedPreferenceCallback {

    Map<String, String> getSharedPrefKeyMap();
}
