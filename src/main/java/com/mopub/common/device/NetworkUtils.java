/*
 * Maps a NetworkInfo to a small integer code: 0 for none or disconnected, 1 for Wi-Fi, 2, 3 or 4
 * for mobile subtypes grouped by radio technology, and 5 for anything else. getActiveNetworkInfo
 * returns null when no network is active, and getConnectionType turns that null into 0.
 */
package com.mopub.common.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * 获取连接状态
     */
    public static int getConnectionType(NetworkInfo networkInfo) {
        int connectionType = 0;

        if (networkInfo == null || !networkInfo.isConnected()) {
            /*
             * Safety net in case we can't obtain the network info for some
             * reason.
             */
            connectionType = 0;

        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            if (networkInfo.isConnected()) {
                connectionType = 1;

            } else {
                connectionType = 0;

            }
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String subType = networkInfo.getSubtypeName();

            // Subtypes follow the usual 2G, 3G and 4G groupings. For example, EDGE gives 2, HSPAP
            // gives 3 and LTE gives 4.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    connectionType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    connectionType = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    connectionType = 4;
                    break;
                default:
                    /*
                     * Subtypes not listed above are matched by their
                     * reported subtype name.
                     */
                    if (subType.equalsIgnoreCase("TD-SCDMA")
                            || subType.equalsIgnoreCase("WCDMA")
                            || subType.equalsIgnoreCase("CDMA2000")) {
                        // An unlisted subtype that reports its name as WCDMA still counts as 3.
                        // Any other unlisted name gives 5.
                        connectionType = 3;
                    } else {
                        connectionType = 5;
                    }
                    break;
            }
        } else {
            /*
             * Neither TYPE_WIFI nor TYPE_MOBILE.
             */
            connectionType = 5;
        }

        return connectionType;
    }

    /**
     * @param context General application {@link android.content.Context}.
     * @return A {@link android.net.NetworkInfo} describing the active data connection.
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null when no network is active, so callers check before use, as
        // getConnectionType and PowerState.isOnWifi do.
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager.getActiveNetworkInfo();
    }
}
