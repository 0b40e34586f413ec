/*
 * Handles wifi broadcasts on a task passed to ThreadUtils.executeSerial. It posts
 * OnWifiConnectionChange when the NetworkInfo in a stringConstant19 intent reports DISCONNECTED. A
 * connected wifi state is detected but posts nothing, and other actions post nothing.
 */
package org.hipparchus.analysis.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;
import org.hipparchus.analysis.integration.gauss.OnWifiConnectionChange;

import unnamed.NetworkUtils;
import unnamed.PrimaryStrings;
import unnamed.ThreadUtils;

public class WifiStateReceiver extends BroadcastReceiver {


    public WifiStateReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ThreadUtils.executeSerial(new Runnable() {
            @Override
            public void run() {
                final String action = intent.getAction();
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Type of the active network, read when the task runs rather than when the
                // broadcast arrived.
                int netType = NetworkUtils.getNetworkType(ni);
                final WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                if (action.equals(PrimaryStrings.stringConstant19)) {
                    // The NetworkInfo extra must be present; if it is missing, getDetailedState
                    // throws on null.
                    final NetworkInfo networkInfo = intent
                            .getParcelableExtra(PrimaryStrings.stringConstant20);

                    NetworkInfo.DetailedState state = networkInfo.getDetailedState();
                    // The detailed state, the connected flag and the active network type must all
                    // agree on a connected wifi link.
                    if (state == NetworkInfo.DetailedState.CONNECTED &&
                            networkInfo.isConnected() && netType == ConnectivityManager.TYPE_WIFI) {
                    } else if (NetworkInfo.DetailedState.DISCONNECTED.equals(state)) {
                        EventBus.getDefault().post(new OnWifiConnectionChange());
                    }
                }
            }
        });

    }


}
