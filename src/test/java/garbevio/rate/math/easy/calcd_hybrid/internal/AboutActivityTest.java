package garbevio.rate.math.easy.calcd_hybrid.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import a.a.WebBrowserActivity;

import garbevio.rate.math.easy.calcd_hybrid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import unnamed.ConfigManager;

/** About: name and version; the privacy link opens the web screen on the configured URL. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void privacyLinkOpensTheWebScreenOnTheConfiguredUrl() throws Exception {
        StubServer.start();
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Calculator 1.0", ((TextView) about.findViewById(R.id.q2)).getText().toString());

        about.findViewById(R.id.p).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        assertEquals("Privacy policy", ((TextView) page.findViewById(R.id.m2)).getText().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.ud)).getChildAt(0);
        // The link's config key is a hidden string, so the configured URL is what the config gives for it.
        assertEquals(ConfigManager.getValue("", String.class), shadowOf(web).getLastLoadedUrl());
    }
}
