package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

/**
 * Resources of the app.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return ApplicationEx.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(ApplicationEx.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(ApplicationEx.getInstance(), resId);
    }

    public static float getDimension(int resId) {
        return ApplicationEx.getInstance().getResources().getDimension(resId);
    }
}
