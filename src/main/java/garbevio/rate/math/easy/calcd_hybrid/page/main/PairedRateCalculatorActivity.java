/*
 * Drives a height-and-weight entry screen whose result comes from CalcHelper.bmi, with text
 * entered only through on-screen keypad buttons. Six EditText fields cover centimetres, feet and
 * inches for height, and either one weight field or a stones-and-pounds pair for weight; stored
 * unit preferences decide which groups are visible. Each field's TextWatcher rebuilds the shared
 * height or weight value through CalcHelper converters and then calls recalculate, which either
 * shows the result and its category or clears them. refreshInputFields rewrites the visible fields
 * from the stored height and the in-memory weight, and because the watchers are attached first,
 * that rewrite also reruns the calculation. Keypad clicks go through appendToFocusedField,
 * deleteCharBeforeCursor and clearAllFields, so every edit reaches the same watchers.
 */
package garbevio.rate.math.easy.calcd_hybrid.page.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import com.google.androidx.api.listener.BaseAdEventListenerImpl;

import org.hipparchus.analysis.differentiation.BaseDataBack;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.CalcHelper;
import unnamed.ConfigManager;
import unnamed.DisplayUtils;
import unnamed.FlurryLogger;
import unnamed.NumberFormatUtils;
import unnamed.PrefStore;
import unnamed.ResourceUtils;
import unnamed.SecondaryStrings;
import unnamed.StringConstants;
import unnamed.StringUtils;
import unnamed.UnitPickerMenu;

public class PairedRateCalculatorActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Height after conversion by a CalcHelper converter from whichever height unit is active; 0
     * means no usable height, and recalculate treats it as missing. The three height watchers and
     * refreshInputFields write it.
     */
    private double height = 0;
    /**
     * Weight after conversion through CalcHelper from the active weight unit. Only the watchers
     * write it, so it survives a unit switch, and refreshInputFields re-renders it in the new unit
     * instead of reloading it.
     */
    private double weight = 0;
    /**
     * Last computed result. It is reset to 0 whenever height or weight is not positive, and it is
     * passed to CalcHelper.isAlwaysValid to decide whether j8 is enabled.
     */
    private double bmi = 0;
    /**
     * Guards the page-view log in onClick so it fires only on the first click of this activity
     * instance that reaches the end of onClick.
     */
    private boolean usageReported = false;

    /**
     * The six keypad-driven inputs; initViews walks this array to pass each one to
     * ActivityUtils.disableSoftInput.
     */
    private int[] inputFieldIds = new int[]{R.id.ex, R.id.ey, R.id.ez, R.id.f0, R.id.f2, R.id.f1};
    /**
     * Watches the single weight field f0, whose unit depends on PREF_WEIGHT_UNIT, which is read
     * again on every change.
     */
    private TextWatcher weightWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reset first so that an empty field or a leading-dot entry leaves weight at 0, and
            // recalculate then clears the result.
            weight = 0;
            if (TextUtils.isEmpty(s)) {
                // The tj view is shown while the field is empty and hidden as soon as anything is
                // typed.
                PairedRateCalculatorActivity.this.findViewById(R.id.tj).setVisibility(View.VISIBLE);
            } else {
                PairedRateCalculatorActivity.this.findViewById(R.id.tj).setVisibility(View.GONE);
                // Text starting with "." is not parsed; for example ".5" leaves weight at 0 until
                // the text no longer begins with a dot.
                if (s.toString().indexOf(".") != 0) {
                    // Unit 1 converts the typed number with CalcHelper.poundsToKg. Any other unit
                    // takes the number as typed; refreshInputFields hides this field for unit 2.
                    int weightUnit = PrefStore.getInt(StringConstants.PREF_WEIGHT_UNIT, 0);
                    if (weightUnit == 1) {
                        PairedRateCalculatorActivity.this.weight = CalcHelper.poundsToKg(Double.valueOf(s.toString()));

                    } else {
                        PairedRateCalculatorActivity.this.weight = Double.valueOf(s.toString());

                    }
                }
            }
            PairedRateCalculatorActivity.this.recalculate();
        }
    };

    /**
     * Pounds half of the stones-and-pounds pair. Each watcher in the pair rereads the other field,
     * so weight always reflects both fields together.
     */
    private TextWatcher poundsWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            weight = 0;
            String stones = PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.f2).getText().toString();
            String pounds = s.toString();
            // Empty or non-numeric parts count as 0, so "10" stones with an empty pounds field
            // gives stonesToKg(10) + poundsToKg(0). Both parts are parsed through Float, so they
            // carry float precision before being widened to double.
            double dStones = !TextUtils.isEmpty(stones) && StringUtils.isNumeric(stones) ? Float.valueOf(stones) : 0.0;
            double dPounds = !TextUtils.isEmpty(pounds) && StringUtils.isNumeric(pounds) ? Float.valueOf(pounds) : 0.0;
            PairedRateCalculatorActivity.this.weight = CalcHelper.stonesToKg(dStones) + CalcHelper.poundsToKg(dPounds);
            PairedRateCalculatorActivity.this.recalculate();
        }
    };

    /**
     * Stones half of the pair, mirroring poundsWatcher with the roles swapped: the pounds text is
     * read from f1 and the stones text arrives as s.
     */
    private TextWatcher stonesWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PairedRateCalculatorActivity.this.weight = 0;
            String pounds = PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.f1).getText().toString();
            String stones = s.toString();
            double dStones = !TextUtils.isEmpty(stones) && StringUtils.isNumeric(stones) ? Float.valueOf(stones) : 0.0;
            double dPounds = !TextUtils.isEmpty(pounds) && StringUtils.isNumeric(pounds) ? Float.valueOf(pounds) : 0.0;
            // Example: stones "10" and pounds "7" give stonesToKg(10.0) + poundsToKg(7.0). The sum
            // replaces weight outright rather than adding to its previous value.
            PairedRateCalculatorActivity.this.weight = CalcHelper.stonesToKg(dStones) + CalcHelper.poundsToKg(dPounds);
            PairedRateCalculatorActivity.this.recalculate();
        }
    };

    /**
     * Feet field ey; height is rebuilt from the feet typed here plus the inches currently in ez.
     */
    private TextWatcher feetWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PairedRateCalculatorActivity.this.height = 0;
            String inches = PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.ez).getText().toString();
            String feet = s.toString();
            // Parsed as float; an empty or non-numeric field contributes 0, so feet "5" with an
            // empty inches field yields feetToMeters(5) alone.
            float dInches = !TextUtils.isEmpty(inches) && StringUtils.isNumeric(inches) ? Float.valueOf(inches) : 0;
            float dFeet = !TextUtils.isEmpty(feet) && StringUtils.isNumeric(feet) ? Float.valueOf(feet) : 0;
            PairedRateCalculatorActivity.this.height = CalcHelper.feetToMeters(dFeet) + CalcHelper.inchesToMeters(dInches);
            PairedRateCalculatorActivity.this.recalculate();
        }
    };

    /**
     * Inches field ez, the twin of feetWatcher; whichever of the two fires, height comes out from
     * both fields combined.
     */
    private TextWatcher inchesWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PairedRateCalculatorActivity.this.height = 0;
            String feet = PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.ey).getText().toString();
            String inches = s.toString();
            float dFeet = !TextUtils.isEmpty(feet) && StringUtils.isNumeric(feet) ? Float.valueOf(feet) : 0;
            float dInches = !TextUtils.isEmpty(inches) && StringUtils.isNumeric(inches) ? Float.valueOf(inches) : 0;
            PairedRateCalculatorActivity.this.height = CalcHelper.feetToMeters(dFeet) + CalcHelper.inchesToMeters(dInches);
            PairedRateCalculatorActivity.this.recalculate();
        }
    };
    /**
     * Centimetre field ex, the only height input when PREF_HEIGHT_UNIT is not 1.
     */
    private TextWatcher centimetersWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PairedRateCalculatorActivity.this.height = 0;
            if (TextUtils.isEmpty(s)) {
                // The t3 view is shown while the field is empty and hidden otherwise.
                PairedRateCalculatorActivity.this.findViewById(R.id.t3).setVisibility(View.VISIBLE);
            } else {
                // Leading-dot text such as ".5" is skipped and leaves height at 0, so recalculate
                // shows no result.
                if (s.toString().indexOf(".") != 0) {
                    PairedRateCalculatorActivity.this.height = CalcHelper.cmToMeters(Double.valueOf(s.toString()));
                }
                PairedRateCalculatorActivity.this.findViewById(R.id.t3).setVisibility(View.GONE);
            }
            PairedRateCalculatorActivity.this.recalculate();
        }
    };

    /**
     * Configures the ad view fy as a banner. b0 is made visible and the ad is refreshed only when
     * the boolean read through ConfigManager is true.
     */
    private void setupAdvertisement() {
        this.mAdvertisement = this.findViewById(R.id.fy);
        this.mAdvertisement.setup(this, new BaseDataBack(SecondaryStrings.stringConstant1, "", "", "").setAsBanner(), new BaseAdEventListenerImpl());
        if (ConfigManager.getValue("", Boolean.class).booleanValue()) {
            this.findViewById(R.id.b0).setVisibility(View.VISIBLE);
            this.mAdvertisement.refresh(true);
        }
    }

    /**
     * Sends keypad text to whichever input holds focus, checking the fields in a fixed order; if
     * none is focused, the press is dropped.
     */
    private void appendToFocusedField(String str) {
        if (this.findViewById(R.id.f0).hasFocus()) {
            this.appendToField(str, R.id.f0);
        } else if (this.findViewById(R.id.ex).hasFocus()) {
            this.appendToField(str, R.id.ex);
        } else if (this.findViewById(R.id.ey).hasFocus()) {
            this.appendToField(str, R.id.ey);
        } else if (this.findViewById(R.id.ez).hasFocus()) {
            this.appendToField(str, R.id.ez);
        } else if (this.findViewById(R.id.f2).hasFocus()) {
            this.appendToField(str, R.id.f2);
        } else if (this.findViewById(R.id.f1).hasFocus()) {
            this.appendToField(str, R.id.f1);
        }
    }

    // Inserts a keypad entry into the field while keeping the value to a few integer digits
    private void appendToField(String text, int fieldId) {
        // Empty keypad text is ignored.
        if (!TextUtils.isEmpty(text)) {
            String existingText = this.findViewById(EditText.class, fieldId).getText().toString();
            // Once the field starts with the hi string resource, further input is refused unless
            // the field already contains the gu string or the new text is gu itself.
            if (!TextUtils.isEmpty(existingText) && existingText.startsWith(ResourceUtils.getString(R.string.hi)) && !existingText.contains(ResourceUtils.getString(R.string.gu)) && !text.equals(ResourceUtils.getString(R.string.gu))) {
                return;
            }
            // For a non-empty field, the limits below depend on whether the text already contains
            // a ".".
            if (!existingText.equals("")) {
                int dot = existingText.indexOf(".");
                if (dot == -1) {
                    // Without a dot, a digit is accepted only while the value is at most 99, which
                    // keeps the integer part to three digits. For example, "99" accepts a third
                    // digit, while "120" refuses one but still accepts ".".
                    double value = Double.parseDouble(existingText);
                    if (text.equals(".")) {
                        this.insertAtCursor(text, fieldId);
                    } else if (value <= 99) {
                        this.insertAtCursor(text, fieldId);
                    }
                } else if (!existingText.equals(".") && !text.equals(".")) {
                    // A caret after the dot edits the fraction and is allowed while the value is
                    // at most 999.9; a caret at or before the dot is allowed only while the value
                    // is at most 99. Example: "150.5" takes digits after the dot but not before
                    // it, while "12.5" takes them on either side.
                    if (Double.parseDouble(existingText) <= 999.9) {
                        int caret = this.findViewById(EditText.class, fieldId).getSelectionStart();
                        if (caret > dot) {
                            this.insertAtCursor(text, fieldId);
                        } else if (caret <= dot && Double.parseDouble(existingText) <= 99) {
                            this.insertAtCursor(text, fieldId);
                        }
                    }
                } else if (existingText.equals(".") && !text.equals(".")) {
                    this.insertAtCursor(text, fieldId);
                }
            } else {
                // An empty field refuses the hi and gu strings as its first entry; anything else
                // is inserted.
                if (!(text.equals(ResourceUtils.getString(R.string.hi)) || text.equals(ResourceUtils.getString(R.string.gu)))) {
                    this.insertAtCursor(text, fieldId);
                }
            }
        }
    }

    /**
     * Attaches the focus and text listeners, then calls refreshInputFields, whose setText calls
     * run through the watchers and fill height and weight.
     */
    private void initViews() {
        for (int i = 0; i < this.inputFieldIds.length; ++i) {
            // Each of the six fields is passed to ActivityUtils.disableSoftInput; every text
            // change in this class comes from keypad clicks.
            ActivityUtils.disableSoftInput(this, this.findViewById(EditText.class, this.inputFieldIds[i]));
        }

        this.height = CalcHelper.getHeightOrDefault(0.0f);
        this.findViewById(R.id.hw).setBackgroundColor(ResourceUtils.getColor(R.color.dm));
        this.findViewById(TextView.class, R.id.m2).setText(ResourceUtils.getString(R.string.as));
        // A long press on the delete key hy clears the focused field entirely, while a short press
        // removes one character through onClick.
        this.findViewById(R.id.hy).setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (PairedRateCalculatorActivity.this.findViewById(R.id.ex).hasFocus()) {
                    PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.ex).setText("");
                } else if (PairedRateCalculatorActivity.this.findViewById(R.id.f0).hasFocus()) {
                    PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.f0).setText("");
                } else if (PairedRateCalculatorActivity.this.findViewById(R.id.ey).hasFocus()) {
                    PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.ey).setText("");
                } else if (PairedRateCalculatorActivity.this.findViewById(R.id.ez).hasFocus()) {
                    PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.ez).setText("");
                } else if (PairedRateCalculatorActivity.this.findViewById(R.id.f1).hasFocus()) {
                    PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.f1).setText("");
                } else if (PairedRateCalculatorActivity.this.findViewById(R.id.f2).hasFocus()) {
                    PairedRateCalculatorActivity.this.findViewById(EditText.class, R.id.f2).setText("");
                }

                // Returning true consumes the long press, so no click is delivered for it.
                return true;
            }
        });
        // ex gets focus first; refreshInputFields may then move focus to an empty height field or
        // to the weight input.
        this.findViewById(R.id.ex).requestFocus();
        this.findViewById(EditText.class, R.id.ex).setOnFocusChangeListener(this);
        this.findViewById(EditText.class, R.id.ez).setOnFocusChangeListener(this);
        this.findViewById(EditText.class, R.id.ey).setOnFocusChangeListener(this);
        this.findViewById(EditText.class, R.id.f0).setOnFocusChangeListener(this);
        this.findViewById(EditText.class, R.id.f2).setOnFocusChangeListener(this);
        this.findViewById(EditText.class, R.id.f1).setOnFocusChangeListener(this);
        // The watchers are attached before refreshInputFields, so its setText calls flow through
        // them and set height and weight.
        this.findViewById(EditText.class, R.id.f0).addTextChangedListener(this.weightWatcher);
        this.findViewById(EditText.class, R.id.f1).addTextChangedListener(this.poundsWatcher);
        this.findViewById(EditText.class, R.id.f2).addTextChangedListener(this.stonesWatcher);
        this.findViewById(EditText.class, R.id.ey).addTextChangedListener(this.feetWatcher);
        this.findViewById(EditText.class, R.id.ez).addTextChangedListener(this.inchesWatcher);
        this.findViewById(EditText.class, R.id.ex).addTextChangedListener(this.centimetersWatcher);
        this.refreshInputFields();
    }

    /**
     * Inserts at the selection start. The hi string is refused at position 0, so it can never
     * become the first character.
     */
    private void insertAtCursor(String text, int fieldId) {
        int caret = this.findViewById(EditText.class, fieldId).getSelectionStart();
        if (caret >= 1 || !text.equals(ResourceUtils.getString(R.string.hi))) {
            this.findViewById(EditText.class, fieldId).getEditableText().insert(caret, text);
        }
    }

    private void bindClickListeners() {
        // The ids cover the unit labels and pickers, keypad keys b6 to be, bu, delete hy, clear
        // j8, and qr. qr has no case in onClick, so tapping it only triggers the first-click log.
        this.bindClicks(new int[]{R.id.tn, R.id.t6, R.id.t5, R.id.tm, R.id.mu, R.id.mv, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b_, R.id.ba, R.id.bb, R.id.bc, R.id.bd, R.id.be, R.id.bu, R.id.hy, R.id.j8, R.id.qr}, this);
    }

    /**
     * Called after refreshInputFields in onResume. When getHeightOrDefault returns something other
     * than the -1 default, a height is stored, and focus moves to the first weight input: stones
     * f2 for unit 2, otherwise f0.
     */
    private void focusDefaultField() {
        double storedHeight = CalcHelper.getHeightOrDefault(-1.0f);
        if (-1.0 != storedHeight) {
            int weightUnit = PrefStore.getInt(StringConstants.PREF_WEIGHT_UNIT, 0);
            if (weightUnit == 2) {
                this.findViewById(EditText.class, R.id.f2).requestFocus();
            } else {
                this.findViewById(EditText.class, R.id.f0).requestFocus();
            }
        }
    }

    /**
     * Detaches the same watcher instances that initViews attached, so later text changes no longer
     * call recalculate.
     */
    private void removeTextWatchers() {
        this.findViewById(EditText.class, R.id.f0).removeTextChangedListener(this.weightWatcher);
        this.findViewById(EditText.class, R.id.f1).removeTextChangedListener(this.poundsWatcher);
        this.findViewById(EditText.class, R.id.f2).removeTextChangedListener(this.stonesWatcher);
        this.findViewById(EditText.class, R.id.ey).removeTextChangedListener(this.feetWatcher);
        this.findViewById(EditText.class, R.id.ez).removeTextChangedListener(this.inchesWatcher);
        this.findViewById(EditText.class, R.id.ex).removeTextChangedListener(this.centimetersWatcher);
    }

    /**
     * Rebuilds the visible inputs. Height is reloaded through CalcHelper, but weight keeps its
     * in-memory value so it can be shown again in a newly chosen unit.
     */
    private void refreshInputFields() {
        this.height = CalcHelper.getHeightOrDefault(0.0f);
        // Height unit 1 shows the feet-and-inches group kd; any other value shows the centimetre
        // group k_.
        if (PrefStore.getInt(StringConstants.PREF_HEIGHT_UNIT, 0) == 1) {
            this.findViewById(R.id.kd).setVisibility(View.VISIBLE);
            this.findViewById(R.id.k_).setVisibility(View.GONE);
            if (this.height == 0.0) {
                // With no stored height, both fields are cleared and the feet field takes focus.
                this.findViewById(EditText.class, R.id.ey).setText("");
                this.findViewById(EditText.class, R.id.ez).setText("");
                this.findViewById(EditText.class, R.id.ey).requestFocus();
            } else {
                double feet = CalcHelper.toFeet(this.height);
                double inches = CalcHelper.toInchesRemainder(this.height);
                // Each setText fires a watcher. feetWatcher first sees the old inches text, and
                // inchesWatcher then rebuilds height from both new values.
                this.findViewById(EditText.class, R.id.ey).setText(NumberFormatUtils.formatDecimals(feet, 1));
                this.findViewById(EditText.class, R.id.ez).setText(NumberFormatUtils.formatDecimals(inches, 1));
            }
        } else {
            this.findViewById(R.id.kd).setVisibility(View.GONE);
            this.findViewById(R.id.k_).setVisibility(View.VISIBLE);
            if (this.height == 0.0) {
                this.findViewById(EditText.class, R.id.ex).setText("");
                this.findViewById(EditText.class, R.id.ex).requestFocus();
            } else {
                // A stored height goes through metersToCm, is shown to one decimal, and
                // centimetersWatcher then parses that text back into height.
                double centimeters = CalcHelper.metersToCm(this.height);
                this.findViewById(EditText.class, R.id.ex).setText(NumberFormatUtils.formatDecimals(centimeters, 1));
            }
        }

        int weightUnit = PrefStore.getInt(StringConstants.PREF_WEIGHT_UNIT, 0);
        // Weight unit 2 shows the stones-and-pounds group l1; units 0 and 1 share the single field
        // f0, with the label tm switched between ea and ed.
        if (weightUnit == 2) {
            this.findViewById(R.id.l1).setVisibility(View.VISIBLE);
            this.findViewById(R.id.kf).setVisibility(View.GONE);
            if (this.weight == 0.0) {
                this.findViewById(EditText.class, R.id.f2).setText("");
                this.findViewById(EditText.class, R.id.f1).setText("");
                // Focus moves to the weight input only when height is already known, so an empty
                // height field keeps the focus it was given above.
                if (this.height != 0.0) {
                    this.findViewById(EditText.class, R.id.f2).requestFocus();
                }
            } else {
                double stones = CalcHelper.toStones(this.weight);
                double pounds = CalcHelper.toPoundsRemainder(this.weight);
                // Setting stones and then pounds fires both pair watchers; the second one produces
                // the combined weight from the two formatted values.
                this.findViewById(EditText.class, R.id.f2).setText(NumberFormatUtils.formatDecimals(stones, 1));
                this.findViewById(EditText.class, R.id.f1).setText(NumberFormatUtils.formatDecimals(pounds, 1));
            }
        } else {
            this.findViewById(R.id.l1).setVisibility(View.GONE);
            this.findViewById(R.id.kf).setVisibility(View.VISIBLE);
            if (weightUnit == 0) {
                this.findViewById(TextView.class, R.id.tm).setText(R.string.ea);
            } else {
                this.findViewById(TextView.class, R.id.tm).setText(R.string.ed);
            }

            if (this.weight == 0.0) {
                this.findViewById(EditText.class, R.id.f0).setText("");
                if (this.height != 0.0) {
                    this.findViewById(EditText.class, R.id.f0).requestFocus();
                }
            } else {
                // Unit 0 shows weight as stored, to one decimal. Unit 1 shows
                // CalcHelper.kgToPounds of it, and the weight watcher converts that text back with
                // poundsToKg.
                if (weightUnit == 0) {
                    this.findViewById(TextView.class, R.id.f0).setText(NumberFormatUtils.formatDecimals(this.weight, 1));
                } else {
                    double pounds = CalcHelper.kgToPounds(this.weight);
                    this.findViewById(TextView.class, R.id.f0).setText(NumberFormatUtils.formatDecimals(pounds, 1));
                }
            }
        }
    }

    /**
     * Acts like backspace on the focused field: it removes the character just before the selection
     * start and does nothing at position 0.
     */
    private void deleteCharBeforeCursor() {
        if (this.findViewById(EditText.class, R.id.f0).hasFocus()) {
            int start = this.findViewById(EditText.class, R.id.f0).getSelectionStart();
            if (start >= 1) {
                this.findViewById(EditText.class, R.id.f0).getText().delete(start - 1, start);
            }
        } else if (this.findViewById(EditText.class, R.id.ex).hasFocus()) {
            int start = this.findViewById(EditText.class, R.id.ex).getSelectionStart();
            if (start >= 1) {
                this.findViewById(EditText.class, R.id.ex).getText().delete(start - 1, start);
            }
        } else if (this.findViewById(EditText.class, R.id.f1).hasFocus()) {
            int start = this.findViewById(EditText.class, R.id.f1).getSelectionStart();
            if (start >= 1) {
                this.findViewById(EditText.class, R.id.f1).getText().delete(start - 1, start);
            }
        } else if (this.findViewById(EditText.class, R.id.f2).hasFocus()) {
            int start = this.findViewById(EditText.class, R.id.f2).getSelectionStart();
            if (start >= 1) {
                this.findViewById(EditText.class, R.id.f2).getText().delete(start - 1, start);
            }
        } else if (this.findViewById(EditText.class, R.id.ey).hasFocus()) {
            int start = this.findViewById(EditText.class, R.id.ey).getSelectionStart();
            if (start >= 1) {
                this.findViewById(EditText.class, R.id.ey).getText().delete(start - 1, start);
            }
        } else if (this.findViewById(EditText.class, R.id.ez).hasFocus()) {
            int start = this.findViewById(EditText.class, R.id.ez).getSelectionStart();
            if (start >= 1) {
                this.findViewById(EditText.class, R.id.ez).getText().delete(start - 1, start);
            }
        }
    }

    /**
     * Called by every watcher and after each unit change; a result appears only when both height
     * and weight are positive.
     */
    private void recalculate() {
        if (this.height > 0 && this.weight > 0) {
            // The value is shown in qs to one decimal, and its category name is shown in qr.
            this.bmi = CalcHelper.bmi(this.weight, this.height);
            int bmiCategory = CalcHelper.getBmiCategory(bmi);
            this.findViewById(TextView.class, R.id.qs).setText(NumberFormatUtils.formatDecimals(bmi, 1));
            this.findViewById(TextView.class, R.id.qr).setText(CalcHelper.getBmiCategoryName(bmiCategory));
            // Height is saved only for a complete, positive pair, so clearing the fields never
            // overwrites the saved height.
            CalcHelper.saveHeight(height);
            // The category label is hidden when CalcHelper.isWithinRange rejects the value, while
            // qs still shows the number.
            this.findViewById(TextView.class, R.id.qr).setVisibility(CalcHelper.isWithinRange(this.bmi) ? View.VISIBLE : View.GONE);
        } else {
            this.findViewById(TextView.class, R.id.qr).setVisibility(View.GONE);
            this.findViewById(TextView.class, R.id.qs).setText("");
            this.bmi = 0;

        }
        // The enabled state of j8 is recomputed on both branches from the current weight, result
        // and height.
        this.findViewById(R.id.j8).setEnabled(CalcHelper.isAlwaysValid(this.weight, this.bmi, height));
    }

    /**
     * Each setText fires that field's watcher, so height, weight and the result drop to 0 and are
     * cleared through recalculate.
     */
    private void clearAllFields() {
        this.findViewById(EditText.class, R.id.ez).setText("");
        this.findViewById(EditText.class, R.id.ey).setText("");
        this.findViewById(EditText.class, R.id.ex).setText("");
        this.findViewById(EditText.class, R.id.f1).setText("");
        this.findViewById(EditText.class, R.id.f2).setText("");
        this.findViewById(EditText.class, R.id.f0).setText("");
    }

    /**
     * Keypad keys become field edits and unit labels open pickers; the picker is anchored at mu or
     * mv whichever of its three ids was tapped.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b6:
                // Each of the keys b6 to be inserts its string resource into the focused field,
                // subject to appendToField's limits.
                this.appendToFocusedField(ResourceUtils.getString(R.string.hi));
                break;
            case R.id.b7:
                this.appendToFocusedField(ResourceUtils.getString(R.string.h7));
                break;
            case R.id.b8:
                this.appendToFocusedField(ResourceUtils.getString(R.string.hg));
                break;
            case R.id.b9:
                this.appendToFocusedField(ResourceUtils.getString(R.string.hf));
                break;
            case R.id.b_:
                this.appendToFocusedField(ResourceUtils.getString(R.string.h2));
                break;
            case R.id.ba:
                this.appendToFocusedField(ResourceUtils.getString(R.string.h1));
                break;
            case R.id.bb:
                this.appendToFocusedField(ResourceUtils.getString(R.string.hd));
                break;
            case R.id.bc:
                this.appendToFocusedField(ResourceUtils.getString(R.string.hb));
                break;
            case R.id.bd:
                this.appendToFocusedField(ResourceUtils.getString(R.string.gx));
                break;
            case R.id.be:
                this.appendToFocusedField(ResourceUtils.getString(R.string.h6));
                break;
            case R.id.bu:
                // The bu key is ignored when the focused field is f0 or ex and that field is
                // empty; this return also skips the first-click log below.
                if (this.findViewById(R.id.f0).hasFocus() && this.findViewById(EditText.class, R.id.f0).getText().toString().isEmpty() || this.findViewById(R.id.ex).hasFocus() && this.findViewById(EditText.class, R.id.ex).getText().toString().isEmpty()) {
                    return;
                }
                this.appendToFocusedField(ResourceUtils.getString(R.string.gu));
                break;
            case R.id.hy:
                this.deleteCharBeforeCursor();
                break;
            case R.id.j8:
                this.clearAllFields();
                break;
            case R.id.mu:
            case R.id.t5:
            case R.id.t6:
                // After a unit is picked, refreshInputFields re-renders the values in the new unit
                // and recalculate refreshes the result.
                UnitPickerMenu.getInstance().showHeightUnitPicker(this, this.findViewById(R.id.mu), new UnitPickerMenu.OnUnitChangedListener() {
                    public void onUnitChanged() {
                        PairedRateCalculatorActivity.this.refreshInputFields();
                        PairedRateCalculatorActivity.this.recalculate();
                    }
                });
                break;
            case R.id.mv:
            case R.id.tm:
            case R.id.tn:
                UnitPickerMenu.getInstance().showWeightUnitPicker(this, this.findViewById(R.id.mv), new UnitPickerMenu.OnUnitChangedListener() {
                    public void onUnitChanged() {
                        PairedRateCalculatorActivity.this.refreshInputFields();
                        PairedRateCalculatorActivity.this.recalculate();
                    }
                });
                break;
        }

        if (!this.usageReported) {
            this.usageReported = true;
            FlurryLogger.logEvent("View Page Info", "View Page Visible", "bmi page");
        }
    }


    /**
     * Sets the layout and system bar colours, then runs initViews so the watchers are attached and
     * the fields filled, then sets up the ad banner and binds the click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bc);
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.dm), ResourceUtils.getColor(R.color.e2));
        this.initViews();
        this.setupAdvertisement();
        this.bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watchers after super.onDestroy has run.
        this.removeTextWatchers();
    }

    @Override
    protected void onFinish(boolean animated) {
        // Closes the activity without using the animated flag.
        this.finish();
    }


    /**
     * Gives the focused field's container the drawable be and restores bh when focus is lost. Feet
     * and inches share kd, stones and pounds share l1, and f0 uses the label tm.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.ex:
                this.findViewById(R.id.k_).setBackground(hasFocus ? ResourceUtils.getDrawable(R.drawable.be) : ResourceUtils.getDrawable(R.drawable.bh));
                break;
            case R.id.ey:
                this.findViewById(R.id.kd).setBackground(hasFocus ? ResourceUtils.getDrawable(R.drawable.be) : ResourceUtils.getDrawable(R.drawable.bh));
                break;
            case R.id.ez:
                this.findViewById(R.id.kd).setBackground(hasFocus ? ResourceUtils.getDrawable(R.drawable.be) : ResourceUtils.getDrawable(R.drawable.bh));
                break;
            case R.id.f0:
                this.findViewById(R.id.tm).setBackground(hasFocus ? ResourceUtils.getDrawable(R.drawable.be) : ResourceUtils.getDrawable(R.drawable.bh));
                break;
            case R.id.f1:
                this.findViewById(R.id.l1).setBackground(hasFocus ? ResourceUtils.getDrawable(R.drawable.be) : ResourceUtils.getDrawable(R.drawable.bh));
                break;
            case R.id.f2:
                this.findViewById(R.id.l1).setBackground(hasFocus ? ResourceUtils.getDrawable(R.drawable.be) : ResourceUtils.getDrawable(R.drawable.bh));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders the fields from the stored height and current weight, then moves focus.
        // focusDefaultField must run second, or the focus requests inside refreshInputFields would
        // override it.
        this.refreshInputFields();
        this.focusDefaultField();
    }
}
