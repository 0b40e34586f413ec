/*
 * Exercises the settings screen through its views. Picking a reminder time must leave exactly one
 * alarm set for that time. The unit and value entries open dialogs that close once a choice or a
 * value is confirmed. Each dialog is found as the latest one Robolectric recorded, so every step
 * opens its dialog just before reading it.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Settings as a person uses them: reminder time, units and values. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity.
     */
    private SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void pickTime(int hour, int minute) {
        activity.findViewById(R.id.je).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Clicks the real positive button, so the dialog reports the updated time through its
        // normal listener.
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickedReminderTimeSchedulesTheAlarm() {
        pickTime(21, 15);
        pickTime(7, 30);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // Two picks leave one scheduled alarm, so the second pick replaces the first and does not
        // add another.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // The trigger time is read with a calendar in the default time zone, and the later pick,
        // 7:30, is the one that must remain.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("garbevio.rate.math.easy.calcd_hybrid.broadcast.action.alarm", intent.getAction());
        // With 0 as the default, a missing alarm_type extra fails the check instead of passing it.
        assertEquals(1, intent.getIntExtra("alarm_type", 0));
    }

    @Test
    public void unitListsAndValueDialogs() {
        assertEquals("cm", shown(R.id.rs));
        assertEquals("kg", shown(R.id.t9));
        activity.findViewById(R.id.jq).performClick();
        ListView units = ShadowDialog.getLatestDialog().findViewById(R.id.im);
        // Robolectric does not lay out the list, so populateItems creates the child views from the
        // adapter before they are counted.
        shadowOf(units).populateItems();
        assertEquals(3, units.getChildCount());
        assertEquals("st, lb", ((TextView) units.getChildAt(2).findViewById(R.id.m2)).getText().toString());
        shadowOf(units).performItemClick(2);
        // Choosing the third entry closes the unit dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.jc).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is found by walking the dialog window's view tree, not by id.
        EditText field = findEditText(input.getWindow().getDecorView());
        field.setText("180");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(input.isShowing());
    }

    /**
     * Searches depth-first in child order and returns the first EditText it meets, or null when
     * the tree holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
