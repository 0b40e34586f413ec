package com.google.androidx.core.base.callback.event;

import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;

/**
 * Events of an ad slot (AdIntegrationView): loading, showing and closing.
 */
public interface IAdEventListener extends IAdShowListener {

    void onClosed();

    void onAdLoadFail(AdException adException);

    void onAdLoaded(AdData adData);

    void onStartLoad(String adSdkType, String thirdParties);
}
