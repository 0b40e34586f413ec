/*
 * Decides whether the app holds an app-op permission, using a different path per vendor. isAllowed
 * detects MIUI and Huawei once and caches the result in static flags. On MIUI it reads the mode
 * through getOpMode, on Huawei it uses checkOp, and on any other device it returns true. Op code
 * 24 is queried by reflection on AppOpsManager.checkOp with the calling uid and the package name,
 * and any reflection failure counts as not allowed.
 */
package com.mopub.common.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class PermissionChecker {


    /**
     * Cached vendor flags, valid only after checkPermission has set initialized.
     */
    private static boolean huawei = false;
    private static boolean miui = false;

    public static boolean isHuawei() {
        // The match on the manufacturer string is case-sensitive.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isAllowed(Context context) {

        return checkPermission(context);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOp(Context context, int op) {
        // Any exception, or a mode other than MODE_ALLOWED, gives false. Below KitKat the answer
        // is also false, though isOpAllowed returns true before reaching here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method m = AppOpsManager.class.getDeclaredMethod(
                        "checkOp", Integer.TYPE, Integer.TYPE, String.class);
                int mode = (Integer) m.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * A Xiaomi brand answers true at once. Otherwise, below API 25, /system/build.prop is scanned
     * for a line holding the MIUI version property. From API 25 on the file is not read and the
     * answer is false.
     */
    private static boolean isMiui() {
        if ("Xiaomi".equalsIgnoreCase(Build.BRAND)) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return false;
        }
        File file = new File("/system/build.prop");
        FileReader fileReader;
        try {
            fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String string;
            while ((string = bufferedReader.readLine()) != null) {
                if (string.toLowerCase().contains("ro.miui.ui.version.name")) {
                    bufferedReader.close();
                    return true;

                }
            }
            bufferedReader.close();
        } catch (IOException e) {
        }

        return false;
    }

    public static boolean isOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(context, 24);
        }
        return true;
    }


    /**
     * Set by the first checkPermission call, so the vendor detection behind the cached flags runs
     * once per process.
     */
    private static boolean initialized = false;

    private static boolean checkPermission(Context context) {
        if (!initialized) {
            miui = isMiui();
            huawei = isHuawei();
            initialized = true;
        }
        // MIUI is tested first, so a device matching both vendors takes the MIUI path.
        if (miui)
            return isMiuiAllowed(context);
        else if (huawei)
            return isOpAllowed(context);
        else
            return true;
    }

    /**
     * 是否小米并开启浮窗权限
     */
    private static boolean isMiuiAllowed(Context context) {
        // isMiui runs again here instead of reading the cached flag, so on a non-Xiaomi brand
        // below API 25 build.prop is read on every call.
        if (isMiui()) {
            return isOpAllowedByFlag(context);
        }
        return false;
    }

    private static boolean isOpAllowedByFlag(Context context) {
        try {
            // A mode of -1 from a failed lookup is not MODE_ALLOWED, so errors give false. An
            // exception from the pre-KitKat getRunningTasks call, which sits outside getOpMode's
            // try, is caught here.
            int mode = getOpMode(context);
            if (mode == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static int getOpMode(Context context) {
        int mode = -1;
        // Below KitKat there is no app-ops service, so the application flags decide: MODE_ALLOWED
        // when bit 0x8000000 is clear, otherwise mode stays -1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //noinspection deprecation
            final ActivityManager.RunningTaskInfo currentTaskInfo = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
            final ComponentName componentName = currentTaskInfo.topActivity;
            try {
                final PackageManager packageManager = context.getPackageManager();
                final ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(), 0);
                if (applicationInfo != null &&
                        (applicationInfo.flags & 0x8000000) == 0) {
                    return AppOpsManager.MODE_ALLOWED;
                }
            } catch (final Throwable e) {

            }
        } else {
            // Queries the same op code 24 as isOpAllowed, but finds checkOp on the runtime class
            // of the service object.
            final Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                final Method method = systemService
                        .getClass()
                        .getMethod("checkOp", int.class, int.class, String.class);
                mode = (Integer) method.invoke(systemService,
                        24, Binder.getCallingUid(),
                        context.getPackageName());
            } catch (final Throwable e) {
            }
        }
        return mode;
    }
}
