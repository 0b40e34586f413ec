package com.google.androidx.api.listener;

import com.google.androidx.NativeAdResElementIds;
import com.google.androidx.core.base.callback.data.IAdDataCallback;
import com.google.androidx.core.base.callback.data.IAdResElementIdCallBack;

public abstract class BaseAdDataCallbackImpl implements IAdDataCallback {


    /**
     * 设置Ad广告布局文件
     *
     * @param adType 广告类型
     * @return 布局文件Res Id
     */
    @Override
    public int getAdLayoutResId(String adType) {
        return 0;
    }

    /**
     * 设置广告可点击区域 默认除背景区域外均可点击
     */
    @Override
    public int getClickableZone() {
        return -33;
    }

    /**
     * 最小刷新间隔时间&关闭按钮点击过后刷新等待时间
     * ms 默认 2分钟
     *
     * @param adType 广告类型
     */
    @Override
    public long getRefreshMinInterval(String adType) {
        return 120 * 1000L;
    }

    /**
     * 设置阻挡快速点击时间 默认不阻挡
     *
     * @return ms
     */
    @Override
    public long getBlockQuickClickTime() {
        return 0L;
    }

    /**
     * 设置阻挡隔绝按返回关闭时间 默认不阻挡
     *
     * @return ms
     */
    @Override
    public long getBlockBackCloseTime() {
        return 0L;
    }

    /**
     * 获取广告placement类型
     *
     * @return placement id ""
     */
    @Override
    public String getPlacementId() {
        return "";
    }

    /**
     * 获取缓存广告最大时间 ms 默认-1
     * 不论任何广告类型
     *
     * @param key 加载广告key
     * @return 默认-1
     */
    @Override
    public long getCachedAd(String key) {
        return -1;
    }

    /**
     * 返回广告需要设置的关键控件id
     * 借助 {@link NativeAdResElementIds}
     * {@link com.google.androidx.advertisement.R.id#nativeAdBody}
     *
     * @param adType 广告类型
     */
    @Override
    public IAdResElementIdCallBack getResElementIdCallBack(String adType) {
        return new NativeAdResElementIds();
    }
}
