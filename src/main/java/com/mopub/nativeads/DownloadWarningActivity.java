package com.mopub.nativeads;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mopub.R;
import unnamed.ThreadUtils;
import com.mopub.common.BaseActivity;
import com.mopub.common._Close;
import com.mopub.common.device.Preferences;
import com.mopub.mobileads._Type;
import com.mopub.volley.SdkManager;
import com.mopub.volley.StringTable;

import com.squareup.picasso.Picasso;

public class DownloadWarningActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout menuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adType = _Type.DOWNLOAD_WARNING;
        if (!SdkManager.getInstance().didInited()) {
            close(this, _Close.NOT_INITIALIZED);
            return;
        }
        setContentView(R.layout.a_d15254dsadad7415w);

        initViews();
        findViewById(R.id.iv_dr_indsak_clodsase).setOnClickListener(this);
        Preferences.putLong(this, "TIM_LTSSUHP", System.currentTimeMillis());
        Preferences.putLong(this, "TIM_LTDW", System.currentTimeMillis());
        Preferences.putInt(this, "DWP_NUMBER", Preferences.getInt(this, "DWP_NUMBER", 0) + 1);
        setupListeners();
    }

    private void initViews() {
        bindTexts();
        try {
            Picasso.with(this).load(StringTable.getInstance().getString("_adah_13"))
                    .into((ImageView) findViewById(R.id.iv_drik));
        } catch (Exception e) {
        }

        applyBackgrounds();
    }

    private void applyBackgrounds() {
        findViewById(R.id.ddd_bac).setBackground(getResources().getDrawable(R.drawable.f8));
        findViewById(R.id.dddsadad_1).setBackground(getResources().getDrawable(R.drawable.f4));
        findViewById(R.id.iv_dr_indsak_clodsase).setBackground(getResources().getDrawable(R.drawable.c2));
        findViewById(R.id.layout_m_edsanu_dr_indask_dis__adsable).setBackground(getResources().getDrawable(R.drawable.a7));
    }

    private void bindTexts() {
        ((TextView) findViewById(R.id.tv_m_dw_ti)).setText(StringTable.getInstance().getString("dw_ht"));
        ((TextView) findViewById(R.id.tv_m_dw_dw)).setText(StringTable.getInstance().getString("_ddsaar414dw"));
        ((TextView) findViewById(R.id.tv_m_dw_con)).setText(StringTable.getInstance().getString("_ddsaar414dcon"));
        ((TextView) findViewById(R.id.tv_mgfde_dsngdfgdds_ablegfd)).setText(StringTable.getInstance().getString("_ddsaar414di"));
    }

    private void setupListeners() {
        final int closeDelay = SdkManager.getInstance().getConfig(adType).mDDT;
        final int hideClosePercent = SdkManager.getInstance().getConfig(adType).mDDR;
        // In hideClosePercent percent of the shows the close button stays hidden for closeDelay before it appears
        if (Math.random() * 100.0 < hideClosePercent) {
            findViewById(R.id.iv_dr_indsak_clodsase).setVisibility(View.GONE);
            ThreadUtils.postDelayed(closeDelay, new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.iv_dr_indsak_clodsase).setVisibility(View.VISIBLE);
                }
            });
        }

        menuButton = findViewById(R.id.layout_drsdfi_nk_m_ofsdre);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_m_edsanu_dr_indask_dis__adsable).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.layout_m_edsanu_dr_indask_dis__adsable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Preferences.getBoolean(DownloadWarningActivity.this, "DW_S", true)) {
                    Preferences.putBoolean(DownloadWarningActivity.this, "DW_S", false);
                    ((TextView) findViewById(R.id.tv_mgfde_dsngdfgdds_ablegfd)).setText(StringTable.getInstance().getString("_ddsaar414en"));
                    SdkManager.getInstance().setEnabled(DownloadWarningActivity.this.adType, false);
                    Preferences.putLong(DownloadWarningActivity.this, "LCDS_TIME", System.currentTimeMillis());
                } else {
                    ((TextView) findViewById(R.id.tv_mgfde_dsngdfgdds_ablegfd)).setText(StringTable.getInstance().getString("_ddsaar414di"));
                    SdkManager.getInstance().setEnabled(DownloadWarningActivity.this.adType, true);
                    Preferences.putBoolean(DownloadWarningActivity.this, "DW_S", true);
                }
                findViewById(R.id.layout_m_edsanu_dr_indask_dis__adsable).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.ll_dfdsri_nk_swasdit_cdsah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_m_edsanu_dr_indask_dis__adsable).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layout_m_edsanu_dr_indask_dis__adsable).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dr_indsak_clodsase && !isFinishing()) { //点击取消
            close(this, _Close.CLOSE_BUTTON);
        }
    }
}
