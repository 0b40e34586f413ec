package garbevio.rate.math.easy.calcd_hybrid.calculator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tip split as a person uses it: tap a row, type into its field, read total and share. */
@RunWith(RobolectricTestRunner.class)
public class GoingDActivityTest {
    private GoingDActivity activity = Robolectric.setupActivity(GoingDActivity.class);

    private void type(int row, int field, String text) {
        activity.findViewById(row).performClick();
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void billSplitWithTipNoTipAndReset() {
        type(R.id.l, R.id.al, "100");
        assertEquals("10.0", shown(R.id.pj));
        assertEquals("110.0", shown(R.id.f_));
        assertEquals("55.0", shown(R.id.ao));
        type(R.id.m, R.id.am, "4");
        assertEquals("27.5", shown(R.id.ao));
        type(R.id.o, R.id.pk, "20");
        assertEquals("20.0", shown(R.id.pj));
        assertEquals("30.0", shown(R.id.ao));
        type(R.id.n, R.id.pj, "5");
        assertEquals("5.0", shown(R.id.pk));
        assertEquals("105.0", shown(R.id.f_));

        activity.findViewById(R.id.fd).performClick();
        assertEquals("100.0", shown(R.id.f_));
        assertEquals("25.0", shown(R.id.ao));
        activity.findViewById(R.id.fd).performClick();
        assertEquals("105.0", shown(R.id.f_));

        activity.findViewById(R.id.fx).performClick();
        assertEquals("", shown(R.id.al));
        assertEquals("2", shown(R.id.am));
        assertEquals("10", shown(R.id.pk));
        assertEquals("", shown(R.id.f_));
    }

    @Test
    public void emptyFieldsAndZeroPeopleDoNotCrash() {
        type(R.id.l, R.id.al, "80");
        type(R.id.m, R.id.am, "0");
        assertEquals("88.0", shown(R.id.f_));
        type(R.id.m, R.id.am, "");
        assertEquals("2", ((EditText) activity.findViewById(R.id.am)).getHint().toString());
        type(R.id.l, R.id.al, "90"); // the tip and total follow the bill without people
        assertEquals("9.0", shown(R.id.pj));
        assertEquals("99.0", shown(R.id.f_));
        assertEquals("", shown(R.id.ao));
        type(R.id.o, R.id.pk, "");
        assertEquals("0", shown(R.id.pk));
        type(R.id.n, R.id.pj, "");
        activity.findViewById(R.id.fd).performClick();
        activity.findViewById(R.id.fd).performClick();
        assertEquals("0.0", shown(R.id.pj));
    }
}
