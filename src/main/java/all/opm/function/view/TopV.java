/*
 * Renders a small top banner for one of several device events, with its icon, title and optional
 * detail line picked by viewMode in afterShow. The constructor arguments fix the mode, the event
 * flag and, for the low-battery case, the level. initContent supplies the top_layout content, ad
 * frame and root_view container to the base class. Only the close icon gets a listener, and
 * getState shows the banner through the base show call.
 */
package all.opm.function.view;

import all.opm.function.in.base.BaseVew;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionResult;
import unnamed.AudioUtil;
import unnamed.DismissReason;
import unnamed.R;
import unnamed.ResourceHelper;

/**
 * Small banner whose icon and text are chosen by viewMode. The same hasEvent flag drives
 * both the hotspot case and the headset case.
 */
public class TopV extends BaseVew implements View.OnClickListener {

    /**
     * Read only by modes 1 and 4; mode 2 ignores it.
     */
    private boolean hasEvent = false;
    /**
     * Stays 0 when the three-argument constructor is used. Only mode 2 reads it, so that
     * constructor suits modes 1 and 4.
     */
    private int batteryLevel = 0;

    public TopV(Context context, int viewMode, int batteryLevel, boolean hasEvent) {
        super(context);
        this.context = context;
        this.hasEvent = hasEvent;
        this.batteryLevel = batteryLevel;
        this.viewMode = viewMode;
    }

    public TopV(Context context, int viewMode, boolean hasEvent) {
        super(context);
        this.context = context;
        this.hasEvent = hasEvent;
        this.viewMode = viewMode;
    }

    @Override
    protected void initContent() {
        setContentLayout(R.layout.top_layout);
        adFrame = findViewByIdAs(FrameLayout.class, R.id.ad_item);
        adContainer = findViewByIdAs(LinearLayout.class, R.id.root_view);
    }

    @Override
    protected void afterShow() {
        setClickListeners(new int[]{R.id.top_item_close}, this);
        findViewById(R.id.top_back).setBackgroundColor(context.getResources().getColor(R.color.color_FFFFFFFF));
        // Any mode other than 1, 2 or 4 matches no case, leaving the layout's own icon and text
        // with only the white background and close listener applied.
        switch (viewMode) {
            case 1:
                // hotspot state
                findViewById(R.id.iv_top_item_content).setVisibility(View.GONE);
                // In this mode, hasEvent selects the hotspot on or off icon and title.
                if (hasEvent) {
                    findViewByIdAs(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(context, R.drawable.ic_hotspot_on));
                    findViewByIdAs(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(context, R.string.hotsspot_on));
                } else {
                    findViewByIdAs(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(context, R.drawable.ic_hotspot_off));
                    findViewByIdAs(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(context, R.string.hotsspot_off));
                }
                break;
            case 2:
                // low battery
                findViewByIdAs(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(context, R.drawable.ic_lowbattery));
                findViewByIdAs(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(context, R.string.is_low_battery_title));
                // Mode 2 makes the detail line visible because mode 1 hides it. Mode 4 leaves its
                // visibility as the layout or an earlier call set it.
                findViewById(R.id.iv_top_item_content).setVisibility(View.VISIBLE);
                // The level fills the format argument, e.g. a batteryLevel of 15 is inserted into
                // the is_low_battery template.
                findViewByIdAs(TextView.class, R.id.iv_top_item_content).setText(String.format(ResourceHelper.getString(context, R.string.is_low_battery), batteryLevel));
                break;
            case 4:
                // headset state
                if (hasEvent) {
                    // With hasEvent true the headset is reported as removed and the detail text is
                    // left untouched. False reports insertion and fills the detail text from
                    // AudioUtil.
                    findViewByIdAs(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(context, R.drawable.ic_heandset_dis));
                    findViewByIdAs(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(context, R.string.heandset_out));
                } else {
                    findViewByIdAs(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(context, R.drawable.ic_heandset));
                    findViewByIdAs(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(context, R.string.heandset_insertion));
                    findViewByIdAs(TextView.class, R.id.iv_top_item_content).setText(AudioUtil.getHeadsetDescription(context));
                }
                break;
        }
    }

    /**
     * Shows the banner through the base show with false and returns its ActionResult.
     */
    public ActionResult getState() {
        return super.show(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_item_close) {
            closeView(DismissReason.M_CLOSE);
        }
    }
}
