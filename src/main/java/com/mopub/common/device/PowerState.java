/*
 * Answers three questions about the device: whether the keyguard is locked, whether the screen is
 * interactive, and whether the active network is a connected Wi-Fi link. Each method picks the API
 * that suits the running SDK level. isOnWifi reuses NetworkUtils.getActiveNetworkInfo.
 */
package com.mopub.common.device;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import java.lang.reflect.Method;

public class PowerState {

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager myKM = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);

        // A restricted input mode returns true first, on every SDK level.
        if (myKM.inKeyguardRestrictedInputMode()) {
            /*
             * We're in an input restricted state, such as the lock screen with
             * a numeric passcode or basic pattern.
             */
            return true;
        }
        // From Jelly Bean on, isKeyguardLocked is called directly and its answer is final.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (myKM.isKeyguardLocked()) {
                /*
                 * We're in a locked state, such as the lock screen with a slider
                 * unlock type.
                 */
                return true;
            } else {
                /*
                 * Not locked.
                 */
                return false;
            }
        }
        // On API 14 and 15 the same method is reached by reflection, and any failure counts as
        // unlocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Class abstractKeyguard = KeyguardManager.class;
                Method isKeyguardLockedMethod = abstractKeyguard.getDeclaredMethod("isKeyguardLocked");
                return (Boolean) isKeyguardLockedMethod.invoke(myKM);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            /*
             * No way to check before API version 14.
             */
            return false;
        }
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive takes over from isScreenOn at API 20. Both report whether the device is
        // awake for user input.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
    }


    public static boolean isOnWifi(Context context) {
        NetworkInfo activeNetwork = NetworkUtils.getActiveNetworkInfo(context);
        // The null check comes first because there may be no active network.
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
