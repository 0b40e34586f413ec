package com.mopub.mraid.options;

public class LabeledFlag {
    public String label;
    public boolean enabled;

    public LabeledFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
