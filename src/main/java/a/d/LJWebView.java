package a.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import garbevio.rate.math.easy.calcd_hybrid.R;

/**
 * RelativeLayout holding a WebView plus a thin progress bar that is created on first use; the
 * setters forward to the inner WebView's settings.
 */
public class LJWebView extends RelativeLayout{
	public static int STYLE_DEFAULT = 1;
	public static int STYLE_PROGRESS = 2;
	
	public interface TitleListener {
        public void onTitleChanged(String title);
    }
	
    private WebView webView = null;
    private ProgressBar progressBar = null;
    private int barHeight = 8;
    private boolean progressAdded = false;
    /**
     * Must be chosen before the first progress callback, since that callback decides once whether
     * a bar is ever created.
     */
    private int progressStyle = STYLE_PROGRESS;
    private TitleListener titleListener;
    private Context context;
    
    public LJWebView(Context context) {
		super(context);
		this.context = context;
		initWebView();
	}
    
	public LJWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWebView();
	}
	
	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWebView();
	}
	
	private void initWebView() {
		webView = new WebView(context);
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// WebChromeClient reports progress from 0 to 100, so 100 means the page finished
				// and the bar is hidden, not removed.
				if (newProgress == 100) {
					// 网页加载完毕
	                if (progressStyle == STYLE_PROGRESS && progressBar != null) {
	                    progressBar.setVisibility(View.GONE);
	                }
	            } else {
	            	// 网页加载中
	            	if (!progressAdded) {
	            		if (progressStyle == STYLE_PROGRESS) {
	                    	progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.d4, null);
	                        progressBar.setMax(100);
	                        progressBar.setProgress(0);
	                        // Added after the WebView, so it is drawn on top of the page, across
	                        // the full width and barHeight pixels tall.
	                        addView(progressBar, LayoutParams.MATCH_PARENT, barHeight);
	            		}
	                	progressAdded = true;
	                }
	            	if (progressStyle == STYLE_PROGRESS && progressBar != null) {
	            		progressBar.setVisibility(View.VISIBLE);
	            		progressBar.setProgress(newProgress);
	            	}
				}
	        }

			@Override
			public void onReceivedTitle(WebView view, String titleString) {
				super.onReceivedTitle(view, titleString);
				if (titleListener != null) {
					titleListener.onTitleChanged(titleString);
				}
			}
		});
		// Set at construction so they apply before any loadUrl call.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
	}
	
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
	
	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}
	
	public void setBuiltInZoomControls(boolean enabled) {
		webView.getSettings().setBuiltInZoomControls(enabled);
    }
	
	public void setCacheMode(int cacheMode) {
		webView.getSettings().setCacheMode(cacheMode);
	}
	
	@Override
	public void setClickable(boolean clickable) {
		webView.setClickable(clickable);
	}
	
	public void setEventCallback(TitleListener titleListener) {
    	this.titleListener = titleListener;
    }
	
	public void setJavaScriptEnabled(boolean enabled) {
		webView.getSettings().setJavaScriptEnabled(enabled);
    }
	
	/**
	 * 设置ProgressBar的显示样式, 仅有两种可选: LJWebView.STYLE_DEFAULT 和LJWebView.STYLE_PROGRESS
	 */
	public void setProgressStyle(int style) {
		// Any int is stored. Only STYLE_PROGRESS shows a bar, and a change takes effect only
		// before the first progress callback.
		progressStyle = style;
	}
	
	public void setSupportZoom(boolean enabled) {
		webView.getSettings().setSupportZoom(enabled);
    }
	
	public void setUseWideViewPort(boolean enabled) {
		webView.getSettings().setUseWideViewPort(enabled);
	}
	
	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}
}
