package com.google.androidx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.androidx.core.base.callback.data.IAdDataCallback;
import com.google.androidx.core.base.callback.event.IAdShowListener;

/**
 * Facebook native ads: the Facebook SDK is not part of this build, so no ad of it can be shown.
 */
public class FacebookNativeRenderer {

    public static View renderFacebookNative(Context context, ViewGroup root, AdDataContainer adContainer, IAdDataCallback adDataCallback, IAdShowListener showListener) {
        AdDataContainer.postShowError(showListener, "Facebook SDK not available, ad type->" + adContainer.getAdType());
        return null;
    }
}
