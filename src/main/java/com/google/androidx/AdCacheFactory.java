package com.google.androidx;

import android.content.Context;

import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.constant.AdType;

/**
 * Creates the cache of an ad type that AdLoaderFactory can load into a slot; null for others.
 */
public class AdCacheFactory {

    public static AdCache create(Context context, String adType) {
        if (AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB_FIXED, AdType.AD_ADX, AdType.AD_ADMOB,
                AdType.AD_ADX_BANNER, AdType.AD_ADMOB_BANNER_FIXED, AdType.AD_ADMOB_BANNER)) {
            return new AdCache(context, adType);
        }
        return null;
    }
}
