/*
 * Shows a Bluetooth connection notice whose title, message and primary button text depend on the
 * connected flag and device name given at construction. initContent inflates the vs layout and
 * registers the ad frame and root with the base class. afterShow fills in text and colours and
 * routes both buttons to this class's onClick. The secondary button only closes the view, while
 * the primary one tries to open Bluetooth settings and then closes with a different dismiss
 * reason.
 */
package all.opm.function.view;

import all.opm.function.in.base.BaseVew;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionResult;
import unnamed.DismissReason;
import unnamed.R;
import unnamed.ResourceHelper;

public class BluV extends BaseVew implements View.OnClickListener {

    /**
     * Set once by the constructor and read only in afterShow, where it picks one of the two text
     * sets.
     */
    private boolean connected = false;
    private String deviceName;

    public BluV(Context context, boolean connected, String deviceName) {
        super(context);
        this.connected = connected;
        this.deviceName = deviceName;
        viewMode = 3;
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

        // Connected pairs a details label with the on title; disconnected pairs a connect label
        // with the off title. Both messages receive the same device name as their format argument.
        if (connected) {
            findViewByIdAs(TextView.class, R.id.tv_vo_context).setText(String.format(ResourceHelper.getString(context, R.string.bluet_connected), deviceName));
            findViewByIdAs(TextView.class, R.id.tv_vo_title).setText(ResourceHelper.getString(context, R.string.bluet_title_on));
            findViewByIdAs(TextView.class, R.id.tv_vo_ok).setText(ResourceHelper.getString(context, R.string.details));
        } else {
            findViewByIdAs(TextView.class, R.id.tv_vo_context).setText(String.format(ResourceHelper.getString(context, R.string.bluet_disconnected), deviceName));
            findViewByIdAs(TextView.class, R.id.tv_vo_title).setText(ResourceHelper.getString(context, R.string.bluet_title_off));
            findViewByIdAs(TextView.class, R.id.tv_vo_ok).setText(ResourceHelper.getString(context, R.string.connect));
        }
        findViewByIdAs(TextView.class, R.id.tv_vo_ok).setTextColor(ResourceHelper.getColor(context, R.color.color_FF009688));
        findViewByIdAs(TextView.class, R.id.tv_vo_later).setTextColor(ResourceHelper.getColor(context, R.color.color_FF009688));
        // The secondary button is labelled with the ok string, yet in onClick it only dismisses.
        findViewByIdAs(TextView.class, R.id.tv_vo_later).setText(ResourceHelper.getString(context, R.string.ok));
        setClickListeners(new int[]{R.id.tv_vo_ok, R.id.tv_vo_later}, this);
    }

    public ActionResult getState() {
        return super.show(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_vo_later) {
            closeView(DismissReason.M_CLOSE);
        } else if (id == R.id.tv_vo_ok) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity, which Android otherwise rejects.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable e) {
            }
            // Runs whether or not the launch threw, and records M_AD rather than the M_CLOSE used
            // by the other button.
            closeView(DismissReason.M_AD);
        }
    }
}
