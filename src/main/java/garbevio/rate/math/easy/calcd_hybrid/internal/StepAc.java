package garbevio.rate.math.easy.calcd_hybrid.internal;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.google.androidx.api.AdData;

import io.github.kexanie.library.MathView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import unnamed.BaseActivity;
import unnamed.CymathRequestClient;
import unnamed.FlurryLogger;
import unnamed.ResourceUtils;
import unnamed.ThreadUtils;

public class StepAc extends BaseActivity implements View.OnClickListener {

    private final String fixTag = "dev_fix";
    private final String baseAnswerUrl = "https://www.cymath.com/answer?q=";
    private final String stepsBaseUrl = "https://www.cymath.com/ajax/get_steps.php?q=";

    private String answerUrl = "";
    private String encodedQuestion = "";
    private MathView mathView;
    private Call call;
    private StringBuffer responseBody;
    private String userAgent;

    public long startTime = 0;
    public boolean adShown;

    private Runnable timeoutTask = new Runnable() {
        public void run() {
            showFailure();
        }
    };

    private String encodeExpression(String rawQuestion) {
        String cleanQuestion = rawQuestion.replace("[", "").replace("]", "").replace("{", "").replace("}", "").replace(" ", "").replace(",", ";").replace(":", "").replace("×", "*").replace("÷","/");
        findViewById(TextView.class, R.id.m2).setText(ResourceUtils.getString(R.string.bl));

        // @formatter:off
        return Uri.encode(cleanQuestion, "-![.:/,%?&=]");
        // @formatter:on
    }

    private void showInterstitialAd() {
        AdData adInfo = ApplicationEx.getInstance().takeLoadedAd();
        if (adInfo != null) {
            adInfo.show(ApplicationEx.getInstance().getShowListener(), false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showSteps(String stepsHtml) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mathView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mathView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mathView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        mathView.getSettings().setJavaScriptEnabled(true);
        mathView.getSettings().setBuiltInZoomControls(false);
        mathView.getSettings().setDisplayZoomControls(false);

        // 文字缩放
        mathView.getSettings().setTextZoom(110);
        mathView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mathView.setWebChromeClient(new WebChromeClient());
        mathView.setWebViewClient(new WebViewClient());
        mathView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mathView.setVerticalScrollBarEnabled(false);
        mathView.getSettings().setDefaultTextEncodingName("UTF-8");
        mathView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mathView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        findViewById(R.id.um).setVisibility(View.GONE);
        mathView.setEngine(0);
        mathView.setText("" + stepsHtml);
    }

    private void showFailure() {
        findViewById(R.id.a6o).setVisibility(View.VISIBLE);
        findViewById(R.id.um).setVisibility(View.GONE);
        findViewById(R.id.it).setVisibility(View.GONE);
        FlurryLogger.logEvent("解题步骤", "failed");
    }

    private void initViews() {
        encodedQuestion = encodeExpression(getIntent().getStringExtra("intent_result"));
        answerUrl = baseAnswerUrl + encodedQuestion;

        mathView = findViewById(R.id.ul);
        WebSettings settings = mathView.getSettings();
        settings.setTextSize(WebSettings.TextSize.SMALLEST);
        userAgent = settings.getUserAgentString();

        setPageTitle(R.string.bl);
    }

    public void fetchSteps() {
        String url = stepsBaseUrl + encodedQuestion;
        call = CymathRequestClient.getInstance().request(url, answerUrl, userAgent);
        call.enqueue(new Callback() {
            public void onFailure(final Call httpCall, final IOException ex) {
                // The failure shows at once instead of at the timeout.
                ThreadUtils.removeCallbacks(timeoutTask);
                ThreadUtils.postToMain(timeoutTask);
            }

            public void onResponse(final Call httpCall, final Response httpResponse) throws IOException {
                StepAc.this.responseBody = new StringBuffer();
                StepAc.this.responseBody.append(httpResponse.body().string());

                long cost = System.currentTimeMillis() - StepAc.this.startTime;
                long awaitMin = 0;
                if (!StepAc.this.adShown && cost <= 3000) {
                    awaitMin = 3000 - cost;
                }

                ThreadUtils.postDelayed(awaitMin, new Runnable() {
                    @Override
                    public void run() {
                        Document document = Jsoup.parse(String.valueOf(StepAc.this.responseBody));
                        document.select("div.workspace_1").remove();
                        document.select("div[class=itn]").select("div[class=solution_how_button_1 no_select]").remove();

                        Elements stepNumberElements = document.select("div.nc0");// 步骤+1
                        Elements stepNameElements = document.select("div.itn");// 下一步说明
                        Elements stepMathElements = document.select("div.math");// 下一步原算式

                        if (stepNumberElements.size() != stepNameElements.size() || stepNameElements.size() != stepMathElements.size() || stepNumberElements.size() == 0) {
                            showFailure();
                        } else {
                            ThreadUtils.removeCallbacks(timeoutTask);
                            StringBuilder builder = new StringBuilder();
                            for (int j = 0; j < stepNumberElements.size(); j++) {
                                String stepNumber = stepNumberElements.get(j).text();
                                String stepName = stepNameElements.get(j).text();
                                stepName = stepName.substring(0, stepName.length() - 1) + ":";
                                String stepMath = stepMathElements.get(j).text();

                                builder.append("<font size=\"3\" color=\"white\">");
                                builder.append("(" + TextUtils.htmlEncode(stepNumber) + ")");
                                builder.append(TextUtils.htmlEncode(stepName));
                                builder.append("\n");
                                builder.append(TextUtils.htmlEncode(stepMath));
                                builder.append("\n");
                                builder.append("</font>");

                            }
                            showSteps(builder.toString());
                            FlurryLogger.logEvent("解题步骤", "success");
                        }
                        showInterstitialAd();

                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.k4:
                onFinish(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b7);
        initViews();
        ThreadUtils.postDelayed(10 * 1000, timeoutTask);
        // 记录请求时间
        startTime = System.currentTimeMillis();

        if (!ApplicationEx.getInstance().hasNoLoadedAd()) {
            showInterstitialAd();
            adShown = true;
        }

        fetchSteps();
    }

    @Override
    protected void onFinish(boolean animated) {
        finish();
    }
}
