package com.google.androidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.internal.ResultActivity;
import garbevio.rate.math.easy.calcd_hybrid.internal.ResultActivityTest;
import garbevio.rate.math.easy.calcd_hybrid.internal.SplashActivity2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.hipparchus.analysis.integration.AdvertisementSwitcher;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import unnamed.Await;
import unnamed.ConfigManager;

/** Ads through the app's screens: priorities from the config stand-in, ads from the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static JsonElement served;

    @BeforeClass
    public static void startServer() throws Exception {
        served = StubServer.config.get("");
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        StubServer.config.add("", served);
    }

    @After
    public void fill() {
        System.clearProperty("ads.fill");
    }

    /** Serves one priority entry for every placement and waits until the app has fetched it. */
    private static void serve(String entry, String... priority) throws InterruptedException {
        JsonArray list = new JsonArray();
        list.add(entry);
        StubServer.config.add("", list);
        ConfigManager.getInstance().refresh(true);
        final List<String> expected = Arrays.asList(priority);
        Await.until(() -> expected.equals(AdvertisementSwitcher.getInstance().getAdPriority("")));
    }

    private static void assertNativeAdIn(View slot) {
        ViewGroup group = (ViewGroup) slot;
        assertEquals(1, group.getChildCount());
        assertTrue(group.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("Stand-in ad", ((TextView) slot.findViewById(R.id.m2)).getText().toString());
        assertEquals("A plain ad, served without a network.", ((TextView) slot.findViewById(R.id.si)).getText().toString());
        assertEquals("Open", ((TextView) slot.findViewById(R.id.da)).getText().toString());
    }

    @Test
    public void resultScreenBannerShowsTheNativeAdInTheBannerLayout() throws Exception {
        serve("@001==0-100", "@001");
        ResultActivity result = ResultActivityTest.open();
        View slot = result.findViewById(R.id.fy);
        assertNativeAdIn(slot);
        assertNotNull(slot.findViewById(R.id.aw));
    }

    @Test
    public void splashShowsItsNativeAdAndWaitsForTheUser() throws Exception {
        serve("@001==0-100", "@001");
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNativeAdIn(splash.findViewById(R.id.fy));
        assertNotNull(splash.findViewById(R.id.fl));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.kz).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.g4).performClick();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void interstitialLoadedByTheAppIsShownOnTheResultScreen() throws Exception {
        serve("@001==0-100", "@001");
        ApplicationEx app = ApplicationEx.getInstance();
        app.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!app.hasNoLoadedAd() && !app.isLoading());
        ResultActivityTest.open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stand-in ad: A plain ad, served without a network.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.hasNoLoadedAd());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutFillTheSplashTriesEverySourceThenMovesOnWithoutAnAd() throws Exception {
        serve("@001##@002==0-100", "@001", "@002");
        System.setProperty("ads.fill", "false");
        AdRequest.requests = 0;
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Both native entries, then (the last one failed) the interstitial fallback's two entries.
        assertEquals(4, AdRequest.requests);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.fy)).getChildCount());
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipWhileTheSplashFinishesWithoutAnAdOpensTheNextScreenOnce() throws Exception {
        serve("@001##@002==0-100", "@001", "@002");
        System.setProperty("ads.fill", "false");
        ShadowChoreographer.setPaused(true); // the progress bar moves only as time passes here
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        for (int i = 0; i < 80; i++) {
            if (i == 30) { // every source failed at 2 s, and the bar runs to its end for 2 s more
                splash.findViewById(R.id.g2).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aPriorityEntryTheLoaderRefusesFallsToTheNext() throws Exception {
        // The bare hidden type (empty) first: AdvertisementLoader has no loader for it.
        serve("##@001==0-100", "", "@001");
        assertNativeAdIn(ResultActivityTest.open().findViewById(R.id.fy));
    }

    @Test
    public void preloadUnderAnEmptyAdKeyReportsNoAd() {
        assertEquals(-1, AdManager.getInstance().loadAd(ApplicationEx.getInstance(), "", "@001", null));
    }

    @Test
    public void noneTurnsBannerAndInterstitialOff() throws Exception {
        serve("none==0-100", "none");
        AdRequest.requests = 0;
        ApplicationEx app = ApplicationEx.getInstance();
        app.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.hasNoLoadedAd() && !app.isLoading());
        ResultActivity result = ResultActivityTest.open();
        assertEquals(0, ((ViewGroup) result.findViewById(R.id.fy)).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AdRequest.requests);
    }
}
