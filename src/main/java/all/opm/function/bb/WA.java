package all.opm.function.bb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.BasePopupActivity;
import unnamed.DismissReason;
import unnamed.ResourceHelper;
import unnamed.R;

/**
 * Single-message page. Its only button closes it with M_CLOSE.
 */
public class WA extends BasePopupActivity implements View.OnClickListener {
    private void setupWallView() {
        setClickListeners(new int[]{R.id.wa_right},this);
        findView(TextView.class, R.id.wa_title).setText(ResourceHelper.getString(this, R.string.wa_title));
        findView(TextView.class, R.id.wa_right).setText(ResourceHelper.getString(this, R.string.ok));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.wa_right) finishWithAction(this,DismissReason.M_CLOSE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below.
        setContentView(R.layout.la_wal);
        this.pageId = 5;
        this.adContainer = findViewById(R.id.ad_item);
        this.adLayout = this.findViewById(R.id.wall_root);
        // Runs last, after the shared fields are assigned.
        setupWallView();
    }
}
