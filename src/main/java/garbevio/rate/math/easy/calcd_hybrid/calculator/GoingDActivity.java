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
import com.google.androidx.api.loader.AdIntegrationView;

import org.hipparchus.analysis.differentiation.BaseDataBack;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ConfigManager;
import unnamed.SecondaryStrings;

public class GoingDActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText firstInput, secondInput, percentResult, percentInput;
    private boolean firstFocused, secondFocused, resultFocused, percentFocused;
    private EditText focusedField;
    private TextView sumView, averageView;
    private boolean inverseMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.p);
        bindClickListeners();
        initViews();
        addTextWatchers();
        loadAdvertisement();
    }

    private void bindClickListeners() {
        bindClicks(new int[]{R.id.fx, R.id.k4, R.id.fd, R.id.l, R.id.m, R.id.n, R.id.o}, this);
    }

    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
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
        firstInput = (EditText) findViewById(R.id.al);
        secondInput = (EditText) findViewById(R.id.am);
        percentResult = (EditText) findViewById(R.id.pj);
        percentInput = (EditText) findViewById(R.id.pk);

        sumView = (TextView) findViewById(R.id.f_);
        averageView = (TextView) findViewById(R.id.ao);

        firstInput.setOnFocusChangeListener(this);
        secondInput.setOnFocusChangeListener(this);
        percentResult.setOnFocusChangeListener(this);
        percentInput.setOnFocusChangeListener(this);
    }

    private void addTextWatchers() {
        firstInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (firstFocused) {
                    try {
                        if (editable.toString().length() > 0) {
                            if (!editable.toString().equals(".")) {
                                float value;
                                if (percentInput.getText().toString().length() > 0 && !inverseMode) {
                                    value = (Float.parseFloat(editable.toString()) * Float.parseFloat(percentInput.getText().toString())) / 100;
                                    percentResult.setText(String.valueOf(value));
                                }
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

        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (secondFocused) {
                        if (StringUtils.isNullOrEmpty(editable.toString())) {
                            secondInput.setHint("2");
                            averageView.setText("");
                            return;
                        }
                        if (firstInput.getText().toString().length() > 0 && !firstInput.getText().toString().equals(".")) {
                            updateSumAndAverage();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        percentResult.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (resultFocused) {
                    try {
                        if (editable.toString().length() > 0 && firstInput.getText().toString().length() > 0) {
                            if (!editable.toString().equals(".") && !firstInput.getText().toString().equals(".")) {
                                float percentage = (Float.parseFloat(editable.toString()) / Float.parseFloat(firstInput.getText().toString())) * 100;
                                percentInput.setText(String.valueOf(percentage));
                            }
                        }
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
        percentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (percentFocused) {
                        if (StringUtils.isNullOrEmpty(editable.toString())) {
                            percentInput.setText("0");
                            return;
                        }
                        if (firstInput.getText().toString().length() > 0) {
                            if (!editable.toString().equals(".") && !firstInput.getText().toString().equals(".")) {
                                float resultPercent = (Float.parseFloat(firstInput.getText().toString()) * Float.parseFloat(editable.toString())) / 100;
                                percentResult.setText(String.valueOf(resultPercent));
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

    private void updateSumAndAverage() {
        if (firstInput.getText().toString().length() > 0) {
            if (!firstInput.getText().toString().equals(".")) {
                double sum = Double.parseDouble(firstInput.getText().toString());
                if (!inverseMode && percentResult.getText().toString().length() > 0)
                    sum += Double.parseDouble(percentResult.getText().toString());
                try {

                    sumView.setText(String.valueOf(sum));
                    double average = Double.parseDouble(sumView.getText().toString()) / Integer.parseInt(secondInput.getText().toString());
                    averageView.setText(String.valueOf(average));

                } catch (Exception e) {
                }
            }

        }
    }

    private void loadAdvertisement() {
        mAdvertisement = (AdIntegrationView) findViewById(R.id.fy);
        mAdvertisement.setup(this, new BaseDataBack(SecondaryStrings.bannerAdKey, "", "", "").setAsBanner(),
                new BaseAdEventListenerImpl());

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
                inverseMode = !inverseMode;
                findViewById(R.id.m_).setBackground(ResourceUtils.getDrawable(inverseMode ? R.drawable.fo : R.drawable.hi));
                findViewById(R.id.n).setVisibility(inverseMode ? View.GONE : View.VISIBLE);
                findViewById(R.id.o).setVisibility(inverseMode ? View.GONE : View.VISIBLE);
                if (firstInput.getText().toString().length() > 0 && percentInput.getText().toString().length() > 0) {
                    if (!percentInput.getText().toString().equals(".") && !firstInput.getText().toString().equals(".")) {
                        float result = (Float.parseFloat(firstInput.getText().toString()) * Float.parseFloat(percentInput.getText().toString())) / 100;
                        percentResult.setText(String.valueOf(result));
                    }
                }
                updateSumAndAverage();
                break;

            case R.id.fx:
                firstInput.setText("");
                secondInput.setText("2");
                percentResult.setText("");
                percentInput.setText("10");
                sumView.setText("");
                averageView.setText("");
                break;
            case R.id.l:
                focusAndShowKeyboard(firstInput);
                break;
            case R.id.m:
                focusAndShowKeyboard(secondInput);
                break;
            case R.id.n:
                focusAndShowKeyboard(percentResult);
                break;
            case R.id.o:
                focusAndShowKeyboard(percentInput);
                break;
            case R.id.k4:
                onFinish(true);
                break;
        }
    }

    @Override
    protected void onFinish(boolean withTransition) {
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        firstFocused = false;
        secondFocused = false;
        resultFocused = false;
        percentFocused = false;
        if (hasFocus) {
            focusedField = (EditText) v;
            if (focusedField.getId() == firstInput.getId())
                firstFocused = true;
            else if (focusedField.getId() == secondInput.getId()) {
                secondFocused = true;
            } else if (focusedField.getId() == percentResult.getId()) {
                resultFocused = true;
            } else if (focusedField.getId() == percentInput.getId()) {
                percentFocused = true;
            }
        }
    }

    @Override
    protected void onPause() {
        InputMethodManager imm = (InputMethodManager) ApplicationEx.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (firstInput != null)
            imm.hideSoftInputFromWindow(firstInput.getWindowToken(), 0);
        super.onPause();
    }

}
