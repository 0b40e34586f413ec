package garbevio.rate.math.easy.calcd_hybrid.internal;

import a.a.WebBrowserActivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import unnamed.BaseActivity;
import unnamed.ConfigManager;
import unnamed.DisplayUtils;
import unnamed.ResourceUtils;

public class AboutActivity extends BaseActivity {
    private TextView linkView;
    private TextView versionView;

    private void initViews() {
        setPageTitle(R.string.a9);
        linkView = findViewById(R.id.p);
        versionView = findViewById(R.id.q2);
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.e2), ResourceUtils.getColor(R.color.ei));

        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String privacyUrl = ConfigManager.getValue("", String.class);
                Intent intent = new Intent(AboutActivity.this, WebBrowserActivity.class);
                intent.putExtra("mUrl", privacyUrl);
                intent.putExtra("default_title", ResourceUtils.getString(R.string.fw));
                AboutActivity.this.startActivity(intent);
            }
        });
    }

    private String getAppVersion() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
            if (version == null || version.length() <= 0) {
                version = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        initViews();
    }

    @Override
    protected void onFinish(boolean animated) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        versionView.setText(getResources().getString(R.string.app_name) + " " + this.getAppVersion());
    }

}
