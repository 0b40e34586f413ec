package all.opm.function.bb;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AudioUtil;
import unnamed.BasePopupActivity;
import unnamed.DismissReason;
import unnamed.ResourceHelper;
import unnamed.R;

/**
 * Single page for three events, picked by "function_type": 0 is headset, 1 is hotspot, 2 is low
 * battery.
 */
public class TA extends BasePopupActivity implements View.OnClickListener {
    private int batteryLevel;
    private boolean hasEvent;

    private void applyFunctionType() {
        // A missing extra gives 0, which is headset. Any value outside 0 to 2 leaves pageId
        // unchanged and the views as laid out.
        int functionType = getIntent().getIntExtra("function_type", 0);
        switch (functionType) {
            case 0:
                this.pageId = 4;
                setupHeadsetView();
                break;
            case 1:
                this.pageId = 1;
                setupHotspotView();
                break;
            case 2:
                this.pageId = 2;
                setupLowBatteryView();
                break;
        }
    }

    private void setupHeadsetView() {
        hasEvent = getIntent().getBooleanExtra("event_boolean", false);
        // true shows the unplugged state and leaves the content line as laid out; false shows the
        // inserted state plus a description from AudioUtil.
        if (hasEvent) {
            findView(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(this, R.drawable.ic_heandset_dis));
            findView(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(this, R.string.heandset_out));
        } else {
            findView(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(this, R.drawable.ic_heandset));
            findView(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(this, R.string.heandset_insertion));
            findView(TextView.class, R.id.iv_top_item_content).setText(AudioUtil.getHeadsetDescription(this));
        }
    }

    private void setupHotspotView() {
        hasEvent = getIntent().getBooleanExtra("event_boolean", false);
        // Hotspot pages never use the content line, so it is hidden in both states.
        this.findViewById(R.id.iv_top_item_content).setVisibility(View.GONE);
        if (hasEvent) {
            findView(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(this, R.drawable.ic_hotspot_on));
            findView(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(this, R.string.hotsspot_on));
        } else {
            findView(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(this, R.drawable.ic_hotspot_off));
            findView(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(this, R.string.hotsspot_off));
        }
    }

    private void setupLowBatteryView() {
        // A missing "level" gives 0. The number is passed as the only format argument to the
        // low-battery string.
        batteryLevel = getIntent().getIntExtra("level", 0);
        findView(ImageView.class, R.id.iv_top_item_icon).setBackground(ResourceHelper.getDrawable(this, R.drawable.ic_lowbattery));
        findView(TextView.class, R.id.iv_top_item_title).setText(ResourceHelper.getString(this, R.string.is_low_battery_title));
        findView(TextView.class, R.id.iv_top_item_content).setText(
                String.format(ResourceHelper
                                .getString(this, R.string.is_low_battery),
                        batteryLevel));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close view has this listener, so every other id falls through with no action.
        if (id == R.id.top_item_close) {
            finishWithAction(this, DismissReason.M_CLOSE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_layout);
        // Runs right after setContentView, because each setup method writes into views of this
        // layout.
        applyFunctionType();
        this.adContainer = this.findView(FrameLayout.class, R.id.ad_item);
        this.adLayout = findView(LinearLayout.class, R.id.root_view);
        this.setClickListeners(new int[]{R.id.top_item_close}, this);
    }
}
