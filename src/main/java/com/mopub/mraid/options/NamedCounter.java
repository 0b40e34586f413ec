package com.mopub.mraid.options;

public class NamedCounter {
    public final String name;
    public int count;
    public long timestamp;

    public NamedCounter(String name) {
        this.name = name;
    }
}
