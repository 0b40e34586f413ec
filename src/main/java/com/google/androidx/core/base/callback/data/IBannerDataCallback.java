package com.google.androidx.core.base.callback.data;

import android.content.Context;

public interface IBannerDataCallback {

    /**
     * 广告位尺寸 {宽, 高}, 单位：dp
     */
    int[] getBannerWHInDP(Context context);
}
