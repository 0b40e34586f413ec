/*
 * Drives the base converter through its on-screen keys, clicking views by id and reading the four
 * result TextViews back as strings. The tests check three things: a number entered in one base
 * appears converted in all four, keys are enabled or disabled to suit the current base, and input
 * stops at a length set for each base.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base converter on its keypad: the four bases kept in step, keys per base, clear, backspace, length limits. */
@RunWith(RobolectricTestRunner.class)
public class SystemCalculatorActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts from a freshly
     * created activity with empty displays.
     */
    private SystemCalculatorActivity activity = Robolectric.setupActivity(SystemCalculatorActivity.class);

    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void decimalTypedShowsAllBasesAndKeysFollowTheBase() {
        assertFalse(activity.findViewById(R.id.oz).isEnabled());
        tap(R.id.or, R.id.ou, R.id.ow, R.id.p4, R.id.ou);
        // 255 in decimal is 11111111 in binary, 377 in octal (3*64 + 7*8 + 7) and FF in hex, so
        // one entry must update all four displays.
        assertEquals("255", shown(R.id.eu));
        assertEquals("11111111", shown(R.id.et));
        assertEquals("377", shown(R.id.ew));
        assertEquals("FF", shown(R.id.ev));

        tap(R.id.ee);
        assertTrue(activity.findViewById(R.id.p6).isEnabled());
        tap(R.id.p4, R.id.oz);
        // FA is 15*16 + 10 = 250, so the decimal view follows an edit made in hex.
        assertEquals("FA", shown(R.id.ev));
        assertEquals("250", shown(R.id.eu));

        tap(R.id.eb);
        assertFalse(activity.findViewById(R.id.or).isEnabled());
        assertTrue(activity.findViewById(R.id.oq).isEnabled());
        tap(R.id.p3);
        // The last tap is made after switching base, yet it must empty the decimal and hex views
        // together.
        assertEquals("", shown(R.id.eu));
        assertEquals("", shown(R.id.ev));
    }

    @Test
    public void digitsStopAtTheLimitOfEachBase() {
        for (int i = 0; i < 20; i++) {
            tap(R.id.oy);
        }
        // Twenty taps leave only 18 digits, and 10^18 - 1 is DE0B6B3A763FFFF, which already fills
        // 15 hex places.
        assertEquals("999999999999999999", shown(R.id.eu));
        assertEquals("DE0B6B3A763FFFF", shown(R.id.ev));
        tap(R.id.ee, R.id.oq);
        // A further tap in hex at 15 characters must not lengthen it.
        assertEquals(15, shown(R.id.ev).length());
        tap(R.id.ec);
        activity.findViewById(R.id.p4).performLongClick();
        assertEquals("", shown(R.id.ew));
        assertFalse(activity.findViewById(R.id.ox).isEnabled());
        tap(R.id.oq, R.id.ow);
        // Octal 17 is 1*8 + 7 = 15 in decimal.
        assertEquals("17", shown(R.id.ew));
        assertEquals("15", shown(R.id.eu));
    }
}
