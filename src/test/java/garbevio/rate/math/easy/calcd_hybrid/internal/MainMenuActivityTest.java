/*
 * Checks navigation from the main screen and from its more menu, and checks the rating dialog.
 * opens() clicks one entry and reads the next intent that Robolectric recorded as started. rate()
 * takes the dialog from opening to closing, so each test can check what follows a given star. The
 * main-screen checks run while StubServer is up, and the menu checks run after it has stopped.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.calculator.GoingDActivity;
import garbevio.rate.math.easy.calcd_hybrid.calculator.CurrencyConverterActivity;
import garbevio.rate.math.easy.calcd_hybrid.calculator.SystemCalculatorActivity;
import garbevio.rate.math.easy.calcd_hybrid.calculator.WorldClockActivity;
import garbevio.rate.math.easy.calcd_hybrid.page.main.PairedRateCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tool screens from the main screen's drawer and the more menu; the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private static void opens(Activity from, int entry, Class<?> screen) {
        from.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // only the intent from its own click. An entry that starts nothing gives null here, and
        // the getComponent call then throws.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerAndMenuEntriesOpenTheirScreens() throws Exception {
        server.StubServer.start();
        // The finally block stops the server even when a check inside fails, so later tests do not
        // find it still running.
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            opens(main, R.id.k6, PairedRateCalculatorActivity.class);
            opens(main, R.id.jk, GoingDActivity.class);
            opens(main, R.id.ji, SystemCalculatorActivity.class);
            opens(main, R.id.jj, WorldClockActivity.class);
            opens(main, R.id.ib, CurrencyConverterActivity.class);
            opens(main, R.id.kw, AboutActivity.class);
            // The fr entry opens MainMenuActivity itself, whose own entries are checked next.
            opens(main, R.id.fr, MainMenuActivity.class);
        } finally {
            server.StubServer.stop();
        }
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        opens(menu, R.id.kx, SettingsActivity.class);
        opens(menu, R.id.kw, AboutActivity.class);
    }

    private static AlertDialog rate(MainMenuActivity menu, int star) {
        menu.findViewById(R.id.kg).performClick();
        // The rating dialog is taken as the most recently shown dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you like Calculator?", ((android.widget.TextView) dialog.findViewById(R.id.n8)).getText().toString());
        // n9 must be disabled before any star is chosen.
        assertFalse(dialog.findViewById(R.id.n9).isEnabled());
        dialog.findViewById(star).performClick();
        dialog.findViewById(R.id.n9).performClick();
        // Runs whatever the clicks posted to the main looper, so the dialog's state is checked
        // after that work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStoreFewerThank() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        rate(menu, R.id.ne);
        // The ne choice must start a view intent for the app's store details page, built from its
        // package name and pinned to the com.android.vending package.
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + menu.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        rate(menu, R.id.nc);
        // A lower star choice starts no activity and only shows the thank-you toast.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.kg).performClick();
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        // n7 closes the dialog without any star being chosen.
        later.findViewById(R.id.n7).performClick();
        assertFalse(later.isShowing());
    }
}
