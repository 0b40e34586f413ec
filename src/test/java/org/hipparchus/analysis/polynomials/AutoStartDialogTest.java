/*
 * Robolectric tests of AutoStartDialog. Clicking its kj row starts the system application-details
 * settings for this package and dismisses the dialog. getInstance called with a new activity,
 * after the first one was destroyed, yields a dialog built on the new activity.
 */
package org.hipparchus.analysis.polynomials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;

import garbevio.rate.math.easy.calcd_hybrid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoStartDialogTest {

    @Test
    public void settingsRowOpensThisAppsDetailsAndCloses() {
        Activity host = Robolectric.setupActivity(Activity.class);
        new AutoStartDialog(host).show();
        // ShadowDialog keeps the most recently shown dialog, which is the one just created.
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.kj).performClick();

        // Robolectric starts no real activity; the shadow records the started intent so it can be
        // inspected here.
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLaterScreenGetsItsOwnDialog() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // The first call ties a dialog to the first activity, which is destroyed before the second
        // call.
        AutoStartDialog.getInstance(first.get());
        first.destroy();
        Activity second = Robolectric.setupActivity(Activity.class);

        AutoStartDialog.getInstance(second).show();

        // A dialog's context wraps the activity it was built on, so getBaseContext unwraps it to
        // compare with the second activity.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
