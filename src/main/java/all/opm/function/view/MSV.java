/*
 * Shows a ringer-mode prompt with two alternative rows, vibration and mute, and afterShow leaves
 * exactly one of them visible according to RingerModeMonitor.isSilent. Each row tries to open the
 * top-level system settings and then closes the view, while a separate close icon just closes it.
 * initContent supplies the ms layout, ad frame and root container to the base class.
 */
package all.opm.function.view;

import all.opm.function.in.base.BaseVew;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DismissReason;
import unnamed.IntentFactory;
import unnamed.R;
import unnamed.RingerModeMonitor;

public class MSV extends BaseVew {

    public MSV(Context context) {
        super(context);
        viewMode = 8;
    }

    @Override
    protected void initContent() {
        setContentLayout(R.layout.ms);
        adFrame = findViewByIdAs(FrameLayout.class, R.id.ad_item);
        adContainer = findViewByIdAs(LinearLayout.class, R.id.vo_root);
    }

    @Override
    protected void afterShow() {
        // Here the outer ll_ccc takes the background colour, while vo_root serves only as the ad
        // container.
        findViewById(R.id.ll_ccc).setBackgroundResource(R.color.background);
        findViewById(R.id.ll_con).setBackgroundResource(R.drawable.white_bkg_round2dp);
        findViewByIdAs(TextView.class, R.id.tv_ile).setText(R.string.model_set);
        findViewByIdAs(ImageView.class, R.id.top_view_close).setImageResource(R.drawable.ic_close);
        findViewByIdAs(ImageView.class, R.id.iv_model).setImageResource(R.drawable.ic_vibration);
        findViewByIdAs(TextView.class, R.id.tv_model1).setText(R.string.model_v);
        findViewByIdAs(ImageView.class, R.id.iv_mod2).setImageResource(R.drawable.ic_mute);
        findViewByIdAs(TextView.class, R.id.tv_mod2).setText(R.string.model_m);

        // Launch failures are swallowed, so the close below always runs and no prompt is left
        // behind when settings cannot open.
        findViewById(R.id.ll_set_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(IntentFactory.create(Settings.ACTION_SETTINGS));
                } catch (Throwable e) {
                }
                closeView(DismissReason.M_CLOSE);
            }
        });
        // This row has the same effect as the one above: it opens top-level settings, then closes
        // with M_CLOSE whether or not the launch succeeded.
        findViewById(R.id.ll_set_mode2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(IntentFactory.create(Settings.ACTION_SETTINGS));
                    closeView(DismissReason.M_CLOSE);
                } catch (Throwable e) {
                }
                closeView(DismissReason.M_CLOSE);
            }
        });
        // The two rows are mutually exclusive. Silent shows ll_set_mode2 and hides ll_set_model,
        // and otherwise the reverse, so only one action is offered.
        if (RingerModeMonitor.isSilent()) {
            findViewById(R.id.ll_set_model).setVisibility(View.GONE);
            findViewById(R.id.ll_set_mode2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_set_model).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_set_mode2).setVisibility(View.GONE);
        }
        findViewById(R.id.top_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView(DismissReason.M_CLOSE);
            }
        });
    }
}
