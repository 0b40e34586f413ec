// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
