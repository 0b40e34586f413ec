// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: an interstitial.
// It loads as AdRequest answers; shown, it has no screen of its own and puts the plain ad's
// text up as a toast.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Toast.makeText(context, AdRequest.HEADLINE + ": " + AdRequest.BODY, Toast.LENGTH_LONG).show();
        }
    }
}
