// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: the view for a
// native ad's main image or video; the plain ad has none, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
