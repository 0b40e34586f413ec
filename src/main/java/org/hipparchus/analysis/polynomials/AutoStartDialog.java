/*
 * Shows a non-cancelable dialog with two rows: one opens a vendor auto-start management screen and
 * one opens this app's system details settings. Two status views are shaded from a stored flag and
 * from a live overlay-permission check. getInstance keeps one static instance per Context. Each
 * show() call rebuilds the content, recomputes both states and reattaches the listeners. Tapping
 * the auto-start row records that it was opened, which changes the shading on the next show.
 */
package org.hipparchus.analysis.polynomials;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.lang.reflect.Method;

import unnamed.ResourceUtils;
import unnamed.PrefStore;
import unnamed.StringConstants;

public class AutoStartDialog {

    /**
     * Used to launch activities and compared by reference in getInstance to decide whether the
     * cached instance can be reused.
     */
    private Context mContext;
    /**
     * Created once per instance and reused by every show() call, so its content and listeners are
     * replaced each time.
     */
    private AlertDialog dialog;
    private static AutoStartDialog startDialog;

    public AutoStartDialog(Context context) {
        mContext = context;
        dialog = new AlertDialog.Builder(mContext).create();
    }

    /**
     * Calls the AppOps service's checkOp(int, int, String) through reflection, passing the calling
     * uid and this package name. It returns true only when the mode equals MODE_ALLOWED, and any
     * exception along the way ends in false.
     */
    public static boolean isOverlayAllowed(Context context) {
        try {
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            Class appOpsClass = appOps.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] arguments = new Object[3];
            // 24: OP_SYSTEM_ALERT_WINDOW
            arguments[0] = 24;
            arguments[1] = Binder.getCallingUid();
            arguments[2] = context.getPackageName();
            int mode = (Integer) method.invoke(appOps, arguments);
            // Modes such as ignored, errored or default all compare unequal to MODE_ALLOWED and so
            // give false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The dialog is kept while the same Context asks for it; another Context gets a new one.
     */
    public static AutoStartDialog getInstance(Context context) {
        // The comparison is by reference, so a distinct Context object always replaces the cached
        // instance even if it is equal in content; the previous instance's dialog is not dismissed
        // here.
        if (startDialog == null || startDialog.mContext != context)
            startDialog = new AutoStartDialog(context);
        return startDialog;
    }

    public void show() {
        // show() runs before setContentView, so the layout set next replaces what the AlertDialog
        // installs when shown, and every findViewById below searches that layout.
        dialog.show();
        // Back presses no longer cancel the dialog, so it closes through the row listeners.
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(R.layout.be);
        RelativeLayout closeRow = dialog.findViewById(R.id.mt);
        closeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout autoStartRow = dialog.findViewById(R.id.l2);
        // The flag stays false until the auto-start row is tapped, and it selects which drawable
        // backs the l3 view.
        if (PrefStore.getBoolean(StringConstants.AUTO_START_OPENED, false)) {
            dialog.findViewById(R.id.l3).setBackground(ResourceUtils.getDrawable(R.drawable.g3));
        } else {
            dialog.findViewById(R.id.l3).setBackground(ResourceUtils.getDrawable(R.drawable.fv));
        }
        // The overlay state is rechecked on every show, then both saved to PrefStore and reflected
        // in the kk view, so a grant made in settings shows up the next time.
        if (!isOverlayAllowed(mContext)) {
            PrefStore.putBoolean(StringConstants.OVERLAY_PERMISSION_GRANTED, false);
            dialog.findViewById(R.id.kk).setBackground(ResourceUtils.getDrawable(R.drawable.fv));
        } else {
            PrefStore.putBoolean(StringConstants.OVERLAY_PERMISSION_GRANTED, true);
            dialog.findViewById(R.id.kk).setBackground(ResourceUtils.getDrawable(R.drawable.g3));
        }

        autoStartRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The target is addressed by explicit package and class. Where it is absent,
                    // startActivity throws and the exception is swallowed, yet the flag below is
                    // still set and the dialog closed.
                    ComponentName cn = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    intent.setComponent(cn);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
                PrefStore.putBoolean(StringConstants.AUTO_START_OPENED, true);
                dialog.dismiss();
            }
        });
        LinearLayout settingsRow = dialog.findViewById(R.id.kj);
        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    // Opens the system app-details screen for this package via a package: URI;
                    // unlike the auto-start row, this startActivity is not wrapped in a try.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
