package com.google.androidx.core.base.callback.data;

import java.util.List;

/**
 * Settings of one ad slot: which ad types to load in which order, the key of each type, and how
 * a loaded ad is laid out. See BaseAdDataCallbackImpl for the defaults.
 */
public interface IAdDataCallback extends IBannerDataCallback {

    int getAdLayoutResId(String adType);

    int getClickableZone();

    long getRefreshMinInterval(String adType);

    long getBlockQuickClickTime();

    long getBlockBackCloseTime();

    String getPlacementId();

    long getCachedAd(String key);

    IAdResElementIdCallBack getResElementIdCallBack(String adType);

    /**
     * 广告类型加载优先级
     */
    List<String> getPriority();

    /**
     * 广告类型对应的广告key
     */
    String getAdKey(String adType);
}
