package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime and overlay permission requests of the onboarding screen. Results reach the
 * PermissionCallback: onPermissionResult first, then onGranted or onDenied.
 */
public class PermissionHelper2 {

    public enum PermissionResult {
        GRANTED, DENIED
    }

    public interface PermissionCallback {
        void onGranted(int requestCode);

        void onDenied(int requestCode);

        void onPermissionResult(int requestCode, PermissionResult result);
    }

    /** Asks for the permissions not yet granted; reports granted at once when there are none. */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback, int requestCode) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            report(callback, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /** Opens the system screen that allows drawing over other apps; the result comes to onActivityResult. */
    public static void requestOverlayPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands an onRequestPermissionsResult on; an empty result (a cancelled request) counts as denied. */
    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        report(callback, requestCode, granted);
    }

    private static void report(PermissionCallback callback, int requestCode, boolean granted) {
        callback.onPermissionResult(requestCode, granted ? PermissionResult.GRANTED : PermissionResult.DENIED);
        if (granted) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }
}
