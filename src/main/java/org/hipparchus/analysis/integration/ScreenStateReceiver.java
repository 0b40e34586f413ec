/*
 * Maps each of three broadcast actions to its own EventBus event, OnScreenOn, OnScreenOff or
 * OnScreenUnlocked; any other action is ignored.
 */
package org.hipparchus.analysis.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.hipparchus.analysis.integration.gauss.OnScreenOff;
import org.hipparchus.analysis.integration.gauss.OnScreenOn;
import org.hipparchus.analysis.integration.gauss.OnScreenUnlocked;

import unnamed.PrimaryStrings;

public class ScreenStateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the constant, so a null action matches no branch instead of
        // throwing.
        if (PrimaryStrings.stringConstant12.equals(action)) {
            EventBus.getDefault().post(new OnScreenOn());
        } else if (PrimaryStrings.stringConstant11.equals(action)) {
            EventBus.getDefault().post(new OnScreenOff());
        } else if(PrimaryStrings.stringConstant13.equals(action)) {
            EventBus.getDefault().post(new OnScreenUnlocked());
        }

    }

}
