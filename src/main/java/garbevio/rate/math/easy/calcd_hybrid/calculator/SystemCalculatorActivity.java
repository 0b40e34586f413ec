/*
 * Runs a screen that converts numbers between binary, octal, decimal and hexadecimal, with one
 * field for each base and on-screen keys for all input, since soft input is turned off on every
 * field. Focus drives the screen: onFocusChange records the focused field, raises one of four
 * flags and calls applyBase so that only keys valid in that base stay enabled. onClick inserts key
 * text at the focused field's cursor, and the text watcher of the flagged field rewrites the other
 * three through NumberConverter. onCreate wires the fields before it focuses the decimal field,
 * and that focus is what first sets focusedInput.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import com.google.androidx.api.listener.BaseAdEventListenerImpl;

import org.hipparchus.analysis.differentiation.BaseDataBack;

import unnamed.ActivityUtils;
import unnamed.AdPlacements;
import unnamed.BaseActivity;
import unnamed.ConfigManager;
import unnamed.DisplayUtils;
import unnamed.NumberConverter;
import unnamed.ResourceUtils;

/**
 * Acts as the click listener for every key and as the focus listener for the four fields.
 */
public class SystemCalculatorActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    enum NumberBase{BIN,OCT,DEC,HEX}

    /**
     * Every view whose clicks go to onClick: 23 ids, which are the back key, four field selectors,
     * clear, backspace and the 16 base keys.
     */
    private int[] clickableIds = new int[]{R.id.k4, R.id.eb, R.id.ec, R.id.ed, R.id.ee, R.id.p3, R.id.p4, R.id.op, R.id.oq, R.id.or, R.id.os, R.id.ot,
            R.id.ou, R.id.ov, R.id.ow, R.id.ox, R.id.oy, R.id.oz, R.id.p0, R.id.p1, R.id.p2, R.id.p5, R.id.p6};

    /**
     * The 16 digit keys whose enabled state setButtonStates resets on every focus change; it is a
     * subset of clickableIds.
     */
    private int[] baseIds = new int[]{R.id.op, R.id.oq, R.id.or, R.id.os, R.id.ot, R.id.ou, R.id.ov, R.id.ow, R.id.ox, R.id.oy, R.id.oz,
            R.id.p0, R.id.p1, R.id.p2, R.id.p5, R.id.p6};

    private EditText binaryInput;
    private EditText octalInput;
    private EditText decimalInput;
    private EditText hexInput;
    /**
     * Set only in onFocusChange, so it keeps the last focused field after that field loses focus;
     * onClick relies on it being non-null, which holds once onCreate has focused the decimal
     * field.
     */
    private EditText focusedInput;
    /**
     * At most one of these four flags is true. It marks the field the user is editing, so only
     * that field's watcher converts.
     */
    private boolean binaryFocused;
    private boolean octalFocused;
    private boolean decimalFocused;
    private boolean hexFocused;

    private void setupButtons() {
        bindClicks(clickableIds, this);
        // long click clears the focused input
        findViewById(R.id.p4).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                focusedInput.setText("");
                return true;
            }
        });
    }

    private void focusEditText(EditText editText) {
        // Moves the cursor to the end so the next key press appends.
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Inserts at the cursor, or appends when there is no selection or the cursor sits at the end.
     * For "101" with the cursor at 1, inserting "0" gives "1001".
     */
    private void insertText(EditText editText, String txt) {
        int selection = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        if (selection < 0 || selection >= editable.length()) {
            editable.append(txt);
        } else {
            editable.insert(selection, txt);
        }
    }

    /**
     * Picks the keys to disable for a base, leaving enabled 2 of the 16 for BIN, 8 for OCT, 10 for
     * DEC and all 16 for HEX.
     */
    private void applyBase(NumberBase numberBase) {
        int[] deadIds = new int[]{};
        switch (numberBase) {
            case BIN:
                deadIds = new int[]{R.id.or,R.id.os, R.id.ot,  R.id.ou,  R.id.ov,   R.id.ow , R.id.ox , R.id.oy ,  R.id.oz, R.id.p0,  R.id.p1,  R.id.p2,  R.id.p5,  R.id.p6};
                break;
            case OCT:
                deadIds = new int[]{                                     R.id.ox , R.id.oy ,  R.id.oz, R.id.p0,  R.id.p1,  R.id.p2,  R.id.p5,  R.id.p6};
                break;
            case HEX:
                deadIds = new int[]{};
                break;
            case DEC:
                deadIds = new int[]{                                                          R.id.oz, R.id.p0,  R.id.p1,  R.id.p2,  R.id.p5,  R.id.p6};
                break;
        }
        setButtonStates(deadIds);
    }

    private void setButtonStates(int[] deadIds) {
        // Re-enables all 16 first so that keys disabled for a previous base come back before the
        // new ones are disabled.
        for (int id : baseIds) {
            findViewById(TextView.class, id).setTextColor(ResourceUtils.getColor(R.color.c4));
            findViewById(id).setEnabled(true);
        }
        // A null or empty list, as HEX gives, leaves every key enabled.
        if (deadIds == null || deadIds.length == 0) {
            return;
        }
        for (int id : deadIds) {
            findViewById(TextView.class, id).setTextColor(ResourceUtils.getColor(R.color.b7));
            findViewById(id).setEnabled(false);
        }
    }

    private void setupEditTexts() {
        findViewById(R.id.hw).setBackgroundColor(ResourceUtils.getColor(R.color.e2));
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.e2), ResourceUtils.getColor(R.color.e2));
        setPageTitle(R.string.id);

        binaryInput = findViewById(R.id.et);
        octalInput = findViewById(R.id.ew);
        decimalInput = findViewById(R.id.eu);
        hexInput = findViewById(R.id.ev);
        // With soft input off, text can enter only through insertText, so the key limits and
        // length caps in onClick bound what the fields hold.
        ActivityUtils.disableSoftInput(this, binaryInput);
        ActivityUtils.disableSoftInput(this, octalInput);
        ActivityUtils.disableSoftInput(this, decimalInput);
        ActivityUtils.disableSoftInput(this, hexInput);
        binaryInput.setOnFocusChangeListener(this);
        octalInput.setOnFocusChangeListener(this);
        decimalInput.setOnFocusChangeListener(this);
        hexInput.setOnFocusChangeListener(this);

    }

    private void setupTextWatchers() {
        binaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Setting the other fields' text fires their watchers too, but their flags are false,
            // so they do nothing and no conversion feeds back.
            @Override
            public void afterTextChanged(Editable s) {
                if (binaryFocused) {
                    octalInput.setText(NumberConverter.convertBase(2, 8, s.toString()));
                    decimalInput.setText(NumberConverter.convertBase(2, 10, s.toString()));
                    hexInput.setText(NumberConverter.convertBase(2, 16, s.toString()));
                }
            }
        });
        octalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The same pattern runs from base 8, and only while the octal field has focus.
            @Override
            public void afterTextChanged(Editable s) {
                if (octalFocused) {
                    binaryInput.setText(NumberConverter.convertBase(8, 2, s.toString()));
                    decimalInput.setText(NumberConverter.convertBase(8, 10, s.toString()));
                    hexInput.setText(NumberConverter.convertBase(8, 16, s.toString()));
                }
            }
        });
        decimalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Converts the decimal text to bases 2, 8 and 16 while the decimal field has focus.
            @Override
            public void afterTextChanged(Editable s) {
                if (decimalFocused) {
                    binaryInput.setText(NumberConverter.convertBase(10, 2, s.toString()));
                    octalInput.setText(NumberConverter.convertBase(10, 8, s.toString()));
                    hexInput.setText(NumberConverter.convertBase(10, 16, s.toString()));
                }
            }
        });

        hexInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Converts the hexadecimal text to bases 2, 8 and 10 while the hexadecimal field has
            // focus.
            @Override
            public void afterTextChanged(Editable s) {
                if (hexFocused) {
                    binaryInput.setText(NumberConverter.convertBase(16, 2, s.toString()));
                    octalInput.setText(NumberConverter.convertBase(16, 8, s.toString()));
                    decimalInput.setText(NumberConverter.convertBase(16, 10, s.toString()));
                }
            }
        });
    }

    /**
     * Binds the banner to its view and listener every time, and shows container b0 and loads an ad
     * only when the boolean read from ConfigManager is true.
     */
    private void setupAd() {
        mAdvertisement = findViewById(R.id.fy);
        mAdvertisement.setup(this, new BaseDataBack(AdPlacements.bannerUnitId, "", "", "").setAsBanner(), new BaseAdEventListenerImpl());
        if (ConfigManager.getValue("", Boolean.class)) {
            findViewById(R.id.b0).setVisibility(View.VISIBLE);
            mAdvertisement.refresh(true);
        }
    }


    @SuppressLint("")
    @Override
    public void onClick(View v) {
        // Captured before any edit, so the length cap below tests the text as it was before this
        // click.
        String focusedText = focusedInput.getText().toString();
        switch (v.getId()) {
            case R.id.k4:
                onFinish(true);
                break;
            case R.id.eb:
                focusEditText(binaryInput);
                break;
            case R.id.ec:
                focusEditText(octalInput);
                break;
            case R.id.ed:
                focusEditText(decimalInput);
                break;
            case R.id.ee:
                focusEditText(hexInput);
                break;
            case R.id.p3:
                focusedInput.setText("");
                break;
            case R.id.p4:
                // Deletes the one character before the cursor. For "1A3" with the cursor at 2, the
                // range 1 to 2 goes and "13" is left.
                int index = focusedInput.getSelectionStart();
                if (index >= 1) {
                    focusedInput.getText().delete(index - 1, index);
                } else {
                    // With the cursor at the start there is nothing to delete, so the method
                    // returns before the cap check.
                    return;
                }
                break;
        }
        // stop accepting digits once the focused field reaches its base's length limit
        if ((focusedInput.getId() == binaryInput.getId() && focusedText.length() >= 32)
                || (focusedInput.getId() == octalInput.getId() && focusedText.length() >= 21)
                || (focusedInput.getId() == decimalInput.getId() && focusedText.length() >= 18)
                || (focusedInput.getId() == hexInput.getId() && focusedText.length() >= 15)
                ) {
            return;
        }
        // Each digit key inserts its own string resource into the focused field. Keys not valid in
        // the current base are disabled, so their clicks never get here.
        switch (v.getId()) {
            case R.id.or:
                insertText(focusedInput, ResourceUtils.getString(R.string.hg));
                break;
            case R.id.os:
                insertText(focusedInput, ResourceUtils.getString(R.string.hf));
                break;
            case R.id.ot:
                insertText(focusedInput, ResourceUtils.getString(R.string.h2));
                break;
            case R.id.ou:
                insertText(focusedInput, ResourceUtils.getString(R.string.h1));
                break;
            case R.id.ov:
                insertText(focusedInput, ResourceUtils.getString(R.string.hd));
                break;
            case R.id.ow:
                insertText(focusedInput, ResourceUtils.getString(R.string.hb));
                break;
            case R.id.ox:
                insertText(focusedInput, ResourceUtils.getString(R.string.gx));
                break;
            case R.id.oy:
                insertText(focusedInput, ResourceUtils.getString(R.string.h6));
                break;
            case R.id.oz:
                insertText(focusedInput, ResourceUtils.getString(R.string.dt));
                break;
            case R.id.p0:
                insertText(focusedInput, ResourceUtils.getString(R.string.du));
                break;
            case R.id.p1:
                insertText(focusedInput, ResourceUtils.getString(R.string.dv));
                break;
            case R.id.p2:
                insertText(focusedInput, ResourceUtils.getString(R.string.dw));
                break;
            case R.id.p5:
                insertText(focusedInput, ResourceUtils.getString(R.string.dx));
                break;
            case R.id.p6:
                insertText(focusedInput, ResourceUtils.getString(R.string.dy));
                break;
            case R.id.oq:
                insertText(focusedInput, ResourceUtils.getString(R.string.h7));
                break;
            case R.id.op:
                insertText(focusedInput, ResourceUtils.getString(R.string.hi));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the setup methods look up views.
        setContentView(R.layout.b6);
        setupButtons();
        setupEditTexts();
        setupTextWatchers();
        setupAd();
        // Requesting focus here calls onFocusChange, which sets focusedInput and enables the
        // decimal keys before the first click can read them.
        focusEditText(decimalInput);
    }

    @Override
    protected void onFinish(boolean animated) {
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Clears every flag first, so a field losing focus stops converting even when no field
        // gains focus.
        binaryFocused = false;
        octalFocused = false;
        decimalFocused = false;
        hexFocused = false;
        if (!hasFocus) {
            return;
        }
        // Only the four fields register this listener, so the cast holds. The id chain raises the
        // matching flag and applies that base's key set.
        focusedInput = (EditText) v;
        if (focusedInput.getId() == binaryInput.getId()) {
            binaryFocused = true;
            applyBase(NumberBase.BIN);
        } else if (focusedInput.getId() == octalInput.getId()) {
            octalFocused = true;
            applyBase(NumberBase.OCT);
        } else if (focusedInput.getId() == decimalInput.getId()) {
            decimalFocused = true;
            applyBase(NumberBase.DEC);
        } else if (focusedInput.getId() == hexInput.getId()) {
            hexFocused = true;
            applyBase(NumberBase.HEX);
        }
    }
}
