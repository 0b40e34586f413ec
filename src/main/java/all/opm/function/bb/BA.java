package all.opm.function.bb;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import unnamed.BasePopupActivity;
import unnamed.DismissReason;
import unnamed.FunctionDispatcher;
import unnamed.ResourceHelper;
import unnamed.R;

/**
 * Bluetooth status page. Its texts depend on the "is_open" and "name" extras, and both buttons
 * close it.
 */
public class BA extends BasePopupActivity implements View.OnClickListener {
    private void setupBluetoothView() {
        findViewById(R.id.vo_root).setBackgroundResource(R.color.background);
        findViewById(R.id.ll_c).setBackgroundResource(R.drawable.white_bkg_round2dp);

        String name = getIntent().getStringExtra("name");
        // When "is_open" is missing it counts as false, so the disconnected texts and the
        // "connect" label are shown.
        if (getIntent().getBooleanExtra("is_open", false))
        {
            findView(TextView.class, R.id.tv_vo_context).setText(String.format(ResourceHelper.getString(this, R.string.bluet_connected), name));
            findView(TextView.class, R.id.tv_vo_title).setText(ResourceHelper.getString(this, R.string.bluet_title_on));
            findView(TextView.class, R.id.tv_vo_ok).setText(ResourceHelper.getString(this, R.string.details));
        }
        else
        {
            findView(TextView.class, R.id.tv_vo_context).setText(String.format(ResourceHelper.getString(this, R.string.bluet_disconnected), name));
            findView(TextView.class, R.id.tv_vo_title).setText(ResourceHelper.getString(this, R.string.bluet_title_off));
            findView(TextView.class, R.id.tv_vo_ok).setText(ResourceHelper.getString(this, R.string.connect));
        }
        findView(TextView.class, R.id.tv_vo_ok).setTextColor(ResourceHelper.getColor(this, R.color.color_FF009688));
        findView(TextView.class, R.id.tv_vo_later).setTextColor(ResourceHelper.getColor(this, R.color.color_FF009688));
        findView(TextView.class, R.id.tv_vo_later).setText(ResourceHelper.getString(this, R.string.ok));
        // Only these two views get this listener; onClick ignores any other id.
        setClickListeners(new int[]{R.id.tv_vo_ok,R.id.tv_vo_later},this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The button labelled "ok" closes with M_CLOSE without opening any settings.
        if (id==R.id.tv_vo_later){
            finishWithAction(this, DismissReason.M_CLOSE);
        }
        else if(id==R.id.tv_vo_ok){
            // Opens the system Bluetooth settings in a new task. Any failure, such as no activity
            // handling the action, is swallowed so the page still closes.
            try
            {
                Intent bluetoothIntent = new Intent();
                bluetoothIntent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                bluetoothIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(bluetoothIntent);
            }
            catch (Throwable throwable)
            {
            }

            // Reached whether or not the settings screen started, always with M_AD.
            finishWithAction(this,DismissReason.M_AD);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the fields below look up its views.
        setContentView(R.layout.vs);
        this.pageId = 3;
        this.adContainer = findViewById(R.id.ad_item);
        this.adLayout = this.findViewById(R.id.vo_root);
        setupBluetoothView();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Records the current time whenever this page leaves the foreground, including when it
        // opens the settings screen.
        FunctionDispatcher.getInstance().setLastTriggerTime(System.currentTimeMillis());
    }
}
