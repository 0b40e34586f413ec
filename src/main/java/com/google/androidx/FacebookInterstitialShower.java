package com.google.androidx;

import com.google.androidx.core.base.callback.event.IAdShowListener;

/**
 * Facebook interstitials: the Facebook SDK is not part of this build, so no ad of it can be shown.
 */
public class FacebookInterstitialShower {

    public static void showInterstitial(AdDataContainer adContainer, IAdShowListener showListener) {
        AdDataContainer.postShowError(showListener, "Facebook SDK not available, ad type->" + adContainer.getAdType());
    }
}
