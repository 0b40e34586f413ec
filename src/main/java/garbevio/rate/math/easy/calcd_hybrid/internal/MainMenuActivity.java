/*
 * Shows a menu screen whose three buttons open the about screen, show the rate dialog, or open
 * settings. onCreate sets the layout first, then the title and bar colours, then the click
 * bindings, because both steps look up views in the inflated layout. On finishing, it starts
 * MainActivity again unless the caller asked to keep the current tab or MainActivity is still
 * alive. It then closes itself.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import garbevio.rate.math.easy.calcd_hybrid.R;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.PrefStore;
import unnamed.RateDialog;
import unnamed.ResourceUtils;
import unnamed.StringConstants;

public class MainMenuActivity extends BaseActivity implements View.OnClickListener {
    private void setupViews() {
        setPageTitle(R.string.hs);
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.e2),
                ResourceUtils.getColor(R.color.e2));
        initData();
    }

    private void bindClickListeners() {
        bindClicks(new int[]{R.id.kx, R.id.kg, R.id.kw}, this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kw:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.kg:
                RateDialog.getInstance().showDialog(this, false);
                // Writes 1f under textConstant18 as soon as the dialog has been asked to show,
                // whatever the user then picks in it.
                PrefStore.putFloat(StringConstants.textConstant18, 1f);
                break;
            case R.id.kx:// 设置
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        setupViews();
        bindClickListeners();
    }

    @Override
    protected void onFinish(boolean keepCurrentTab) {
        // Both conditions must hold for the restart, so finishing with keepCurrentTab true never
        // starts MainActivity.
        if (!keepCurrentTab && !MainActivity.isAlive) {
            startActivity(ActivityUtils.createIntent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
