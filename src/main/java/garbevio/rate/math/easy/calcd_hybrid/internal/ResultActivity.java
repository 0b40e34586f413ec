/*
 * Shows a calculation result taken from the launching Intent: the result is wrapped in white HTML
 * and rendered in a MathView, and the subject is optionally shown above it as HTML or plain text.
 * A link opens StepAc with the step data and may start an interstitial load first. A banner ad is
 * set up on creation, and a preloaded ad is shown if one is waiting; otherwise a one-time rate
 * dialog appears. The done button and back press use the same PREF_RATE_SHOWN value, so the first
 * exit attempt can show that dialog instead of leaving.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.google.androidx.api.AdData;
import com.google.androidx.api.listener.BaseAdEventListenerImpl;
import com.google.androidx.api.loader.AdIntegrationView;

import io.github.kexanie.library.MathView;

import org.hipparchus.analysis.differentiation.BaseDataBack;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.RateDialog;
import unnamed.PrefStore;
import unnamed.ConfigManager;
import unnamed.StringConstants;
import unnamed.SecondaryStrings;

/**
 * @描述: 展示计算结果
 */

public class ResultActivity extends BaseActivity {

    /**
     * Extra keys the caller fills in; missing booleans default to not-error and show-top, and
     * missing strings arrive as null.
     */
    public static String EXTRA_STEP_DATA = "intent_step_data";
    public static String EXTRA_SUBJECT = "intent_data_subject";
    public static String EXTRA_SUBJECT_MATH = "intent_data_subject_math";
    public static String EXTRA_RESULT = "intent_data_result";
    public static String EXTRA_IS_ERROR = "intent_data_is_error";
    public static String EXTRA_SHOW_TOP = "intent_data_show_top";

    private String subject;
    private String subjectMath;
    private String resultText;
    private Button doneButton;
    private MathView resultView;
    private boolean isError;
    private boolean showTop;
    private String stepData;

    private AdIntegrationView adView;

    private void setupViews() {
        setPageTitle(R.string.g5);
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.e2), ResourceUtils.getColor(R.color.e2));


        // showTop defaults to true, so the subject area is shown unless the caller passes false.
        isError = getIntent().getBooleanExtra(EXTRA_IS_ERROR, false);
        showTop = getIntent().getBooleanExtra(EXTRA_SHOW_TOP, true);
        subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        resultText = getIntent().getStringExtra(EXTRA_RESULT);
        subjectMath = getIntent().getStringExtra(EXTRA_SUBJECT_MATH);
        // When the step extra is null or empty, the subject itself is sent to the step screen.
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra(EXTRA_STEP_DATA))) {
            stepData = getIntent().getStringExtra(EXTRA_STEP_DATA);
        } else {
            stepData = subject;
        }

        resultView = findViewById(R.id.lk);
        doneButton = findViewById(R.id.m1);

        // The result is put between line breaks inside a white size-3 font tag, which the MathView
        // renders as HTML.
        StringBuilder builder = new StringBuilder();
        builder.append("<font size=\"3\" color=\"" + "white" + "\">").append("</br>")
                .append(resultText).append("</br></font>");
        resultView.setText(builder.toString());


        if (showTop) {
            // subjectMath only chooses the math view over the plain TextView; the math view
            // displays subject, not subjectMath.
            if (!StringUtils.isNullOrEmpty(subjectMath)) {
                findViewById(MathView.class, R.id.jh).setVisibility(View.VISIBLE);
                findViewById(TextView.class, R.id.ro).setVisibility(View.GONE);
                StringBuilder subjectMathBuilder = new StringBuilder();
                subjectMathBuilder.append("</br>").append("<font size=\"3\" color=\"" + "white" +
                        "\">").append(subject).append("</font></br>");
                findViewById(MathView.class, R.id.jh).setText(subjectMathBuilder.toString());
            } else {
                findViewById(MathView.class, R.id.jh).setVisibility(View.GONE);
                findViewById(TextView.class, R.id.ro).setVisibility(View.VISIBLE);
                findViewById(TextView.class, R.id.ro).setText(subject);
            }
        } else {
            findViewById(MathView.class, R.id.jh).setVisibility(View.GONE);
            findViewById(TextView.class, R.id.ro).setVisibility(View.GONE);
        }


        // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
        // switched back on afterwards.
        findViewById(R.id.dg).setVisibility(shouldShowStepButton() ? View.VISIBLE : View.GONE);
        findViewById(TextView.class, R.id.dg).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(TextView.class, R.id.dg).getPaint().setAntiAlias(true);
        findViewById(R.id.dg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts an interstitial load only when none is loaded and none is in progress, so
                // repeated taps do not stack loads.
                if (ApplicationEx.getInstance().hasNoLoadedAd() && !ApplicationEx.getInstance().isLoading()) {
                    ApplicationEx.getInstance().loadInterstitialAd();
                }

                Intent intent = new Intent(ResultActivity.this, StepAc.class);
                intent.putExtra("intent_result", stepData);

                startActivity(intent);
            }
        });
    }

    /**
     * Error results never get the step link, whatever the config value.
     */
    private boolean shouldShowStepButton() {
        return !isError && ConfigManager.getValue("", Boolean.class);
    }

    /**
     * Sets up and refreshes the result banner, then either shows an ad that ApplicationEx already
     * holds or falls back to the rate prompt.
     */
    private void setupAd() {

        adView = findViewById(R.id.fy);
        adView.setup(this, new BaseDataBack(SecondaryStrings.AD_SLOT_RESULT_BANNER, "",
                "", "").setAsBanner(), new BaseAdEventListenerImpl());
        adView.refresh(true);


        AdData ad = ApplicationEx.getInstance().takeLoadedAd();
        if (ad != null) {
            ad.show(ApplicationEx.getInstance().getShowListener(), false);
        } else {
            // Show the rate dialog only once
            if (PrefStore.getFloat(StringConstants.PREF_RATE_SHOWN, 0) != 1) {
                RateDialog.getInstance().showDialog(ResultActivity.this, true);
                // A stored 1 marks the prompt as shown; any other value, including the default 0,
                // means it has not been shown yet.
                PrefStore.putFloat(StringConstants.PREF_RATE_SHOWN, 1);
            }
        }
    }

    public void setupDoneButton() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the prompt is unseen, the first press shows it and marks it shown, and
                // only a second press closes the screen.
                if (PrefStore.getFloat(StringConstants.PREF_RATE_SHOWN, 0) != 1) {
                    RateDialog.getInstance().showDialog(ResultActivity.this, true);
                    PrefStore.putFloat(StringConstants.PREF_RATE_SHOWN, 1);
                } else {
                    ResultActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the done button: the first back press shows the rate prompt, and later presses
        // go back normally.
        if (PrefStore.getFloat(StringConstants.PREF_RATE_SHOWN, 0) != 1) {
            RateDialog.getInstance().showDialog(this, true);
            PrefStore.putFloat(StringConstants.PREF_RATE_SHOWN, 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews needs the inflated layout, and setupDoneButton needs the doneButton that
        // setupViews assigns, so this order is required.
        setContentView(R.layout.j);

        setupViews();
        setupDoneButton();
        setupAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.close();
        }
        // Each MathView is detached from the parent container, emptied and destroyed; any
        // exception during this teardown is ignored.
        try {
            if (resultView != null) {
                ((ViewGroup) findViewById(R.id.iq)).removeView(resultView);
                resultView.removeAllViews();
                resultView.destroy();
            }

            ((ViewGroup) findViewById(R.id.iq)).removeView(findViewById(MathView.class, R.id.jh));
            findViewById(MathView.class, R.id.jh).removeAllViews();
            findViewById(MathView.class, R.id.jh).destroy();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onFinish(boolean animated) {
        // Always finishes without a transition animation, whatever the animated flag says.
        finish();
        overridePendingTransition(0, 0);
    }
}
