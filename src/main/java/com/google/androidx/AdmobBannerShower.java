/*
 * Places the AdView held by an AdDataContainer into a slot, replacing whatever the slot held. It
 * then reports the show to the listener and returns the placed view.
 */
package com.google.androidx;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.androidx.core.base.callback.event.IAdShowListener;

/**
 * Puts a loaded AdMob banner view into the slot.
 */
public class AdmobBannerShower {

    public static View showBanner(ViewGroup root, AdDataContainer adContainer, IAdShowListener showListener) {
        AdView adView = (AdView) adContainer.getAdObject();
        // A view can have only one parent, so addView below would throw if the banner were still
        // attached elsewhere.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.setShowListener(showListener);
        root.removeAllViews();
        root.addView(adView);
        if (showListener != null) {
            showListener.onAdShow(adContainer.getAdType());
        }
        return adView;
    }
}
