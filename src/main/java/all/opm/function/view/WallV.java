/*
 * Shows a minimal notice with a title and a single ok button. initContent supplies the la_wal
 * layout, ad frame and wall_root container to the base class, afterShow sets the two texts, and
 * getState shows it through the base show call.
 */
package all.opm.function.view;

import all.opm.function.in.base.BaseVew;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionResult;
import unnamed.DismissReason;
import unnamed.R;
import unnamed.ResourceHelper;

public class WallV extends BaseVew implements View.OnClickListener {

    public WallV(Context context) {
        super(context);
        viewMode = 5;
    }

    @Override
    protected void initContent() {
        setContentLayout(R.layout.la_wal);
        adFrame = findViewByIdAs(FrameLayout.class, R.id.ad_item);
        adContainer = findViewByIdAs(LinearLayout.class, R.id.wall_root);
    }

    @Override
    protected void afterShow() {
        setClickListeners(new int[]{R.id.wa_right},this);
        findViewByIdAs(TextView.class, R.id.wa_title).setText(ResourceHelper.getString(context,R.string.wa_title));
        findViewByIdAs(TextView.class ,R.id.wa_right).setText(ResourceHelper.getString(context, R.string.ok));
    }

    public ActionResult getState() {
        return super.show(false);
    }

    @Override
    public void onClick(View v) {
        // wa_right, labelled ok, is the only view registered with this listener, and it just
        // closes with M_CLOSE.
        if (v.getId() == R.id.wa_right) {
            closeView(DismissReason.M_CLOSE);
        }
    }
}
