package com.google.androidx;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.constant.AdType;
import com.google.androidx.core.base.callback.data.IBannerDataCallback;

/**
 * Creates the loader of an ad type, in the order of AdViewDispatcher's checks. Types that no
 * loader serves (Facebook) get null.
 */
public class AdLoaderFactory {

    /**
     * 广告位(AdIntegrationView)的加载器: native 或 banner
     */
    public static BaseAdLoader createBanner(Context context, String adType, String adKey, IBannerDataCallback sizeCallback) {
        if (AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB_FIXED, AdType.AD_ADX, AdType.AD_ADMOB)) {
            return new AdmobNativeLoader(context, adType, adKey);
        } else if (AdIntegrationUtil.checkAdType(adType, AdType.AD_ADX_BANNER, AdType.AD_ADMOB_BANNER_FIXED, AdType.AD_ADMOB_BANNER)) {
            return new AdmobBannerLoader(context, adType, adKey, sizeCallback);
        }
        return null;
    }

    /**
     * 全屏广告的加载器
     */
    public static BaseAdLoader createInterstitial(Context context, String adType, String adKey) {
        if (AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB_INTERSITIAL, AdType.AD_ADX_INTERSITIAL)) {
            return new AdmobInterstitialLoader(context, adType, adKey);
        }
        return null;
    }

    private abstract static class AdmobLoader extends BaseAdLoader {
        AdmobLoader(Context context, String adType, String adKey) {
            super(context, adType, adKey);
        }

        class Listener extends AdListener {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                onFailed(errorCode);
            }

            @Override
            public void onAdClicked() {
                onClicked();
            }
        }
    }

    private static class AdmobNativeLoader extends AdmobLoader {
        AdmobNativeLoader(Context context, String adType, String adKey) {
            super(context, adType, adKey);
        }

        @Override
        protected void loadAd() {
            new AdLoader.Builder(context, adKey)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            onLoaded(unifiedNativeAd);
                        }
                    })
                    .withAdListener(new Listener())
                    .build()
                    .loadAd(AdIntegrationUtil.getAdRequestBuilder(context).build());
        }
    }

    private static class AdmobBannerLoader extends AdmobLoader {
        private final IBannerDataCallback sizeCallback;

        AdmobBannerLoader(Context context, String adType, String adKey, IBannerDataCallback sizeCallback) {
            super(context, adType, adKey);
            this.sizeCallback = sizeCallback;
        }

        @Override
        protected void loadAd() {
            final AdView adView = new AdView(context);
            int[] size = sizeCallback != null ? sizeCallback.getBannerWHInDP(context) : new int[]{320, 50};
            adView.setAdSize(new AdSize(size[0], size[1]));
            adView.setAdUnitId(adKey);
            adView.setAdListener(new Listener() {
                @Override
                public void onAdLoaded() {
                    onLoaded(adView);
                }
            });
            adView.loadAd(AdIntegrationUtil.getAdRequestBuilder(context).build());
        }
    }

    private static class AdmobInterstitialLoader extends AdmobLoader {
        AdmobInterstitialLoader(Context context, String adType, String adKey) {
            super(context, adType, adKey);
        }

        @Override
        protected void loadAd() {
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adKey);
            interstitialAd.setAdListener(new Listener() {
                @Override
                public void onAdLoaded() {
                    onLoaded(interstitialAd);
                }
            });
            interstitialAd.loadAd(AdIntegrationUtil.getAdRequestBuilder(context).build());
        }
    }
}
