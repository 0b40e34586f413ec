/*
 * No-op adapter for load events. The type argument is the loaded result, which loadInSequence
 * fixes as AdData.
 */
package com.google.androidx.api.listener;

import com.google.androidx.api.AdException;
import com.google.androidx.core.base.callback.event.IAdLoadListener;

public class BaseLoaderListenerImpl<T> implements IAdLoadListener<T> {
    @Override
    public void onStartLoad(String sdkType, String thirdPartiesAdType) {
    }

    @Override
    public void onAdLoadFail(final AdException adException) {
    }

    @Override
    public void onAdLoaded(final T t) {
    }
}
