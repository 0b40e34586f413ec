package com.mopub.nativeads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mopub.common._Close;
import com.mopub.mobileads._Type;

public interface OnCallback {
    void onFD(_Type type, boolean clicked);

    void onVP(_Type type, View displayView, LinearLayout containerView, Activity activity);

    void onVH(_Type type, _Close close);

    void bVH(long displayInterval, _Type type, _Close close);

    boolean canShow(_Type type);
}
