/*
 * Shows the InterstitialAd held by an AdDataContainer and reports the show, or posts a show error
 * when the ad is not in a loaded state.
 */
package com.google.androidx;

import com.google.android.gms.ads.InterstitialAd;
import com.google.androidx.core.base.callback.event.IAdShowListener;

/**
 * Shows a loaded AdMob interstitial once.
 */
public class AdmobInterstitialShower {

    public static void showInterstitial(AdDataContainer adContainer, IAdShowListener showListener) {
        InterstitialAd interstitialAd = (InterstitialAd) adContainer.getAdObject();
        // The error text covers both an ad that has not finished loading and one that was already
        // shown.
        if (!interstitialAd.isLoaded()) {
            AdDataContainer.postShowError(showListener, "Interstitial not loaded or already shown, type->" + adContainer.getAdType());
            return;
        }
        adContainer.setShowListener(showListener);
        interstitialAd.show();
        if (showListener != null) {
            showListener.onAdShow(adContainer.getAdType());
        }
    }
}
