package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import garbevio.rate.math.easy.calcd_hybrid.R;

/**
 * Tells that a permission was denied for good and offers the app's system settings page.
 */
public class PermissionDialog extends AlertDialog {

    public interface Listener {
        void onOpenSettings();

        void onClose();
    }

    private Listener listener;

    public PermissionDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.permission_camera_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.permission_settings), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOpenSettings();
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.permission_close), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClose();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
