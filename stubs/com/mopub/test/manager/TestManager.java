package com.mopub.test.manager;

import android.content.Context;

/**
 * Stand-in for the server-control client of the ad SDK: it keeps the ids and server it is given
 * and contacts nothing.
 */
public class TestManager {
    private static TestManager instance;
    public boolean initialized;
    public int sdkId;
    public String channel, subChannel, extra, server;

    public static synchronized TestManager getInstance(Context context) {
        if (instance == null) {
            instance = new TestManager();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void updateData(int sdkId, String channel, String subChannel, String extra, String server) {
        this.sdkId = sdkId;
        this.channel = channel;
        this.subChannel = subChannel;
        this.extra = extra;
        this.server = server;
    }
}
