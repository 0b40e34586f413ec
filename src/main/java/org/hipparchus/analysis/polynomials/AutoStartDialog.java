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

/**
 * Dialog with two rows: one opens a vendor auto-start manager, the other this app's settings page.
 * Each row's background shows whether that step is done (g3 when done, fv when not).
 */
public class AutoStartDialog {

    private Context mContext;
    private AlertDialog builder;
    private static AutoStartDialog startDialog;

    public AutoStartDialog(Context context) {
        mContext = context;
        builder = new AlertDialog.Builder(mContext).create();
    }

    /**
     * Reflection calls checkOp(int, int, String) on the app-ops service. A missing service, a
     * failed method lookup or a failed call all report false.
     */
    public static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            // 24: OP_SYSTEM_ALERT_WINDOW
            arrayOfObject[0] = 24;
            // Outside a binder call this is the app's own uid, which checkOp pairs with the
            // package name below.
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, arrayOfObject);
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The dialog is kept while the same Context asks for it; another Context gets a new one.
     */
    public static AutoStartDialog getInstance(Context context) {
        if (startDialog == null || startDialog.mContext != context)
            startDialog = new AutoStartDialog(context);
        return startDialog;
    }

    public void show() {
        builder.show();
        builder.setCancelable(false);
        // The content view is replaced after show() because the dialog installs its default layout
        // while showing. findViewById only finds these views after this line.
        builder.getWindow().setContentView(R.layout.be);
        RelativeLayout imageView = builder.findViewById(R.id.mt);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        LinearLayout layout = builder.findViewById(R.id.l2);
        if (PrefStore.getBoolean(StringConstants.AUTO_START_OPENED, false)) {
            builder.findViewById(R.id.l3).setBackground(ResourceUtils.getDrawable(R.drawable.g3));
        } else {
            builder.findViewById(R.id.l3).setBackground(ResourceUtils.getDrawable(R.drawable.fv));
        }
        // The overlay state is checked again and stored on every show, so the preference follows
        // changes made in system settings.
        if (!getAppOps(mContext)) {
            PrefStore.putBoolean(StringConstants.OVERLAY_PERMISSION_GRANTED, false);
            builder.findViewById(R.id.kk).setBackground(ResourceUtils.getDrawable(R.drawable.fv));
        } else {
            PrefStore.putBoolean(StringConstants.OVERLAY_PERMISSION_GRANTED, true);
            builder.findViewById(R.id.kk).setBackground(ResourceUtils.getDrawable(R.drawable.g3));
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                // Needed because mContext may not be an Activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ComponentName cn = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    localIntent.setComponent(cn);
                    mContext.startActivity(localIntent);
                } catch (Exception e) {
                }
                // Marked opened even when the launch threw, so this row shows as done next time.
                PrefStore.putBoolean(StringConstants.AUTO_START_OPENED, true);
                builder.dismiss();
            }
        });
        LinearLayout layout2 = builder.findViewById(R.id.kj);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Below API 9 the app-details action is not used, so the older settings component
                // is named directly with the package as an extra.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(localIntent);
                builder.dismiss();
            }
        });
    }
}
