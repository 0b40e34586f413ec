package com.mopub.mraid.options;

public class FlagHolder {
    public boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }
}
