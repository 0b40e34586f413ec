package com.mopub.test.controller;

import android.content.Context;

import com.mopub.mobileads._Type;

/**
 * Stand-in for the out-of-app ad SDK's show-frequency controller: a type may show when its config
 * enables it; it keeps the context it is given.
 */
public class FrequencyController {
    private static final FrequencyController instance = new FrequencyController();
    private Context context;

    public static FrequencyController getInstance() {
        return instance;
    }

    public static boolean checkFrequency(boolean enabled, int delay, _Type type) {
        return enabled;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public Context getContext() {
        return context;
    }
}
