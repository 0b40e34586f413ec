/*
 * Reports whether Android recorded the Play Store package as this app's installer. A missing
 * installer name or any exception becomes "none", so those cases yield false rather than an error.
 */
package unnamed;

import android.text.TextUtils;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

public class InstallerChecker {
    public static String playStorePackage = "com.android.vending";

    public static boolean isFromPlayStore() {
        String installerPackageName = null;
        try {
            installerPackageName = ApplicationEx.getInstance().getPackageManager().getInstallerPackageName(ApplicationEx.getInstance().getPackageName());

            if (TextUtils.isEmpty(installerPackageName)) {
                installerPackageName = "none";
            }
        } catch (Exception e) {
            installerPackageName = "none";
        }

        return installerPackageName.equals(playStorePackage);
    }
}
