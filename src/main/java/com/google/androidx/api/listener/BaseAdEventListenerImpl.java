/*
 * No-op adapter for the combined load, show and close event interface. Every method has an empty
 * body, so a subclass overrides only the events it needs and stays silent for the rest.
 */
package com.google.androidx.api.listener;

import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;
import com.google.androidx.core.base.callback.event.IAdEventListener;

public class BaseAdEventListenerImpl implements IAdEventListener {

    /**
     * onClosed and onAdClosed are separate callbacks; overriding one does not cover the other.
     */
    @Override
    public void onClosed() {

    }

    /**
     * 广告加载失败
     *
     * @param adException
     */
    @Override
    public void onAdLoadFail(AdException adException) {

    }

    /**
     * 广告加载成功
     *
     * @param adData
     */
    @Override
    public void onAdLoaded(AdData adData) {

    }

    /**
     * 广告显示
     *
     * @param adType
     */
    @Override
    public void onAdShow(String adType) {

    }

    /**
     * 广告点击
     *
     * @param adType
     */
    @Override
    public void onAdClicked(String adType) {

    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onShowError(AdException adException) {

    }

    @Override
    public void onStartLoad(String adSdkType, String thirdParties) {

    }
}
