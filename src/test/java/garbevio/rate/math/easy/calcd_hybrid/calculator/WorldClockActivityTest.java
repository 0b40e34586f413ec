/*
 * Adds cities to the world clock through its search dialog and checks the rows. Each row shows the
 * current time in its zone, a date and time chosen for one city converts every row, and added or
 * removed cities are still there after the activity is built again. start() rebuilds the activity
 * and returns its city list, which the other helpers read row by row. add() and pick() drive
 * dialogs found as the latest one Robolectric recorded.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Await;

@RunWith(RobolectricTestRunner.class)
public class WorldClockActivityTest {

    /**
     * Replaced by each start(), so add() and the row helpers act on whichever activity was built
     * last.
     */
    private WorldClockActivity activity;

    private ListView start() {
        activity = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        return activity.findViewById(R.id.im);
    }

    private void add(String search) throws Exception {
        activity.findViewById(R.id.b5).performClick();
        // The search dialog is taken as the most recent dialog, so no other dialog may open
        // between the click and this read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.search_text).setText(search);
        ListView found = dialog.findViewById(R.id.search_list);
        // The wait condition holds only when the results hold exactly one row, which is the row
        // clicked next.
        Await.until(() -> found.getCount() == 1);
        found.getAdapter().getView(0, null, found).performClick();
    }

    private View row(ListView cities, int position) {
        // Builds a new view from the adapter on each call, so a row read after an edit reflects
        // the adapter's current data.
        return cities.getAdapter().getView(position, null, cities);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String timeIn(String zone, Date date) {
        // HH is the 24-hour hour field, matching row text such as 20:00.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(date);
    }

    /**
     * The same varargs carry year, month and day for a date picker or hour and minute for a time
     * picker. The picker dialog is then cast to its own click listener, which both picker classes
     * are, and its positive-button handler is called directly.
     */
    private void pick(Dialog edit, int id, int... values) {
        edit.findViewById(id).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        if (picker instanceof DatePickerDialog) {
            ((DatePickerDialog) picker).updateDate(values[0], values[1], values[2]);
        } else {
            ((TimePickerDialog) picker).updateTime(values[0], values[1]);
        }
        ((DialogInterface.OnClickListener) picker).onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listsAddedCitiesConvertsAChosenTimeAndRemovesACity() throws Exception {
        ListView cities = start();
        add("tokyo");
        add("london");
        assertEquals(2, cities.getCount());
        for (int i = 0; i < 2; i++) {
            Date before = new Date();
            String shown = text(row(cities, i), R.id.td);
            String zone = i == 0 ? "Asia/Tokyo" : "Europe/London";
            // Two instants bracket the read, so the check still passes if the minute turns over
            // between taking the first instant and reading the row.
            assertTrue(shown, shown.equals(timeIn(zone, before)) || shown.equals(timeIn(zone, new Date())));
        }

        // 12:00 on 1 July in London (summer time, UTC+1) is 20:00 in Tokyo (UTC+9, no summer time).
        row(cities, 1).findViewById(R.id.i6).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("London", text(edit.getWindow().getDecorView(), R.id.m2));
        // The date picker counts months from 0, so 6 is the seventh month.
        pick(edit, R.id.r6, 2025, 6, 1);
        pick(edit, R.id.td, 12, 0);
        edit.findViewById(R.id.c0).performClick();
        // The Tokyo row changes as well, so every row is converted from the chosen London time,
        // not only the edited row.
        assertEquals("20:00", text(row(cities, 0), R.id.td));
        assertEquals("12:00", text(row(cities, 1), R.id.td));

        // A second start() builds a new activity, so both cities must come from stored data, and
        // London is now expected in the first row.
        cities = start();
        assertEquals(2, cities.getCount());
        assertEquals("London", text(row(cities, 0), R.id.tv));
        assertEquals("United Kingdom", text(row(cities, 0), R.id.r9));
        row(cities, 0).findViewById(R.id.i6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bi).performClick();
        // The count drops on the list of the running activity, without a restart.
        assertEquals(1, cities.getCount());

        cities = start();
        // The removal was stored, so a fresh activity lists only Tokyo.
        assertEquals(1, cities.getCount());
        assertEquals("Tokyo", text(row(cities, 0), R.id.tv));
    }

    @Test
    public void aCityIsListedOnce() throws Exception {
        ListView cities = start();
        add("paris");
        add("paris");
        // Adding a city that is already listed leaves the count at 1 and shows the toast checked
        // next.
        assertEquals(1, cities.getCount());
        assertEquals("This city is already listed", ShadowToast.getTextOfLatestToast());
        // Singapore matches as a city and as a country, and is offered once
        add("singapore");
        assertEquals(2, cities.getCount());
    }
}
