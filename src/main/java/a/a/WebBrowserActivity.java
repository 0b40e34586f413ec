package a.a;

import a.d.LJWebView;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import unnamed.BaseActivity;
import unnamed.SecurityUtils;
import unnamed.StringUtils;

/**
 * Shows the page named by the "mUrl" extra in an LJWebView, with an optional "default_title"
 * heading.
 */
public class WebBrowserActivity extends BaseActivity {
    private LJWebView webView = null;
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        url = getIntent().getStringExtra("mUrl");
        title = getIntent().getStringExtra("default_title");
        // The heading is only filled and shown when a non-empty title is passed; otherwise it
        // keeps its layout state.
        if (!StringUtils.isNullOrEmpty(title)) {
            findViewById(TextView.class, R.id.m2).setText(title);
            findViewById(TextView.class, R.id.m2).setVisibility(View.VISIBLE);
        }
        webView = findViewById(R.id.ud);
        // Must be set before the first load, because LJWebView reads the bar height only when it
        // first adds its progress bar.
        webView.setBarHeight(8);
        webView.setClickable(true);
        webView.setUseWideViewPort(true); // 是否使用宽视口
        webView.setSupportZoom(true); // 是否支持缩放
        webView.setBuiltInZoomControls(true); // 设置缩放工具是否使用webkit内部的，false为使用webView自带的
        webView.setJavaScriptEnabled(true); // 允许js交互
        webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Returning true keeps every link in this view: mailto links go to the email
                // helper with the prefix stripped ("mailto:x" gives "x"), and all others reload
                // here.
                if (scheme.equals("mailto")) {
                    SecurityUtils.sendEmail(url.substring(url.indexOf("mailto:")+"mailto:".length()));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Empty listener: page titles are ignored, so the heading keeps the passed title.
        webView.setEventCallback(new LJWebView.TitleListener() {
            @Override
            public void onTitleChanged(String title) {
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onFinish(boolean animated) {
        finish();
    }
}
