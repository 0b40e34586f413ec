/*
 * No-op adapter for show events. AdData and AdIntegrationInterstitialLoader pass it to show calls
 * and call onShowError on it when there is no ad to show.
 */
package com.google.androidx.api.listener;

import com.google.androidx.api.AdException;
import com.google.androidx.core.base.callback.event.IAdShowListener;

public class BaseShowListenerImpl implements IAdShowListener {
    @Override
    public void onAdShow(String adType) {
    }

    @Override
    public void onAdClicked(String adType) {

    }

    @Override
    public void onAdClosed() {

    }

    /**
     * 广告展示失败
     *
     * @param adException
     */
    @Override
    public void onShowError(AdException adException) {

    }
}
