// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: the container of
// a native ad's views. The asset views registered before setNativeAd report clicks to the ad's
// listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView view) {
        addAsset(view);
    }

    public void setHeadlineView(View view) {
        addAsset(view);
    }

    public void setBodyView(View view) {
        addAsset(view);
    }

    public void setIconView(View view) {
        addAsset(view);
    }

    public void setCallToActionView(View view) {
        addAsset(view);
    }

    private void addAsset(View view) {
        if (view != null) {
            assetViews.add(view);
        }
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        for (View view : assetViews) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad.listener != null) {
                        ad.listener.onAdClicked();
                    }
                }
            });
        }
    }
}
