// Stand-in for com.flurry.android.FlurryAgent (the Flurry analytics service SDK): sends nothing,
// keeps the events logged after build() in memory, in order, for a test to read.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FlurryAgent {

    /** Logged events: the name, followed by the parameters when given, e.g. "name{key=value}". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private static String apiKey;

    public static class Builder {

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
        }
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, Map<String, String> params) {
        if (apiKey != null) {
            events.add(params == null ? name : name + params);
        }
    }
}
