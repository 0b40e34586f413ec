/*
 * Wraps an ad result of unspecified type and sends each query and show call to it according to its
 * runtime class, so callers need not know whether they hold a single cached container or a
 * sequence loader. Any other payload counts as no ad: its type reads as the null marker, it never
 * reports video, and the listener-taking show calls report an error on the main thread.
 */
package com.google.androidx.api;

import com.google.androidx.AdDataContainer;
import com.google.androidx.AdLoadSequence;
import com.google.androidx.MainHandler;
import com.google.androidx.api.constant.AdType;
import com.google.androidx.api.listener.BaseShowListenerImpl;

public class AdData {
    /**
     * Declared as Object so one wrapper covers both AdDataContainer and AdLoadSequence. A null
     * value falls into the no-ad branches, because instanceof is false for null.
     */
    private Object mData;

    public AdData(Object data) {
        mData = data;
    }

    /**
     * 广告类型
     *
     * @see com.google.androidx.api.constant.AdType
     *
     * if data=AdDataContainer return AdDataContainer.getAdType(),
     * else if data=AdLoadSequence return AdLoadSequence.getAdType().
     *
     * @return String  AdType
     */
    public String getAdType() {
        if (mData instanceof AdDataContainer) {
            return ((AdDataContainer) mData).getAdType();
        } else if (mData instanceof AdLoadSequence) {
            return ((AdLoadSequence) mData).getAdType();
        } else {
            return AdType.NULL;
        }
    }

    /**
     * Only a container can report video; a sequence payload always yields false here.
     */
    public boolean isVideoAd() {
        if (mData instanceof AdDataContainer) {
            return ((AdDataContainer) mData).isVideo();
        } else {
            return false;
        }
    }


    /**
     * 显示广告
     *
     */
    public void show() {
        // This overload has no listener, so an unknown payload is silently ignored rather than
        // reported.
        if (mData instanceof AdDataContainer) {
            ((AdDataContainer) mData).show(null);
        } else if (mData instanceof AdLoadSequence) {
            ((AdLoadSequence) mData).show(null, false);
        }
    }


    /**
     * 显示广告
     *
     * @param listener 广告展示状态监听
     */
    public void show(final BaseShowListenerImpl listener) {
        if (mData instanceof AdDataContainer) {
            ((AdDataContainer) mData).show(listener);
        } else if (mData instanceof AdLoadSequence) {
            ((AdLoadSequence) mData).show(listener, false);
        } else {
            // The error is posted through the main-thread handler, so the listener runs on the
            // main thread after show has returned, not synchronously.
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowError(new AdException("error type"));
                    }
                }
            });
        }
    }


    /**
     * 显示广告
     *
     * @param immediately 是否不需要等待跟随广告,默认为false
     * @param listener    广告展示状态监听
     */
    public void show(final BaseShowListenerImpl listener, boolean immediately) {
        // The immediately flag reaches only a sequence; a container's show takes no such option,
        // so the flag is dropped there.
        if (mData instanceof AdDataContainer) {
            ((AdDataContainer) mData).show(listener);
        } else if (mData instanceof AdLoadSequence) {
            ((AdLoadSequence) mData).show(listener, immediately);
        } else {
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowError(new AdException("error type"));
                    }
                }
            });
        }
    }
}
