// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: a native ad
// with a headline, a body and a call to action, and no icon.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    final AdListener listener;

    public UnifiedNativeAd(String headline, String body, String callToAction, AdListener listener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
