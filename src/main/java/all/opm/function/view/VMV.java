/*
 * Builds a media-volume prompt on the vs layout. afterShow fills the labels, computes the current
 * volume as a percent of the maximum, picks one of three messages, and wires the later and adjust
 * buttons. Both buttons close with M_CLOSE, and adjust then tries to open the sound settings,
 * swallowing any launch failure.
 */
package all.opm.function.view;

import all.opm.function.in.base.BaseVew;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AudioUtil;
import unnamed.DismissReason;
import unnamed.IntentFactory;
import unnamed.R;
import unnamed.ResourceHelper;

public class VMV extends BaseVew {

    public VMV(Context context) {
        super(context);
        viewMode = 6;
    }

    @Override
    protected void initContent() {
        setContentLayout(R.layout.vs);
        adFrame = findViewByIdAs(FrameLayout.class, R.id.ad_item);
        adContainer = findViewByIdAs(LinearLayout.class, R.id.vo_root);
    }

    @Override
    protected void afterShow() {
        findViewById(R.id.vo_root).setBackgroundResource(R.color.background);
        findViewById(R.id.ll_c).setBackgroundResource(R.drawable.white_bkg_round2dp);
        findViewByIdAs(TextView.class, R.id.tv_vo_title).setText(R.string.vo_tit);
        findViewByIdAs(TextView.class, R.id.tv_vo_later).setText(R.string.later);
        findViewByIdAs(TextView.class, R.id.tv_vo_ok).setText(R.string.adjust);
        // The maximum is turned into a double so the division is fractional before truncation,
        // e.g. current 13 of max 15 gives 1300 / 15.0 = 86.67, stored as 86.
        int percent = Double.valueOf(AudioUtil.getCurrentVolume(context) * 100 / Double.valueOf(AudioUtil.getMaxVolume(context)).doubleValue()).intValue();
        // The loud warning shows only while music plays. A value of 86 with no music falls past
        // the under-20 test to the plain percent message, as does exactly 80.
        if (percent > 80 && AudioUtil.isMusicActive(context)) {
            findViewByIdAs(TextView.class, R.id.tv_vo_context).setText(R.string.volume_warning_1);
        } else if (percent < 20) {
            findViewByIdAs(TextView.class, R.id.tv_vo_context).setText(R.string.volume_warning_2);
        } else {
            String percentStr = ResourceHelper.getPercentText(context, percent);
            findViewByIdAs(TextView.class, R.id.tv_vo_context).setText(String.format(ResourceHelper.getString(context, R.string.volume_warning), percentStr));
        }
        findViewById(R.id.tv_vo_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView(DismissReason.M_CLOSE);
            }
        });

        findViewById(R.id.tv_vo_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the prompt is dismissed even if the sound settings launch
                // throws.
                closeView(DismissReason.M_CLOSE);
                try {
                    context.startActivity(IntentFactory.create(Settings.ACTION_SOUND_SETTINGS));
                } catch (Throwable e) {
                }
            }
        });
    }
}
