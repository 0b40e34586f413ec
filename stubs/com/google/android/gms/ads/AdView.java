// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: a banner view
// that shows the plain ad's text once loaded (see AdRequest) and reports clicks on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(adSize.height * density));
    }

    /**
     * The id is dropped in this stub, so loadAd works without it; AdMob requires the ad unit id to
     * be set before loadAd is called.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(listener, new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(getContext());
                text.setText(AdRequest.HEADLINE + " - " + AdRequest.BODY + " [" + AdRequest.CALL_TO_ACTION + "]");
                removeAllViews();
                addView(text);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
