// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: an ad request. No network is asked;
// the answer is a plain ad, or no fill when the Java system property ads.fill is "false" (default: fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    static final String HEADLINE = "Stand-in ad";
    static final String BODY = "A plain ad, served without a network.";
    static final String CALL_TO_ACTION = "Open";

    /** Ad requests made so far, filled or not. */
    public static int requests;

    private AdRequest() {
    }

    /**
     * Answers later on the main thread: runs onFill, or reports no fill to the listener.
     */
    void serve(final AdListener listener, final Runnable onFill) {
        requests++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Boolean.parseBoolean(System.getProperty("ads.fill", "true"))) {
                    onFill.run();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
