/*
 * Turns three package broadcasts into EventBus work: one action goes to postReplacingEvent, which
 * has an empty body, and the other two post OnAppUnInstalled and OnAppInstalled with the package
 * name and a replacing flag.
 */
package org.hipparchus.analysis.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.hipparchus.analysis.integration.gauss.OnAppInstalled;
import org.hipparchus.analysis.integration.gauss.OnAppUnInstalled;

import unnamed.PrimaryStrings;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PrimaryStrings.stringConstant9.equals(intent.getAction())) {
        	// The package name is the text after the first colon of the data string, for example
        	// "scheme:name" gives "name"; a null data string throws here, and one without a colon
        	// throws on the index.
        	postReplacingEvent(intent.getDataString().split(":")[1], context);
        }
        if (PrimaryStrings.stringConstant8.equals(intent.getAction())) {
            String packageName = intent.getDataString().split(":")[1];
            if (!intent.getBooleanExtra(PrimaryStrings.stringConstant21, false)) {

            }
            // The uninstall event takes its replacing flag from Intent.EXTRA_REPLACING, while the
            // install event below reads stringConstant21 instead.
            OnAppUnInstalled event = new OnAppUnInstalled(packageName,
                    intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));

            EventBus.getDefault().post(event);
        }
        if (PrimaryStrings.stringConstant7.equals(intent.getAction())) {
            String packageName = intent.getDataString().split(":")[1];
            if (!intent.getBooleanExtra(PrimaryStrings.stringConstant21, false)) {

            }
            OnAppInstalled event = new OnAppInstalled();
            event.packageName = packageName;
            event.isReplacing = intent.getBooleanExtra(PrimaryStrings.stringConstant21, false);
            EventBus.getDefault().post(event);
        }

    }
    
    
    private void postReplacingEvent(final String packageName, final Context context) {
    }
}
