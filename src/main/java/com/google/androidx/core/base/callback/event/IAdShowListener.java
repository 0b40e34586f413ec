/*
 * Receives the events of showing an ad: shown, clicked, closed, or a show error.
 */
package com.google.androidx.core.base.callback.event;

import com.google.androidx.api.AdException;

public interface IAdShowListener {

    void onAdShow(String adType);

    void onAdClicked(String adType);

    void onAdClosed();

    void onShowError(AdException adException);
}
