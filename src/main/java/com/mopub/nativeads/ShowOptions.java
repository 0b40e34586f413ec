package com.mopub.nativeads;

import com.mopub.common.event.TrackingType;

public class ShowOptions {
    public boolean allowSkip;
    public boolean muted;
    public int maxRetries;
    public TrackingType mShowType = TrackingType.ALL;

    public ShowOptions(boolean allowSkip, boolean muted, int maxRetries, TrackingType showType) {
        this.allowSkip = allowSkip;
        this.muted = muted;
        this.maxRetries = maxRetries;
        this.mShowType = showType;
    }
}
