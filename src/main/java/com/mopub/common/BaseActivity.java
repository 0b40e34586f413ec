package com.mopub.common;

import android.app.Activity;

import com.mopub.mobileads._Type;

/** Base of the SDK's pop-up screens: the ad type they show and closing with a reason. */
public abstract class BaseActivity extends Activity {
    protected _Type adType;

    protected void close(Activity activity, _Close reason) {
        activity.finish();
    }
}
