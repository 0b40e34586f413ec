package all.opm.function.bb;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseActivity2;
import unnamed.DismissReason;
import unnamed.ResourceHelper;
import unnamed.ResourceIds;

/**
 * Single-message page. Its only button closes it with M_CLOSE.
 */
public class WA extends BaseActivity2 implements View.OnClickListener {
    private void setupWallView() {
        setClickListeners(new int[]{ResourceIds.id.wa_right},this);
        findView(TextView.class, ResourceIds.id.wa_title).setText(ResourceHelper.getString(this, ResourceIds.string.wa_title));
        findView(TextView.class, ResourceIds.id.wa_right).setText(ResourceHelper.getString(this, ResourceIds.string.ok));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==ResourceIds.id.wa_right) finishWithAction(this,DismissReason.M_CLOSE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below.
        setContentView(ResourceIds.layout.la_wal);
        this.pageId = 5;
        this.adContainer = (FrameLayout) findViewById(ResourceIds.id.ad_item);
        this.adLayout = (LinearLayout) this.findViewById(ResourceIds.id.wall_root);
        // Runs last, after the shared fields are assigned.
        setupWallView();
    }
}
