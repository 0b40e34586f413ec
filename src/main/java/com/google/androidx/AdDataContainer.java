package com.google.androidx;

import com.google.androidx.api.AdException;
import com.google.androidx.core.base.callback.event.IAdShowListener;

/**
 * A loaded ad: its type and the network's ad object (a native ad, a banner view or an
 * interstitial). Clicks reach the listener of the latest show.
 */
public class AdDataContainer<T> {
    private final String adType;
    private final T adObject;
    private IAdShowListener showListener;

    public AdDataContainer(String adType, T adObject) {
        this.adType = adType;
        this.adObject = adObject;
    }

    public String getAdType() {
        return adType;
    }

    public T getAdObject() {
        return adObject;
    }

    /**
     * The formats loaded here (native, banner, interstitial) carry no video.
     */
    public boolean isVideo() {
        return false;
    }

    void setShowListener(IAdShowListener showListener) {
        this.showListener = showListener;
    }

    void onAdClicked() {
        if (showListener != null) {
            showListener.onAdClicked(adType);
        }
    }

    /**
     * 显示全屏广告
     */
    public void show(IAdShowListener listener) {
        AdViewDispatcher.showAdInterstitial(this, listener);
    }

    /**
     * Reports a show error on the main thread, as AdViewDispatcher does.
     */
    static void postShowError(final IAdShowListener listener, final String message) {
        if (listener != null) {
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    listener.onShowError(new AdException(message));
                }
            });
        }
    }
}
