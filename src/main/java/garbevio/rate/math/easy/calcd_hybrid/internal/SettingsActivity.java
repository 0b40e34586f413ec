/*
 * Edits the stored height, weight, their display units and a daily reminder. Height and weight are
 * kept through CalcHelper in base units, metres and kilograms. refreshSummaries converts them into
 * the chosen units on every resume and after every dialog change. Unit choices are stored in
 * PrefStore as small ints: height uses 0 for cm and 1 for ft-in, and weight uses 0 for kg, 1 for
 * lb and 2 for st. Both refreshSummaries and OptionAdapter read these codes back. The reminder
 * taps keep the scheduled alarm, the on flag and the switch icon in step with each other.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CalcHelper;
import unnamed.DateTimeUtils;
import unnamed.DialogCallbacks;
import unnamed.DisplayUtils;
import unnamed.NumberFormatUtils;
import unnamed.NumberInputDialog;
import unnamed.PrefStore;
import unnamed.ResourceUtils;
import unnamed.StringConstants;
import unnamed.StringUtils;
import unnamed.TextInputDialog;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Height entry dialog. It is non-null only while one is held, and it is cleared on submit or
     * cancel so that the next tap builds a new one.
     */
    private NumberInputDialog numberInputDialog;
    /**
     * Last height unit dialog that was built. It is kept so that a tap while it is still showing
     * does not open a second one.
     */
    private Dialog heightUnitDialog;
    private Dialog weightUnitDialog;
    /**
     * Unit codes offered in the two unit dialogs, filled in setupViews with 0 and 1 for height and
     * 0 to 2 for weight. Because setupViews runs only from onCreate, each list is filled once per
     * activity instance.
     */
    private List<Integer> heightUnitValues = new ArrayList<>();
    private List<Integer> weightUnitValues = new ArrayList<>();
    /**
     * Weight entry dialog, with the same lifecycle as numberInputDialog: it is nulled on submit or
     * cancel.
     */
    private TextInputDialog textInputDialog;

    private void setupViews() {
        setPageTitle(R.string.fe);
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.e2), ResourceUtils.getColor(R.color.ei));
        weightUnitValues.add(0);
        weightUnitValues.add(1);
        weightUnitValues.add(2);
        heightUnitValues.add(0);
        heightUnitValues.add(1);
        // The switch icon mirrors CalcHelper.isReminderOn(); onClick redraws it the same way after
        // each toggle.
        findViewById(ImageView.class, R.id.gx)
                .setImageResource(CalcHelper.isReminderOn() ? R.drawable.g_ : R.drawable.gp);
    }

    private void bindClickListeners() {
        // Registers this activity for the seven ids that onClick handles. Any id missing from this
        // array never reaches onClick.
        bindClicks(new int[]{R.id.je, R.id.jd, R.id.jc, R.id.jq, R.id.ik,R.id.gx,R.id.kh}, this);
    }

    /**
     * Redraws every summary from stored state. The height label goes into rs and rt and the weight
     * label into t9 and tp. The stored height and weight are then converted into the chosen unit
     * and shown to one decimal, and finally the next alarm time is formatted into td. For example,
     * with weight unit 2 the single-value row l8 is hidden, and row l9 shows stones in t_ and the
     * pounds left over in t8.
     */
    private void refreshSummaries() {
        findViewById(TextView.class, R.id.rs).setText(CalcHelper.getHeightUnitLabel());
        findViewById(TextView.class, R.id.t9).setText(CalcHelper.getWeightUnitLabel());
        findViewById(TextView.class, R.id.rt).setText(CalcHelper.getHeightUnitLabel());
        findViewById(TextView.class, R.id.tp).setText(CalcHelper.getWeightUnitLabel());
        // Passes 0f as the fallback that CalcHelper uses when no value is stored.
        double height = CalcHelper.getHeightOrDefault(0f);
        double weight = CalcHelper.getWeightOrDefault(0f);
        // A weight code other than 0, 1 or 2 matches no branch, so the weight rows keep whatever
        // they showed before.
        int weightUnit = PrefStore.getInt(StringConstants.PREF_WEIGHT_UNIT, 0);
        if (weightUnit == 0) {// kg
            findViewById(R.id.l8).setVisibility(View.VISIBLE);
            findViewById(R.id.l9).setVisibility(View.GONE);
            findViewById(TextView.class, R.id.t7).setText(NumberFormatUtils.formatDecimals(weight, 1));
        } else if (weightUnit == 1) {// lb
            findViewById(R.id.l8).setVisibility(View.VISIBLE);
            findViewById(R.id.l9).setVisibility(View.GONE);
            findViewById(TextView.class, R.id.t7).setText(NumberFormatUtils.formatDecimals(CalcHelper.kgToPounds(weight), 1));
        } else if (weightUnit == 2) {// st
            findViewById(R.id.l8).setVisibility(View.GONE);
            findViewById(R.id.l9).setVisibility(View.VISIBLE);
            findViewById(TextView.class, R.id.t_).setText(NumberFormatUtils.formatDecimals(CalcHelper.toStones(weight), 1));
            findViewById(TextView.class, R.id.t8).setText(NumberFormatUtils.formatDecimals(CalcHelper.toPoundsRemainder(weight), 1));
        }
        // Only codes 0 and 1 are handled for height. Any other code leaves rows l4 and l5 and
        // their texts unchanged.
        int heightUnit = PrefStore.getInt(StringConstants.PREF_HEIGHT_UNIT, 0);
        if (heightUnit == 0) {// cm
            findViewById(R.id.l4).setVisibility(View.VISIBLE);
            findViewById(R.id.l5).setVisibility(View.GONE);
            findViewById(TextView.class, R.id.rr).setText(NumberFormatUtils.formatDecimals(CalcHelper.metersToCm(height), 1));
        } else if (heightUnit == 1) {// ft-in
            findViewById(R.id.l4).setVisibility(View.GONE);
            findViewById(R.id.l5).setVisibility(View.VISIBLE);
            findViewById(TextView.class, R.id.t1).setText(NumberFormatUtils.formatDecimals(CalcHelper.toFeet(height), 1));
            findViewById(TextView.class, R.id.t4).setText(NumberFormatUtils.formatDecimals(CalcHelper.toInchesRemainder(height), 1));
        }
        // The time is read back from CalcHelper rather than from the picker, so the summary shows
        // whatever CalcHelper reports as the next alarm.
        long nextAlarmTime = CalcHelper.getNextAlarmTime();
        findViewById(TextView.class, R.id.td).setText(DateTimeUtils.formatTime(nextAlarmTime));
    }

    /**
     * Builds a new height unit dialog only when none exists or the last one is no longer showing,
     * so repeated taps cannot stack dialogs. The isFinishing check keeps a dialog from opening
     * over an activity that is closing.
     */
    private void showHeightUnitDialog() {
        if (isFinishing()) {
            return;
        }
        if (heightUnitDialog == null || !heightUnitDialog.isShowing()) {
            heightUnitDialog = new Dialog(this, R.style.jo);
            View dialogView = View.inflate(this, R.layout.bu, null);
            // Hides view jl in the shared list layout bu, which both unit dialogs inflate.
            dialogView.findViewById(R.id.jl).setVisibility(View.GONE);
            heightUnitDialog.setCanceledOnTouchOutside(true);
            heightUnitDialog.setContentView(dialogView);
            ListView optionList = dialogView.findViewById(R.id.im);

            // Passing false makes OptionAdapter check rows against PREF_HEIGHT_UNIT.
            final OptionAdapter adapter = new OptionAdapter(heightUnitValues, false);
            optionList.setAdapter(adapter);
            optionList.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog is dismissed before the preference is written. Because it
                            // is not reused, the next tap builds a new one.
                            heightUnitDialog.dismiss();
                            // The second write wins and stores the position. Both agree only while
                            // each value in heightUnitValues equals its index.
                            PrefStore.putInt(StringConstants.PREF_HEIGHT_UNIT, heightUnitValues.get(position));
                            PrefStore.putInt(StringConstants.PREF_HEIGHT_UNIT, position);
                            // notifyDataSetChanged redraws the rows so the check mark follows the
                            // new code, and refreshSummaries converts the on-screen values into
                            // the new unit.
                            adapter.notifyDataSetChanged();
                            refreshSummaries();
                        }
                    });
            heightUnitDialog.show();
        }
    }

    /**
     * Weight counterpart of showHeightUnitDialog, with the same guards against a finishing
     * activity and a dialog that is already showing.
     */
    private void showWeightUnitDialog() {
        if (isFinishing()) {
            return;
        }
        if (weightUnitDialog == null || !weightUnitDialog.isShowing()) {
            weightUnitDialog = new Dialog(this, R.style.jo);
            View dialogView = View.inflate(this, R.layout.bu, null);
            dialogView.findViewById(R.id.jl).setVisibility(View.GONE);
            weightUnitDialog.setCanceledOnTouchOutside(true);
            weightUnitDialog.setContentView(dialogView);
            ListView optionList = dialogView.findViewById(R.id.im);

            // Passing true makes OptionAdapter check rows against PREF_WEIGHT_UNIT and label them
            // with weight unit names.
            final OptionAdapter adapter = new OptionAdapter(weightUnitValues, true);
            optionList.setAdapter(adapter);
            optionList.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            weightUnitDialog.dismiss();
                            // The position write that follows is the one kept; it matches the
                            // value only while weightUnitValues holds its own indices.
                            PrefStore.putInt(StringConstants.PREF_WEIGHT_UNIT, weightUnitValues.get(position));
                            PrefStore.putInt(StringConstants.PREF_WEIGHT_UNIT, position);
                            // Redraws the check marks, then re-renders the summaries. For example,
                            // after picking code 2 the screen switches to the stones-and-pounds
                            // row l9.
                            adapter.notifyDataSetChanged();
                            refreshSummaries();
                        }
                    });
            weightUnitDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Works as a toggle. When the reminder is off, it schedules the daily alarm before
            // flipping the flag; when it is on, it cancels the alarm first. The icon is then drawn
            // from the flipped flag.
            case R.id.gx:
            {
                if (!CalcHelper.isReminderOn()) {
                    CalcHelper.scheduleDailyAlarmNow();
                } else {
                    CalcHelper.cancelAlarm();
                }
                CalcHelper.toggleReminder();
                findViewById(ImageView.class, R.id.gx)
                        .setImageResource(CalcHelper.isReminderOn() ?R.drawable.g_ : R.drawable.gp);
            }
            break;
            case R.id.je:
            {
                // Seeds the picker with the hour and minute of the stored next alarm time, read in
                // the device's default time zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(CalcHelper.getNextAlarmTime());
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The final true argument asks for a 24-hour picker. The listener writes into the
                // same Calendar that seeded it.
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        this, R.style.h6, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Keeps the year, month and day of the stored alarm and replaces only the
                        // hour and minute; seconds and milliseconds carry over unchanged. For
                        // example, if the stored time is 07:30 on some date and 21:05 is picked,
                        // 21:05 is saved on that same date.
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
                        CalcHelper.saveAlarmTime(calendar.getTimeInMillis());
                        refreshSummaries();
                        // The alarm is rescheduled for the picked hour and minute whether or not
                        // the reminder was on, and the flag is brought into line just below.
                        CalcHelper.cancelAlarm();
                        CalcHelper.scheduleAlarm(hourOfDay,minute);
                        // The reminder is now on: the flag is set if it was not, and the switch
                        // icon redrawn.
                        if (!CalcHelper.isReminderOn()) {
                            CalcHelper.toggleReminder();
                        }
                        findViewById(ImageView.class, R.id.gx)
                                .setImageResource(CalcHelper.isReminderOn() ? R.drawable.g_ : R.drawable.gp);
                    }
                }, hourOfDay, minute, true);
                timePickerDialog.show();
            }
            break;

            case R.id.ik:// height unit
            {
                showHeightUnitDialog();
            }
            break;
            case R.id.jq:// 单位选择
            {
                showWeightUnitDialog();
            }
            break;

            // Opens the height entry dialog only when none is held. The callbacks null the field
            // on cancel or submit, so a later tap can build another.
            case R.id.jc:
            {
                if (isFinishing()) {
                    return;
                }
                if (this.numberInputDialog == null) {

                    numberInputDialog = new NumberInputDialog(this);
                    numberInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    numberInputDialog.setTitle(ResourceUtils.getString(R.string.bo));
                    numberInputDialog.setAllowEmpty(true);
                    numberInputDialog.setMaxLines(4);
                    numberInputDialog.setPositiveText(ResourceUtils.getString(R.string.ge));
                    numberInputDialog
                            .setDialogListener(
                                    new DialogCallbacks.DialogListener() {

                                        @Override
                                        public void onCancel() {
                                            numberInputDialog = null;
                                        }

                                        @Override
                                        public void onCancel(EditText editText) {
                                            numberInputDialog = null;
                                        }

                                        @Override
                                        public void onSubmit(EditText editText) {
                                            // The height comes in the unit shown (cm, or feet for
                                            // ft-in) and is kept in metres by saveHeight, which is
                                            // what holds the height.
                                            String text = editText.getText().toString();
                                            // Empty or non-numeric text skips the save but still
                                            // closes the dialog and refreshes the screen, leaving
                                            // the stored height as it was.
                                            if (StringUtils.isNumeric(text)) {
                                                double value = Double.parseDouble(text);
                                                // The unit is read at submit time. Under unit 1 the
                                                // number is passed as decimal feet after being
                                                // narrowed to float, so 5.5 means five and a half
                                                // feet. Any other code treats the number as
                                                // centimetres.
                                                CalcHelper.saveHeight(PrefStore.getInt(StringConstants.PREF_HEIGHT_UNIT, 0) == 1
                                                        ? CalcHelper.feetFloatToMeters((float) value) : CalcHelper.cmToMeters(value));
                                            }
                                            numberInputDialog.dismiss();
                                            numberInputDialog = null;
                                            refreshSummaries();
                                        }
                                    });
                    numberInputDialog.setCanceledOnTouchOutside(true);
                    numberInputDialog.show();
                }
            }
            break;

            case R.id.jd:
            {
                if (isFinishing()) {
                    return;
                }
                // Opens the weight entry dialog only when none is held, with the same
                // null-on-close lifecycle as the height dialog.
                if (textInputDialog == null) {

                    textInputDialog = new TextInputDialog(this);
                    textInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    textInputDialog.setTitle(ResourceUtils.getString(R.string.bo));
                    textInputDialog.setMaxLines(4);
                    textInputDialog.setAllowEmpty(true);
                    textInputDialog.setPositiveText(ResourceUtils.getString(R.string.ge));
                    textInputDialog
                            .setDialogListener(
                                    new DialogCallbacks.DialogListener() {
                                        @Override
                                        public void onCancel() {
                                            textInputDialog = null;
                                        }

                                        @Override
                                        public void onCancel(EditText editText) {
                                            textInputDialog = null;
                                        }

                                        @Override
                                        public void onSubmit(EditText editText) {
                                            // The weight comes in the unit shown (kg, lb, or stones
                                            // for st-lb) and is kept in kg by saveWeight, which is
                                            // what holds the weight.
                                            String text = editText.getText().toString();
                                            // Empty or non-numeric text leaves the weight
                                            // unchanged. Otherwise code 2 treats the whole number
                                            // as stones (10.5 means ten and a half stones), code 1
                                            // treats it as pounds, and any other code passes it
                                            // through as kilograms.
                                            if (StringUtils.isNumeric(text)) {
                                                double value = Double.parseDouble(text);
                                                int weightUnit = PrefStore.getInt(StringConstants.PREF_WEIGHT_UNIT, 0);
                                                CalcHelper.saveWeight(weightUnit == 2 ? CalcHelper.stonesToKg(value)
                                                        : weightUnit == 1 ? CalcHelper.poundsToKg(value) : value);
                                            }
                                            textInputDialog.dismiss();
                                            textInputDialog = null;
                                            refreshSummaries();
                                        }
                                    });
                    textInputDialog.setCanceledOnTouchOutside(true);
                    textInputDialog.show();
                }
            }
            break;
            // Only turns the reminder on and does nothing when it is already on, unlike gx, which
            // switches both ways. The icon is set straight to the on image rather than read back
            // from the flag.
            case R.id.kh:
            {
                if (!CalcHelper.isReminderOn()) {
                    CalcHelper.scheduleDailyAlarmNow();
                    CalcHelper.toggleReminder();
                    findViewById(ImageView.class, R.id.gx)
                            .setImageResource(R.drawable.g_);
                }
            }
            break;
            
        }
    }

    /**
     * Lists option values with a check mark on the one matching the stored preference. With
     * forWeightUnit true it checks PREF_WEIGHT_UNIT, otherwise PREF_HEIGHT_UNIT.
     */
    class OptionAdapter extends BaseAdapter {
        /**
         * The constructor replaces this with the list it is given, so the adapter reads the
         * activity's own heightUnitValues or weightUnitValues list.
         */
        private List<Integer> values = new ArrayList<>();
        private boolean forWeightUnit = true;

        public OptionAdapter(List<Integer> values, boolean forWeightUnit) {
            this.values = values;
            this.forWeightUnit = forWeightUnit;
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, which equal the unit codes only while each list holds its own
            // indices.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row from layout bv on each call. The label comes from the unit code
            // stored at that position, not from the position itself.
            View rowView = View.inflate(SettingsActivity.this, R.layout.bv, null);
            TextView labelView = rowView.findViewById(R.id.m2);
            ImageView checkView = rowView.findViewById(R.id.gi);
            labelView.setText(forWeightUnit ? CalcHelper.getWeightUnitLabelFor(values.get(position)) : CalcHelper.getHeightUnitLabelFor(values.get(position)));
            if (forWeightUnit) {
                // Compares the stored code with the row's code, so exactly one row is checked when
                // the stored code is in the list, and none is checked otherwise.
                if (PrefStore.getInt(StringConstants.PREF_WEIGHT_UNIT, 0) == values.get(position)) {
                    checkView.setImageResource(R.drawable.gy);
                } else {
                    checkView.setImageResource(R.drawable.h0);
                }

            } else {
                if (PrefStore.getInt(StringConstants.PREF_HEIGHT_UNIT, 0) == values.get(position)) {
                    checkView.setImageResource(R.drawable.gy);
                } else {
                    checkView.setImageResource(R.drawable.h0);
                }
            }
            return rowView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews and bindClickListeners look up views.
        setContentView(R.layout.g);
        setupViews();
        bindClickListeners();
    }

    @Override
    protected void onFinish(boolean animated) {
      
        finish();
    }

    @Override
    protected void onResume() {
        // Runs refreshSummaries on every resume, so values changed elsewhere appear when the user
        // comes back to this screen.
        super.onResume();
        refreshSummaries();
    }
}
