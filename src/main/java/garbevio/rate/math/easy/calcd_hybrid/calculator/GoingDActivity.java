/*
 * Runs a tip-splitting calculator screen with four inputs (bill, number of people, tip amount, tip
 * percent) and two results (total and per-person share). Each input's text watcher acts only while
 * its own focus flag is set, and onFocusChange keeps those flags in step with the field the user
 * is in. Because of this, writes the code makes into other fields do not feed back: the bill and
 * percent watchers fill in the tip amount, and the tip amount watcher fills in the percent. Every
 * edit path ends in updateSumAndAverage. The noTip toggle leaves the tip out of the total and
 * hides the tip rows.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.google.androidx.api.listener.BaseAdEventListenerImpl;

import org.hipparchus.analysis.differentiation.BaseDataBack;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ConfigManager;
import unnamed.SecondaryStrings;

public class GoingDActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText billInput, peopleInput, tipAmountInput, tipPercentInput;
    /**
     * At most one of these flags is true at a time, and onFocusChange sets it. When the bill
     * watcher writes tipAmountInput, that field's watcher sees tipAmountFocused false and does
     * nothing, so no update loop forms.
     */
    private boolean billFocused, peopleFocused, tipAmountFocused, tipPercentFocused;
    private EditText focusedField;
    private TextView totalView, perPersonView;
    /**
     * When true, the total is the bill alone and the tip rows are hidden.
     */
    private boolean noTip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window, not resizing it, so the focused field stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.p);
        bindClickListeners();
        // Must run before addTextWatchers, which dereferences the input fields that are assigned
        // here.
        initViews();
        addTextWatchers();
        loadAdvertisement();
    }

    private void bindClickListeners() {
        // Sends the reset, back, no-tip toggle and four row views to onClick; tapping a row
        // focuses its input.
        bindClicks(new int[]{R.id.fx, R.id.k4, R.id.fd, R.id.l, R.id.m, R.id.n, R.id.o}, this);
    }

    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        // Requesting focus fires onFocusChange, which sets the matching flag before any typing
        // reaches the watchers.
        editText.requestFocus();
        // Puts the caret at the end so new digits are appended.
        editText.setSelection(editText.getText().toString().length());
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, 0);
    }

    private void initViews() {
        findViewById(R.id.hw).setBackgroundColor(ResourceUtils.getColor(R.color.e2));
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.e2), ResourceUtils.getColor(R.color.e2));

        findViewById(R.id.fx).setBackground(ResourceUtils.getDrawable(R.drawable.hj));
        findViewById(R.id.fx).setVisibility(View.VISIBLE);

        setPageTitle(R.string.f);
        billInput = findViewById(R.id.al);
        peopleInput = findViewById(R.id.am);
        tipAmountInput = findViewById(R.id.pj);
        tipPercentInput = findViewById(R.id.pk);

        totalView = findViewById(R.id.f_);
        perPersonView = findViewById(R.id.ao);

        // Without these listeners the focus flags never become true, and every watcher stays
        // inert.
        billInput.setOnFocusChangeListener(this);
        peopleInput.setOnFocusChangeListener(this);
        tipAmountInput.setOnFocusChangeListener(this);
        tipPercentInput.setOnFocusChangeListener(this);
    }

    private void addTextWatchers() {
        billInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Ignores writes made by code, for example the reset button clearing the bill.
                if (billFocused) {
                    try {
                        if (editable.toString().length() > 0) {
                            // A lone decimal point cannot be parsed, so nothing is recomputed
                            // until a digit follows.
                            if (!editable.toString().equals(".")) {
                                float tipAmount;
                                // The tip amount follows the percent in float math, for example
                                // bill 50 and percent 10 give 5.0. This is skipped when the
                                // percent is empty or the tip is turned off.
                                if (tipPercentInput.getText().toString().length() > 0 && !noTip) {
                                    tipAmount = (Float.parseFloat(editable.toString()) * Float.parseFloat(tipPercentInput.getText().toString())) / 100;
                                    tipAmountInput.setText(String.valueOf(tipAmount));
                                }
                                // Runs even when no tip was computed, so the total then uses
                                // whatever the tip amount field already holds.
                                updateSumAndAverage();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        peopleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (peopleFocused) {
                        // If the people count is cleared, the hint shows 2 and the per-person
                        // result is blanked, but the total is kept.
                        if (StringUtils.isNullOrEmpty(editable.toString())) {
                            peopleInput.setHint("2");
                            perPersonView.setText("");
                            return;
                        }
                        // Recomputes only when the bill has something parseable, because
                        // updateSumAndAverage needs it.
                        if (billInput.getText().toString().length() > 0 && !billInput.getText().toString().equals(".")) {
                            updateSumAndAverage();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        tipAmountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (tipAmountFocused) {
                    try {
                        if (editable.toString().length() > 0 && billInput.getText().toString().length() > 0) {
                            if (!editable.toString().equals(".") && !billInput.getText().toString().equals(".")) {
                                // The percent is derived back from the amount, for example tip 6
                                // on bill 40 gives (6/40)*100 = 15.0. Writing the percent does not
                                // retrigger its watcher, because tipPercentFocused is false here.
                                float tipPercent = (Float.parseFloat(editable.toString()) / Float.parseFloat(billInput.getText().toString())) * 100;
                                tipPercentInput.setText(String.valueOf(tipPercent));
                            }
                        }
                        // Called even when the tip field is empty, and then the total is just the
                        // bill.
                        updateSumAndAverage();
                    } catch (Exception ignored) {
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        tipPercentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (tipPercentFocused) {
                        if (StringUtils.isNullOrEmpty(editable.toString())) {
                            // Writing "0" re-enters this watcher at once while the field is still
                            // focused. With a bill of 50 that inner pass sets the tip amount to
                            // 0.0 and recomputes, and then the outer pass returns.
                            tipPercentInput.setText("0");
                            return;
                        }
                        if (billInput.getText().toString().length() > 0) {
                            if (!editable.toString().equals(".") && !billInput.getText().toString().equals(".")) {
                                // Tip amount is bill × percent / 100, for example 80 × 15 / 100 =
                                // 12.0.
                                float tipAmount = (Float.parseFloat(billInput.getText().toString()) * Float.parseFloat(editable.toString())) / 100;
                                tipAmountInput.setText(String.valueOf(tipAmount));
                            }
                        }
                        updateSumAndAverage();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

    }

    /**
     * The total is the bill plus the tip amount (unless noTip or the tip is empty). Per person is
     * that total divided by the people count, for example bill 50 plus tip 5 gives 55.0, and with
     * 2 people gives 27.5. Parsing the bill is outside the inner try, so a malformed bill is
     * caught only by the caller's handler.
     */
    private void updateSumAndAverage() {
        if (billInput.getText().toString().length() > 0) {
            if (!billInput.getText().toString().equals(".")) {
                double total = Double.parseDouble(billInput.getText().toString());
                if (!noTip && tipAmountInput.getText().toString().length() > 0)
                    total += Double.parseDouble(tipAmountInput.getText().toString());
                try {

                    // The total is written first, so it updates even if the per-person step then
                    // fails.
                    totalView.setText(String.valueOf(total));
                    // The people count must be a whole number. An empty or fractional count makes
                    // parseInt throw, and the per-person text keeps its old value.
                    double perPerson = Double.parseDouble(totalView.getText().toString()) / Integer.parseInt(peopleInput.getText().toString());
                    perPersonView.setText(String.valueOf(perPerson));

                } catch (Exception e) {
                }
            }

        }
    }

    private void loadAdvertisement() {
        // mAdvertisement is inherited from BaseActivity; it is bound to the banner view here and
        // set up as a banner with the shared key.
        mAdvertisement = findViewById(R.id.fy);
        mAdvertisement.setup(this, new BaseDataBack(SecondaryStrings.bannerAdKey, "", "", "").setAsBanner(),
                new BaseAdEventListenerImpl());

        // The container is shown and the banner refreshed only when the configuration flag is
        // true; otherwise it stays as laid out.
        if (ConfigManager.getValue("", Boolean.class)) {
            findViewById(R.id.b0).setVisibility(View.VISIBLE);
            mAdvertisement.refresh(true);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fd:
                // Flips the tip mode, swaps the toggle's drawable, and hides or shows the tip
                // amount and tip percent rows.
                noTip = !noTip;
                findViewById(R.id.m_).setBackground(ResourceUtils.getDrawable(noTip ? R.drawable.fo : R.drawable.hi));
                findViewById(R.id.n).setVisibility(noTip ? View.GONE : View.VISIBLE);
                findViewById(R.id.o).setVisibility(noTip ? View.GONE : View.VISIBLE);
                // Rebuilds the tip amount from the percent so it is current when the tip is turned
                // back on. It also runs when the tip is turned off, but the total then ignores it.
                if (billInput.getText().toString().length() > 0 && tipPercentInput.getText().toString().length() > 0) {
                    if (!tipPercentInput.getText().toString().equals(".") && !billInput.getText().toString().equals(".")) {
                        float tipAmount = (Float.parseFloat(billInput.getText().toString()) * Float.parseFloat(tipPercentInput.getText().toString())) / 100;
                        tipAmountInput.setText(String.valueOf(tipAmount));
                    }
                }
                updateSumAndAverage();
                break;

            case R.id.fx:
                // The bill is cleared first, so any watcher fired by the writes that follow finds
                // no bill and skips its recompute. Defaults are 2 people and a 10 percent tip.
                billInput.setText("");
                peopleInput.setText("2");
                tipAmountInput.setText("");
                tipPercentInput.setText("10");
                totalView.setText("");
                perPersonView.setText("");
                break;
            case R.id.l:
                focusAndShowKeyboard(billInput);
                break;
            case R.id.m:
                focusAndShowKeyboard(peopleInput);
                break;
            case R.id.n:
                focusAndShowKeyboard(tipAmountInput);
                break;
            case R.id.o:
                focusAndShowKeyboard(tipPercentInput);
                break;
            case R.id.k4:
                // Passing true has no effect, since onFinish simply finishes the activity.
                onFinish(true);
                break;
        }
    }

    @Override
    protected void onFinish(boolean animated) {
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // All flags are cleared on every change, including loss of focus, so a field that has lost
        // focus never keeps driving updates; focusedField changes only when focus is gained.
        billFocused = false;
        peopleFocused = false;
        tipAmountFocused = false;
        tipPercentFocused = false;
        if (hasFocus) {
            focusedField = (EditText) v;
            // Matched by view id, and exactly one flag is set for the four inputs.
            if (focusedField.getId() == billInput.getId())
                billFocused = true;
            else if (focusedField.getId() == peopleInput.getId()) {
                peopleFocused = true;
            } else if (focusedField.getId() == tipAmountInput.getId()) {
                tipAmountFocused = true;
            } else if (focusedField.getId() == tipPercentInput.getId()) {
                tipPercentFocused = true;
            }
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen pauses; the null check covers the case where the
        // views were never bound.
        InputMethodManager imm = (InputMethodManager) ApplicationEx.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (billInput != null)
            imm.hideSoftInputFromWindow(billInput.getWindowToken(), 0);
        super.onPause();
    }

}
