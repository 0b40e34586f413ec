package garbevio.rate.math.easy.calcd_hybrid.basis;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import unnamed.ThreadUtils;
import unnamed.TimestampHolder;

public class EventRelayActivity extends Activity {
    private void postLaunchEvent() {
        long launchTime = getIntent().getLongExtra("cadao", 0L);
        if (launchTime <= 0) {
            finish();
            return;
        }
        TimestampHolder timestampHolder = new TimestampHolder();
        timestampHolder.timestamp = launchTime;
        EventBus.getDefault().post(timestampHolder);
        ThreadUtils.postDelayed(1000, new Runnable() {
            public void run() {
                EventRelayActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        postLaunchEvent();
    }
}
