/*
 * Shows an intro screen with a start button and a skip button, both of which lead to MainActivity.
 * Start first asks for overlay permission when the device needs it, then asks for phone
 * permissions, then goes home; skip goes home straight away. Each outcome is logged as an
 * analytics event. jumpToHome marks the first launch and, on that first time only, asks
 * MainActivity to open at index 3. The back button is ignored, so the screen is left only through
 * these paths.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.google.androidx.api.AdData;

import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.FlurryLogger;
import android.support.v4.content.ContextCompat;
import unnamed.PermissionHelper;
import unnamed.PrefStore;
import unnamed.ResourceUtils;
import unnamed.StringConstants;
import unnamed.ThreadUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    private TextView skipView;
    private TextView titleView;
    private TextView bodyView;
    private TextView noteView;
    private TextView startView;
    /**
     * Repeating check started by scheduleRetry while overlay permission is pending. It is set back
     * to null whenever a cancel succeeds.
     */
    private Runnable retryRunnable;

    private void initViews() {
        skipView = findViewById(TextView.class, R.id.su);
        titleView = findViewById(TextView.class, R.id.sv);
        bodyView = findViewById(TextView.class, R.id.st);
        noteView = findViewById(TextView.class, R.id.sr);
        startView = findViewById(TextView.class, R.id.ss);

        titleView.setText(ResourceUtils.getString(R.string.g3));
        bodyView.setText(ResourceUtils.getString(R.string.g2));
        noteView.setText(ResourceUtils.getString(R.string.g0));
        startView.setText(ResourceUtils.getString(R.string.g1));

        skipView.setOnClickListener(this);
        startView.setOnClickListener(this);
    }

    private void jumpToHome() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Only on the first launch does this pass jump_index 3 and set the flag, so later launches
        // send no extra.
        if (!PrefStore.getBoolean(StringConstants.PREF_FIRST_LAUNCH_DONE, false)) {// 第一次进入
            intent.putExtra("jump_index", 3);
            PrefStore.putBoolean(StringConstants.PREF_FIRST_LAUNCH_DONE, true);
        }
        startActivity(intent);
        onFinish(true);
    }
    /**
     * Creates the runnable once, with a null check on each side of a lock, and runs it every
     * second after a one-second delay. Each run asks whether overlays can be drawn. Once they can,
     * the run starts this activity again and clears the field if the cancel succeeds.
     */
    private void scheduleRetry() {
        if (retryRunnable == null) {
            synchronized (SplashActivity2.class) {
                if (retryRunnable == null) {
                    retryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (DisplayUtils.canDrawOverlays()) {
                                Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                                startActivity(intent);
                                if (ThreadUtils.cancel(retryRunnable)) {
                                    retryRunnable = null;
                                }
                            }
                        }
                    };
                }
            }
        }
        // The runnable is scheduled on every call, even when it already existed.
        ThreadUtils.scheduleRepeating(1000L, 1000L, retryRunnable);
    }


    
    /**
     * Returns true only when it made a request, which happens when CALL_PHONE or READ_PHONE_STATE
     * is not granted. Both are then requested together under code 6. A false return tells the
     * caller to go home itself.
     */
    private boolean requestPhonePermissions() {
        boolean requested = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, this, 6);
            requested = true;
        }
        return requested;
    }

    @Override
    public void onGranted(int requestCode) {
        // Code 6 is the phone request. Both onGranted and onDenied go home, and only the logged
        // result value differs between them.
        if (requestCode == 6) {
            FlurryLogger.logEventInCurrentSession("请求电话权限", new HashMap<String, String>() {
                {
                    put("result", "成功");
                }
            });
        }
        jumpToHome();
    }

    @Override
    public void onPermissionResult(int requestCode, PermissionHelper.PermissionResult result) {
    }

    @Override
    public void onDenied(int requestCode) {
        if (requestCode == 6) {
            FlurryLogger.logEventInCurrentSession("请求电话权限", new HashMap<String, String>() {
                {
                    put("result", "失败");
                }
            });
        }
        jumpToHome();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 301 matches the overlay request made in onClick. The logged result is taken from
        // needsOverlayPermission after the user returns. Phone permissions are asked next unless
        // isOnePlus returns true, and the retry runnable is stopped either way.
        if (requestCode == 301) {
            FlurryLogger.logEventInCurrentSession("请求悬浮窗权限", new HashMap<String, String>() {
                {
                    put("result", DisplayUtils.needsOverlayPermission() ? "失败" : "成功");
                }
            });
            if (!DisplayUtils.isOnePlus()) {
                if (!requestPhonePermissions()) {
                    jumpToHome();
                }
            } else {
                jumpToHome();
            }
            if (ThreadUtils.cancel(retryRunnable)) {
                retryRunnable = null;
            }
        }
    }
    /**
     * Left empty, so pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ss:
                FlurryLogger.logEventInCurrentSession("请求权限", new HashMap<String, String>() {
                    {
                        put("result", "开始");
                    }
                });


                // When overlay permission is needed, its result comes back through
                // onActivityResult with code 301, and scheduleRetry polls in the meantime.
                if (DisplayUtils.needsOverlayPermission()) {
                    PermissionHelper.requestOverlayPermission(this, 301);
                    scheduleRetry();
                } else {
                    if (!requestPhonePermissions()) {
                        jumpToHome();
                    }
                }
                break;
            case R.id.su:
                // Goes home before logging. finish() does not stop this method, so the skip event
                // is still logged.
                jumpToHome();
                FlurryLogger.logEventInCurrentSession("请求权限", new HashMap<String, String>() {
                    {
                        put("result", "跳过");
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n);
        PrefStore.putBoolean(StringConstants.textConstant38, true);
        initViews();

        // Takes the pending ad from the application now. The posted task shows it only if the
        // activity is not finishing and mDidPaused is not set by the time the task runs.
        final AdData ad = ApplicationEx.getInstance().takePendingAd();
        ThreadUtils.postDelayed(
                0L, new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && !SplashActivity.this.mDidPaused.get()) {
                            if (ad != null) {
                                ad.show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onFinish(boolean animated) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's permission result to PermissionHelper together with this activity as
        // its callback.
        PermissionHelper.dispatchPermissionResult(this, requestCode, permissions, grantResults, this);
    }
}
