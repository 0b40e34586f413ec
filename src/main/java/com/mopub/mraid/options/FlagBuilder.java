package com.mopub.mraid.options;

public class FlagBuilder {
    public boolean enabled = false;

    public FlagBuilder setEnabled(boolean flag) {
        this.enabled = flag;
        return this;
    }
}
