package com.mopub.mraid.options;

public class LabelState {
    public String label;
    public boolean enabled;
}
