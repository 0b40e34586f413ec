/*
 * Chooses a renderer or shower from the container's ad type string. Native and banner types
 * produce a View attached to root, and interstitial types are presented directly. Unsupported
 * types produce no view. When a listener is given, they report onShowError on the main thread,
 * with the offending type in the message.
 */
package com.google.androidx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.androidx.api.AdException;
import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.constant.AdType;
import com.google.androidx.core.base.callback.data.IAdDataCallback;
import com.google.androidx.core.base.callback.event.IAdShowListener;

public class AdViewDispatcher {

    /**
     * 根据广告的类型调用对应的接口创建并显示广告View
     * 广告的点击、展示曝光事件通过showListener产出
     */
    public static View createAdView(Context context, ViewGroup root, final AdDataContainer adContainer, IAdDataCallback adDataCallback, final IAdShowListener showListener) {
        //设置广告显示
        final String adType = adContainer.getAdType();
        // Stays null for unsupported types, so callers must handle a null result.
        View child = null;
        //显示admob广告
        if(AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB_FIXED, AdType.AD_ADX, AdType.AD_ADMOB)) {
            child = AdmobNativeRenderer.renderAdmobNative(context, root, adContainer, adDataCallback, showListener);
        } else
            //显示Admob Banner
            if(AdIntegrationUtil.checkAdType(adType, AdType.AD_ADX_BANNER, AdType.AD_ADMOB_BANNER_FIXED, AdType.AD_ADMOB_BANNER)) {
                child = AdmobBannerShower.showBanner(root, adContainer, showListener);
            } else
                //显示facebook广告
                if(AdIntegrationUtil.checkAdType(adType, AdType.AD_FACEBOOK)){
                    child = FacebookNativeRenderer.renderFacebookNative(context, root, adContainer, adDataCallback, showListener);
                }else {
                    //如果不支持的广告类型
                    if (showListener != null) {
                        // The error is posted to the main thread rather than raised inline, so the
                        // listener hears of it after createAdView has already returned null.
                        MainHandler.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (showListener != null) {
                                    showListener.onShowError(new AdException("Error ad type->" + adType + " ,when call showAd."));
                                }
                            }
                        });
                    }
                }
        return child;
    }

    /**
     * Interstitials return no view; each supported type's shower presents the ad itself.
     * Unsupported types take the same posted error path as in createAdView.
     */
    public static void showAdInterstitial(final AdDataContainer adContainer, final IAdShowListener showListener) {
        //设置广告显示
        final String adType = adContainer.getAdType();
        // Admob and ADX interstitials share one shower; Facebook interstitials use their own.
        if(AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB_INTERSITIAL, AdType.AD_ADX_INTERSITIAL)){
            AdmobInterstitialShower.showInterstitial(adContainer, showListener);
        }else if(AdIntegrationUtil.checkAdType(adType, AdType.AD_FACEBOOK_INTERSITIAL)){
            FacebookInterstitialShower.showInterstitial(adContainer, showListener);
        }
        else {
            if (showListener != null) {
                MainHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (showListener != null) {
                            showListener.onShowError(new AdException("Error ad type->" + adType + " ,when call showAd."));
                        }
                    }
                });
            }
        }
    }
}
