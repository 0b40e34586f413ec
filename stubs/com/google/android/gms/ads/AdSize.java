// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: a banner size in dp.
package com.google.android.gms.ads;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
