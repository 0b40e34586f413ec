/*
 * Turns a package name into the label PackageManager shows for it, with a choice of fallback text
 * when the lookup fails.
 */
package com.mopub.common.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mopub.volley.StringTable;

public class AppLabels {
    /**
     * 获取APP的名称
     */
    public static String getAppName(Context c, String packageName) {
        return getAppLabel(c, packageName, true);
    }

    /**
     * 获取APP的名称
     */
    public static String getAppLabel(Context c, String packageName, boolean notFoundHintVisiable) {
        // A null or empty package name skips the lookup and returns the empty string.
        String labelName = "";
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = c.getPackageManager();
                // GET_UNINSTALLED_PACKAGES also finds apps removed with their data kept. An
                // unknown package throws and lands in the catch.
                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (info != null) {
                    labelName = info.loadLabel(pm).toString();
                }
            } catch (Exception e) {
                // getAppName passes true, so it gets the StringTable text; false gives the empty
                // string.
                if (notFoundHintVisiable) {
                    labelName = StringTable.getInstance().getString("_ddsaar414ua");
                } else {
                    labelName = "";
                }
            }
        }

        return labelName;
    }

}
