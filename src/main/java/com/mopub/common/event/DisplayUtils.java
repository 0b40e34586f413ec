/*
 * Converts dp to pixels by screen density, rounding; 10 dp at density 2.75 gives 28.
 */
package com.mopub.common.event;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
