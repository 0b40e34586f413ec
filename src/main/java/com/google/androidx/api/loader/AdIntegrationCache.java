package com.google.androidx.api.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.androidx.AdDataContainer;
import com.google.androidx.AdLogUtil;
import com.google.androidx.AdManager;
import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;
import com.google.androidx.core.base.callback.data.IBannerDataCallback;

public class AdIntegrationCache {
    /**
     * 根据banner广告位尺寸预加载banner
     *
     * @param context   context 使用ApplicationContext
     * @param plaId     广告位ID
     * @param adType    加载广告类型
     * @param widthInDp 广告位预期宽度  单位：dp
     * @param highInDp  广告位预期高度  单位：dp
     * @return BannerId 广告id
     */
    public static long preloadBanner(Context context, String plaId, String adType, final int widthInDp, final int highInDp) {
        if (TextUtils.isEmpty(adType) || TextUtils.isEmpty(plaId)) {
            AdLogUtil.logException(new AdException("error param, when preload. must not pass empty value."));
            return -1;
        }
        return AdManager.getInstance().loadAd(context, plaId, adType, new IBannerDataCallback() {
            @Override
            public int[] getBannerWHInDP(Context context) {
                return new int[]{widthInDp, highInDp};
            }
        });
    }


    /**
     * 更新缓存时间,根据cacheId.
     *
     * @param cacheId
     * @param newTime
     */
    public static void updateMaxCacheTime(String cacheId, long newTime) {
        AdManager.getInstance().removeAd(cacheId, newTime);
    }


    /**
     * 预加载广告
     *
     * @param context 建议使用ApplicationContext
     * @param plaId   获取广告key插入位
     * @param adType  广告类型
     * @return AdId
     */
    public static long preload(Context context, String plaId, String adType) {
        if (TextUtils.isEmpty(adType) || TextUtils.isEmpty(plaId)) {
            return -1;
        }

        return AdManager.getInstance().loadAd(context, plaId, adType, null);
    }

    /**
     * 获取预加载的广告
     *
     * @param adId
     * @return AdDate 返回空代表没有缓存广告
     */
    public static AdData getCachedAd(long adId) {
        AdDataContainer adDataContainer = AdManager.getInstance().findAdById(adId);
        if (adDataContainer != null) {
            return new AdData(adDataContainer);
        }
        return null;
    }
}
