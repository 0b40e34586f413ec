/*
 * Receives an ad load's start, then either its failure or the loaded ad of type T.
 */
package com.google.androidx.core.base.callback.event;

import com.google.androidx.api.AdException;

public interface IAdLoadListener<T> {

    void onStartLoad(String sdkType, String thirdPartiesAdType);

    void onAdLoadFail(AdException adException);

    void onAdLoaded(T t);
}
