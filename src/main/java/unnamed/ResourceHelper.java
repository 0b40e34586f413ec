package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.text.NumberFormat;

public class ResourceHelper {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** A whole percent, e.g. 39 as "39%", in the locale of the context. */
    public static String getPercentText(Context context, int percent) {
        return NumberFormat.getPercentInstance(context.getResources().getConfiguration().locale).format(percent / 100.0);
    }
}
