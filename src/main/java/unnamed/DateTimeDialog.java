/*
 * Dialog that lets the user pick a date and time for one AppItem in that item's time zone and
 * reports the choice. setModel must be called before show, since onCreate reads the model to seed
 * the calendar and fill the views. Clicking the date or time text opens a picker that edits the
 * shared calendar and refreshes the views. The cancel, reset and confirm buttons each notify the
 * listener once, dismiss the dialog and drop the listener, while cancelling the dialog reports
 * onDismissed instead.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeDialog extends AlertDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Holds the chosen moment; both pickers change it in place, and onConfirmed receives its time.
     */
    private Calendar calendar = Calendar.getInstance();
    private AppItem model;
    private DateTimeDialogListener listener;
    Context context;
    public interface DateTimeDialogListener {
        void onConfirmed(TimeZone zone, Date date);
        void onCancelled();
        void onReset();
        void onDismissed();
    }

    public DateTimeDialog(Context context) {
        super(context, R.style.dz);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
    }
    /**
     * Writes the model's description and packageName and the calendar's date and time as
     * DateTimeUtils formats them; onCreate must have set the content view first.
     */
    public void refreshViews() {
        ((TextView)findViewById(R.id.m2)).setText(model.description);
        ((TextView)findViewById(R.id.rq)).setText(model.packageName);
        ((TextView)findViewById(R.id.r6)).setText(DateTimeUtils.weekdayDateFormat.format(calendar.getTime()));
        ((TextView)findViewById(R.id.td)).setText(DateTimeUtils.timeFormat.format(calendar.getTime()));
    }
    public void setModel(AppItem model) {
        this.model = model;
    }
    public void setListener(DateTimeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bh:
                if(listener != null) {
                    listener.onCancelled();
                }
                // dismiss does not run the cancel listener, so onDismissed is not also called on
                // this path.
                dismiss();
                // Cleared so that any later callback from this dialog reaches no listener.
                listener = null;
                break;
            case R.id.bi:
                if(listener != null) {
                    listener.onReset();
                }
                dismiss();
                listener = null;
                break;
            case R.id.c0:
                if(listener != null) {
                    // model.iconUrl is used as a time zone ID; TimeZone.getTimeZone falls back to
                    // GMT for an ID it does not recognise.
                    listener.onConfirmed(TimeZone.getTimeZone(model.iconUrl), calendar.getTime());
                }
                dismiss();
                listener = null;
                break;
            case R.id.td:
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Opens a 24-hour time picker seeded with the calendar's current hour and minute.
                final TimePickerDialog timePickerDialog = new TimePickerDialog(context,  R.style.h6 ,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Keeps year, month and day and replaces hour and minute, leaving
                                // seconds as they were; picking 9:05 sets HOUR_OF_DAY to 9 and
                                // MINUTE to 5 on the same day.
                                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                        calendar.get(Calendar.DATE), hourOfDay, minute);
                                refreshViews();
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
                break;
            case R.id.r6:
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day  = calendar.get(Calendar.DATE);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.h6 ,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Month values are zero-based on both sides, as Calendar.MONTH is,
                                // and the time of day is kept.
                                calendar.set(year, monthOfYear, dayOfMonth);
                                refreshViews();
                            }
                        }, year, month, day);
                datePickerDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5);
        findViewById(R.id.bi).setOnClickListener(this);
        findViewById(R.id.bh).setOnClickListener(this);
        findViewById(R.id.c0).setOnClickListener(this);
        findViewById(R.id.r6).setOnClickListener(this);
        findViewById(R.id.td).setOnClickListener(this);

        // Routes back-press and outside-touch cancels to onCancel, which calls onDismissed.
        setOnCancelListener(this);
        // Seeds the calendar with the current time, converted by DateTimeUtils from the device
        // zone to the model's zone; a null model fails here.
        calendar.setTime(DateTimeUtils.convertNowTimeZone(TimeZone.getDefault(), TimeZone.getTimeZone(model.iconUrl)));
        refreshViews();
    }
}
