/*
 * Window and display helpers. The dp and px conversions and the screen size read display metrics
 * through the ApplicationEx singleton, so they need the application object to exist first.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

public class DisplayUtils {

    public static void setSystemBarColors(Activity activity, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        // This flag is what lets the status and navigation bar colours set below take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    public static int dpToPx(float dp) {
        // For example, at density 2.75, 16 dp gives 16 × 2.75 = 44 px, and pxToDp(44) turns it
        // back into 16.
        return Math.round(dp * ApplicationEx.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(float px) {
        return Math.round(px / ApplicationEx.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the longer screen edge in pixels, whatever the orientation.
     */
    public static int getScreenLongSide() {
        DisplayMetrics metrics = ApplicationEx.getInstance().getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isOnePlus() {
        return "OnePlus".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean canDrawOverlays() {
        // Below API 23 the overlay permission is granted at install time, so the result is true
        // without any check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ApplicationEx.getInstance());
    }

    public static boolean needsOverlayPermission() {
        return !canDrawOverlays();
    }
}
