/*
 * Runs a splash screen whose progress bar fills over ten seconds while a native ad loads into a
 * view, either at once or after a delay set by config. If every native source fails, an
 * interstitial is loaded in sequence instead. An ad arriving first calls tryShowAd, which hurries
 * the bar to 100 through a second animator; when that ends, the native ad layout is revealed or
 * the app moves on. The flags navigated, adReady, adClicked and progressCancelled, along with
 * loadedAd, coordinate the animator callbacks, ad listeners, home-key events and lifecycle
 * methods. startNextActivity picks MainActivity or SplashActivity and then finishes this screen
 * through onFinish.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;
import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.constant.AdType;
import com.google.androidx.api.listener.BaseAdEventListenerImpl;
import com.google.androidx.api.listener.BaseLoaderListenerImpl;
import com.google.androidx.api.loader.AdIntegrationInterstitialLoader;
import com.google.androidx.api.loader.AdIntegrationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.hipparchus.analysis.differentiation.BaseDataBack;
import org.hipparchus.analysis.integration.gauss.OnHomeKeyPressed;
import org.hipparchus.analysis.polynomials.SequenceAdUtil;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.ResourceUtils;
import unnamed.PrefStore;
import unnamed.ConfigManager;
import unnamed.StringConstants;
import unnamed.FlurryLogger;
import unnamed.SecondaryStrings;
import unnamed.ThreadUtils;

public class SplashActivity2 extends BaseActivity {

    /**
     * Bar value from 0 to 100, shared by both animators so the finishing animation continues from
     * where the first one stopped.
     */
    int progress;
    /**
     * True from onCreate until onDestroy, or until onPause while finishing.
     */
    public static boolean isRunning;

    private ValueAnimator progressAnimator;
    private ValueAnimator finishAnimator;
    /**
     * Set before cancelling progressAnimator because ValueAnimator.cancel still calls
     * onAnimationEnd; the flag stops that callback from navigating.
     */
    private boolean progressCancelled;
    private BaseLoaderListenerImpl loaderListener;
    /**
     * navigated is set by tryShowAd once an ad takes over the flow; adReady marks a loaded native
     * ad; adClicked is set on an ad click and consumed in onResume.
     */
    private boolean navigated, adReady, adClicked;
    private AdData loadedAd;

    private AdIntegrationView adView;
    private String adPosition;


    private void startNextActivity() {
        Intent intent;
        // Goes to MainActivity when the skip preference exists or the config flag is off, and
        // records that main was opened; otherwise it goes to SplashActivity.
        if (PrefStore.contains(StringConstants.PREF_SKIP_SPLASH)
                || !ConfigManager.getValue("", Boolean.class)) {
            intent = new Intent(this, MainActivity.class);

            if(!PrefStore.getBoolean(StringConstants.PREF_MAIN_OPENED, false)){
                PrefStore.putBoolean(StringConstants.PREF_MAIN_OPENED,true);
            }
        } else {
            intent = new Intent(this, SplashActivity.class);

        }

        startActivity(intent);
        onFinish(true);
    }

    class AdEventListener extends BaseAdEventListenerImpl {
        @Override
        public void onAdLoaded(AdData ad) {
            super.onAdLoaded(ad);
            // Stores the ad type so showAdLayout can later pick the views for this ad type.
            adType = ad.getAdType();
            adReady = true;
            tryShowAd();
        }

        @Override
        public void onAdClicked(String type) {
            super.onAdClicked(type);
            adClicked = true;
        }

        @Override
        public void onAdLoadFail(AdException e) {
            super.onAdLoadFail(e);
            // Fall back to an interstitial once every native source has failed
            if (!isFinishing() && e.isLastIndex()) {
                // The load id is kept so onDestroy can cancel this load.
                loadId = AdIntegrationInterstitialLoader.loadInSequence(SplashActivity2.this, loaderListener, SequenceAdUtil.createDefaultLoader(""));
            }
        }
    }

    private String adType = "";

    /**
     * Listener for the fallback interstitial: a failure fast-forwards the bar toward navigation,
     * and a success stores the ad for tryShowAd.
     */
    class AdLoaderListener extends BaseLoaderListenerImpl {
        @Override
        public void onAdLoadFail(AdException e) {
            super.onAdLoadFail(e);
            finishProgress();
        }

        @Override
        public void onAdLoaded(Object adData) {
            handleAdData((AdData) adData);
        }

        public void handleAdData(AdData data) {
            super.onAdLoaded(data);
            loadedAd = data;
            tryShowAd();
        }
    }

    private int loadId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnHomeKeyPressed event) {
        // A short home press drops any pending ad and moves on after 3000 ms; a long press is
        // ignored.
        if (!event.longPress) {
            loadedAd = null;
            ApplicationEx.getInstance().setPendingAd(null);
            ThreadUtils.postDelayed(3000, new Runnable() {
                @Override
                public void run() {
                    startNextActivity();
                }
            });
        }
    }


    /**
     * Reveals the AdMob-specific views only until PREF_ADMOB_LAYOUT_SHOWN has been stored.
     */
    private void showAdLayout(String adType) {
        if (AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB)) {
            if (!PrefStore.contains(StringConstants.PREF_ADMOB_LAYOUT_SHOWN)) {
                findViewById(R.id.ht).setVisibility(View.VISIBLE);
                findViewById(R.id.g4).setVisibility(View.VISIBLE);
                findViewById(R.id.jf).setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashActivity2.isRunning = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Logs an event only when no last-launch time is stored, then stores the current time so
        // later launches skip it.
        if (0 == PrefStore.getLong(StringConstants.PREF_LAST_LAUNCH_TIME, 0)) {
            String recordId = PrefStore.getLong(StringConstants.PREF_RECORDED_TIME, 0) != 0 ? "" : "";
            FlurryLogger.logEvent("", recordId);
        }
        PrefStore.putLong(StringConstants.PREF_LAST_LAUNCH_TIME, System.currentTimeMillis());
        setContentView(R.layout.af);
        DisplayUtils.setSystemBarColors(this,
                ResourceUtils.getColor(R.color.e2), ResourceUtils.getColor(R.color.e2));

        if (!PrefStore.contains(StringConstants.PREF_ADMOB_LAYOUT_SHOWN)) {
            adPosition = "";
        } else {
            adPosition = "";
        }


        // Created before loadAd because the native-failure fallback passes this listener to the
        // interstitial loader.
        loaderListener = new AdLoaderListener();
        loadAd();

        startProgress();

        // Both views skip straight to the next screen.
        findViewById(R.id.g2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNextActivity();
            }
        });
        findViewById(R.id.g4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNextActivity();
            }
        });
    }

    /**
     * Left empty, so back presses do nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SplashActivity2.isRunning = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adView != null) {
            adView.close();
        }
        if (progressAnimator != null) {
            progressCancelled = true;
            progressAnimator.cancel();
        }
        AdIntegrationInterstitialLoader.cancelLoad(loadId);
    }

    private void startProgress() {
        // Runs from 0 to 100 over 10000 ms, so about one step every 100 ms; if no ad cuts it
        // short, its end starts the next screen.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(10000);

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates stop once finishing, and a failed view lookup is ignored rather than
                // crashing the animation.
                if (!isFinishing()) {
                    progress = (int) animation.getAnimatedValue();
                    try {
                        findViewById(ProgressBar.class, R.id.md).setProgress(progress);
                    } catch (Exception e) {
                    }
                }
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!navigated && !progressCancelled) {
                    startNextActivity();
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * With a native ad, its container stays on screen and the AdMob layout is marked as shown;
     * with only an interstitial, the app navigates at once.
     */
    private void showAdOrNavigate() {
        if (adReady) {
            showAdLayout(adType);
            findViewById(LinearLayout.class, R.id.kz).setVisibility(View.VISIBLE);
            if (!PrefStore.contains(StringConstants.PREF_ADMOB_LAYOUT_SHOWN)
                    && AdIntegrationUtil.checkAdType(adType, AdType.AD_ADMOB)) {
                PrefStore.putBoolean(StringConstants.PREF_ADMOB_LAYOUT_SHOWN, true);
            }
        } else if (loadedAd != null) {
            startNextActivity();
        }
    }

    private void loadAd() {
        // Runs once, because adView is only null before the first call.
        if (adView == null) {
            adView = findViewById(R.id.fy);
            // Set up the ad right away when configured, otherwise after a short delay
            boolean immediate = ConfigManager.getValue(StringConstants.CONFIG_SPLASH_AD_IMMEDIATE, Long.class)
                    != 0;
            // A config value of 0 gives a 2000 ms delay; any other value sets the ad up
            // immediately.
            long delay = immediate ? 0 : 2000;
            ThreadUtils.postDelayed(delay, new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        adView.setup(SplashActivity2.this, new BaseDataBack(SecondaryStrings.AD_SLOT_SPLASH, "",
                                adPosition, "") {
                            @Override
                            public int getAdLayoutResId(String type) {
                                if (AdIntegrationUtil.checkAdType(type, AdType.AD_ADMOB)) {
                                    return R.layout.cz;
                                } else if (AdIntegrationUtil.checkAdType(type, AdType.AD_FACEBOOK)) {
                                    return R.layout.bq;
                                }
                                return super.getAdLayoutResId(type);
                            }
                        }, new AdEventListener());
                        adView.refresh(true);
                    }
                }
            });
        }
    }

    @Override
    protected void onFinish(boolean animated) {
        // The flag is set before cancel so the progress animator's end callback does not navigate
        // a second time.
        if (progressAnimator != null) {
            progressCancelled = true;
            progressAnimator.cancel();
        }
        if (finishAnimator != null) {
            // Without its listeners, so that its end does not start the next screen again.
            finishAnimator.removeAllListeners();
            finishAnimator.cancel();
        }
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag as soon as the screen is finishing, since onDestroy can run later.
        if (isFinishing()) {
            isRunning = false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a clicked ad moves on to the next screen, and the flag is reset.
        if (adClicked) {
            startNextActivity();
            adClicked = false;
        }
    }

    private void finishProgress() {
        if (!isFinishing()) {
            // Example: if an ad arrives 1500 ms into the first animation, the bar finishes in 2500
            // ms; at 3800 ms or later, it uses the 500 ms floor.
            finishAnimator = ValueAnimator.ofInt(progress, 100);
            finishAnimator.setDuration(Math.max(500, 4000 - progressAnimator.getCurrentPlayTime()));
            if (progressAnimator != null) {
                progressCancelled = true;
                progressAnimator.cancel();
            }

            finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (int) animation.getAnimatedValue();
                    try {
                        findViewById(ProgressBar.class, R.id.md).setProgress(progress);
                    } catch (Exception e) {
                    }
                }
            });

            finishAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // In the failure path navigated is still false, so the app moves on here;
                    // after a native ad, navigated is true and the screen stays until the user
                    // taps through or clicks the ad.
                    super.onAnimationEnd(animation);
                    showAdOrNavigate();
                    if (!navigated) {
                        startNextActivity();
                    }
                }
            });
            finishAnimator.start();
        }
    }

    private void tryShowAd() {
        // Acts only once, only while the screen is not finishing and only while mDidPaused is
        // false.
        if (!navigated && !isFinishing()) {
            if (!mDidPaused.get()) {
                if (adReady) {
                    // A native ad takes priority; an interstitial is instead handed to
                    // ApplicationEx as the pending ad.
                    navigated = true;
                    finishProgress();
                } else if (loadedAd != null) {
                    finishProgress();
                    navigated = true;
                    ApplicationEx.getInstance().setPendingAd(loadedAd);
                }
            }
        }
    }

}
