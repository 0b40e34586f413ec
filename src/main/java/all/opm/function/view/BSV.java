/*
 * Builds a screen-brightness prompt. initContent inflates its layout and gives the base class the
 * ad frame and root container. afterShow then fills the labels, picks one tip from the current
 * brightness and hour, and wires two buttons. Both buttons close the view with the same reason,
 * and only the adjust button then tries to open the system display settings.
 */
package all.opm.function.view;

import all.opm.function.in.base.BaseVew;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mopub.common.device.DeviceStatus;

import unnamed.DismissReason;
import unnamed.IntentFactory;
import unnamed.R;
import unnamed.ResourceHelper;
import unnamed.ScreenBrightnessMonitor;

public class BSV extends BaseVew {

    public BSV(Context context) {
        super(context);
        // Each sibling view sets its own viewMode value, and this one uses 7.
        viewMode = 7;
    }

    @Override
    protected void initContent() {
        setContentLayout(R.layout.bs);
        adFrame = findViewByIdAs(FrameLayout.class, R.id.ad_item);
        adContainer = findViewByIdAs(LinearLayout.class, R.id.vo_root);
    }

    @Override
    protected void onError(Throwable throwable) {

    }

    @Override
    protected void afterShow() {
        findViewById(R.id.vo_root).setBackgroundResource(R.color.background);
        findViewByIdAs(TextView.class, R.id.tv_later).setText(R.string.later);
        findViewByIdAs(TextView.class, R.id.tv_adjust).setText(R.string.adjust);
        findViewByIdAs(TextView.class, R.id.tv_itle).setText(R.string.screen_l);
        findViewById(R.id.ll_b).setBackgroundResource(R.drawable.white_bkg_round2dp);
        int currBrightenss = DeviceStatus.getScreenBrightness(context);
        // Branch order matters: a level above 60 after hour 19 takes the first tip even when it is
        // also above 120. So 200 at hour 21 shows warning 1, while 100 at hour 10 falls through to
        // the percentage tip.
        if (currBrightenss > 60 && ScreenBrightnessMonitor.getHourOfDay() > 19) {
            findViewByIdAs(TextView.class, R.id.tv_tips).setText(R.string.bright_warning_1);
        } else if (currBrightenss > 120) {
            findViewByIdAs(TextView.class, R.id.tv_tips).setText(R.string.bright_warning_2);
        } else {
            // Treats the level as out of 255 and truncates to a whole percent, e.g. 100 * 100 /
            // 255.0 = 39.2, shown as 39.
            int percent = Double.valueOf(currBrightenss * 100 / 255.0).intValue();
            String percentStr = ResourceHelper.getPercentText(context, percent);
            findViewByIdAs(TextView.class, R.id.tv_tips).setText(String.format(ResourceHelper.getString(context, R.string.brightness_se_tips), percentStr));
        }
        findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView(DismissReason.M_CLOSE);
            }
        });
        findViewById(R.id.tv_adjust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view closes before the launch, and any failure to start settings is
                // swallowed, so the prompt is gone either way.
                closeView(DismissReason.M_CLOSE);
                try {
                    context.startActivity(IntentFactory.create(Settings.ACTION_DISPLAY_SETTINGS));
                } catch (Throwable ignore) {
                }
            }
        });
    }

}
