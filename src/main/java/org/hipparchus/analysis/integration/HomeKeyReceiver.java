/*
 * Turns the single action in getHomeWatcherFilter into OnHomeKeyPressed events, choosing short or
 * long press from the intent's reason extra.
 */
package org.hipparchus.analysis.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;
import org.hipparchus.analysis.integration.gauss.OnHomeKeyPressed;

import unnamed.PrimaryStrings;

public class HomeKeyReceiver extends BroadcastReceiver {

    /**
     * Filter for the one action onReceive handles; callers register the receiver with it.
     */
    public static IntentFilter getHomeWatcherFilter() {
        return new IntentFilter(PrimaryStrings.stringConstant4);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(PrimaryStrings.stringConstant4)) {
            String reason = intent.getStringExtra(PrimaryStrings.stringConstant33);
            // One reason value posts a short press and two others post a long press; the remaining
            // checked value and any other reason post nothing.
            if (PrimaryStrings.stringConstant32.equals(reason)) {
                EventBus.getDefault().post(new OnHomeKeyPressed());
            } else if (PrimaryStrings.stringConstant35.equals(reason)
                    || PrimaryStrings.stringConstant31.equals(reason)) {
                EventBus.getDefault().post(new OnHomeKeyPressed().setLongPress(true));
            } else if (PrimaryStrings.stringConstant34.equals(reason)) {

            }
        }
    }

}
