/*
 * Static readers of device and own-package facts. Package lookups fall back to "", 0 or null when
 * the package manager cannot find the app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    /** The Android id of the device. */
    public static String getAid(Context context) {
        // Reads ANDROID_ID from Settings.Secure.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName comes from the manifest and can itself be null if none is declared.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** A string from the manifest's application meta-data, or null. */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the application has no meta-data bundle. Bundle.getString also
            // returns null for an absent key or a value that is not a string.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpu() {
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
        return Build.SUPPORTED_ABIS[0];
    }
}
