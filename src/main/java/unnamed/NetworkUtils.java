/*
 * Reports connectivity from ConnectivityManager. getActiveNetworkInfo fetches the active network,
 * isNetworkConnected checks it, and getNetworkType turns a NetworkInfo into a small numeric code.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Get current network connection type
     *
     * @return network connection type code:
     * 0 when not connected, 1 for Wi-Fi, 2, 3 or 4 by mobile subtype, 5 otherwise
     */
    public static int getNetworkType(final NetworkInfo info) {
        int retval;
        // Treats both null and not-connected as 0, so the later branches always see a connected
        // network.
        if (info == null || !info .isConnected()) {
            retval = 0;
        } else if (info .getType() == ConnectivityManager.TYPE_WIFI) {
            if (info .isConnected()) {
                retval = 1;
            } else {
                retval = 0;
            }
        } else if (info .getType() == ConnectivityManager.TYPE_MOBILE) {
            final String subTypeName = info .getSubtypeName();
            final int netType = info .getSubtype();
            // Known mobile subtypes map directly: CDMA, 1xRTT and IDEN give 2; GPRS, EDGE, UMTS,
            // EVDO_0, HSPA and HSPAP give 3; EVDO_A, HSDPA, HSUPA, EVDO_B and LTE give 4.
            switch (netType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    retval = 3;
                    break;

                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    retval = 2;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                    retval = 4;
                    break;

                default:
                    // Unlisted subtypes fall back to a case-insensitive match on the subtype name.
                    // TD-SCDMA, WCDMA or CDMA2000 give 3; anything else gives 5.
                    if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                            || subTypeName.equalsIgnoreCase("WCDMA")
                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                        retval = 3;
                    } else {
                        retval = 5;
                    }
                    break;
            }
        } else {
            retval = 5;
        }

        return retval;
    }

    /**
     * The system returns null when there is no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager .getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(final Context context) {
        final NetworkInfo nwInfo = getActiveNetworkInfo(context);
        return nwInfo != null && nwInfo .isConnected();
    }
}
