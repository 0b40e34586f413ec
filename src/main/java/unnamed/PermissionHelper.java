package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Runtime and overlay permission requests of the onboarding screen. Runtime requests go through
 * PermissionUtil, whose results reach the PermissionCallback's onGranted or onDenied.
 */
public class PermissionHelper {

    public enum PermissionResult {
        GRANTED, DENIED
    }

    public interface PermissionCallback extends PermissionUtil.PermissionCallback {
        void onPermissionResult(int requestCode, PermissionResult result);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback, int requestCode) {
        PermissionUtil.requestPermissions(activity, permissions, callback, requestCode);
    }

    /** Opens the system screen that allows drawing over other apps; the result comes to onActivityResult. */
    public static void requestOverlayPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        PermissionUtil.handleRequestResult(activity, permissions, grantResults, callback, requestCode);
    }
}
