package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mopub.R;
import com.mopub.mobileads._Type;
import com.mopub.network.BonusRewardActivity;
import com.mopub.network.ConfigSource;
import com.mopub.test.controller.AdConfig;
import com.mopub.volley.SdkManager;
import com.mopub.volley.StringTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad SDK's own pop-up screens: texts from its string table, the switch in their menu, the
 * close button; closed at once while the SDK is not initialised.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkPopupScreensTest {

    @Test
    public void downloadWarningShowsItsTextsTogglesItsSwitchAndCloses() {
        final AdConfig config = new AdConfig();
        SdkManager.getInstance().init(new ConfigSource() {
            public boolean isEnabled() {
                return true;
            }

            public ShowOptions getAdConfig() {
                return null;
            }

            public long getTimeout() {
                return 0;
            }

            public AdConfig getConfig(_Type type) {
                return config;
            }
        });
        StringTable.getInstance().put("dw_ht", "Large download");
        StringTable.getInstance().put("_ddsaar414en", "Turn on");
        DownloadWarningActivity activity = Robolectric.setupActivity(DownloadWarningActivity.class);
        assertEquals("Large download", ((TextView) activity.findViewById(R.id.tv_m_dw_ti)).getText().toString());

        activity.findViewById(R.id.layout_drsdfi_nk_m_ofsdre).performClick();
        View menu = activity.findViewById(R.id.layout_m_edsanu_dr_indask_dis__adsable);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertEquals("Turn on", ((TextView) activity.findViewById(R.id.tv_mgfde_dsngdfgdds_ablegfd)).getText().toString());
        assertEquals(Boolean.FALSE, SdkManager.getInstance().enabled.get(_Type.DOWNLOAD_WARNING));
        assertEquals(View.GONE, menu.getVisibility());

        activity.findViewById(R.id.iv_dr_indsak_clodsase).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bonusRewardClosesAtOnceWhileTheSdkIsNotInitialised() {
        SdkManager.getInstance().init(null);

        BonusRewardActivity activity = Robolectric.buildActivity(BonusRewardActivity.class).create().get();

        assertTrue(activity.isFinishing());
    }
}
