package garbevio.rate.math.easy.calcd_hybrid.page.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BMI on its keypad: height in cm, weight in kg, the value and its category; the keypad's limits. */
@RunWith(RobolectricTestRunner.class)
public class BmiTest {
    private PairedRateCalculatorActivity activity = Robolectric.setupActivity(PairedRateCalculatorActivity.class);

    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void heightAndWeightGiveBmiAndCategory() {
        // keys b6..be are 0..9, bu is "."; a leading 0 and a fourth integer digit are refused
        tap(R.id.b6, R.id.b7, R.id.bc, R.id.ba, R.id.ba);
        assertEquals("175", shown(R.id.ex));
        activity.findViewById(R.id.f0).requestFocus();
        tap(R.id.bu, R.id.bc, R.id.b6);
        assertEquals("70", shown(R.id.f0));
        assertEquals("22.9", shown(R.id.qs));
        assertEquals("Normal", shown(R.id.qr));

        tap(R.id.bu, R.id.ba);
        assertEquals("70.5", shown(R.id.f0));
        tap(R.id.hy, R.id.hy, R.id.hy, R.id.hy, R.id.bd, R.id.bd);
        assertEquals("88", shown(R.id.f0));
        assertEquals("28.7", shown(R.id.qs));
        assertEquals("Overweight", shown(R.id.qr));

        activity.findViewById(R.id.hy).performLongClick();
        assertEquals("", shown(R.id.f0));
        assertEquals("", shown(R.id.qs));
        tap(R.id.b_, R.id.ba);
        assertEquals("14.7", shown(R.id.qs));
        assertEquals("Underweight", shown(R.id.qr));
        tap(R.id.j8);
        assertEquals("", shown(R.id.ex));
        assertEquals("", shown(R.id.qs));
    }
}
