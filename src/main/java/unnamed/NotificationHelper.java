/*
 * Posts a custom-layout notification that opens the main activity, but only while CalcHelper
 * reports the reminder as on. The singleton captures the application context, its resources and
 * the notification service once, when it is constructed.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.internal.MainActivity;

public class NotificationHelper {
    private static NotificationHelper instance = null;
    private Context context;
    private Resources resources;
    public NotificationManager notificationManager;

    public NotificationHelper() {
        context = ApplicationEx.getInstance();
        resources = ApplicationEx.getInstance().getResources();
        notificationManager = (NotificationManager) ApplicationEx.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void showMeasureNotification(){
        // With the reminder off, nothing is posted and no intent is built.
        if (!CalcHelper.isReminderOn()){
            return ;
        }
        Intent intent = ActivityUtils.createIntent(context, MainActivity.class);
        // These extras travel to MainActivity with the launch, and the parent_type text marks this
        // notification as where the launch came from.
        intent.putExtra("jump_index", 2);
        // This flag is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("parent_type", "from measure weight notification click");
        // The request code is the current time cut to an int, so each call gets its own
        // PendingIntent instead of reusing an earlier one. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(ApplicationEx.getInstance().getPackageName(), R.layout.c2);

        if(contentView == null) {
            return;
        }
        contentView.setTextViewText(R.id.sn, ResourceUtils.getString(R.string.eu));
        contentView.setTextViewText(R.id.q3, ResourceUtils.getString(R.string.ev));
        contentView.setImageViewResource(R.id.aw, R.drawable.gd);


        // The notification targets a channel named "default", so on platform versions with
        // channels it shows only if that channel exists.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                //设置通知栏大图标
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
                //设置状态栏小图标
                .setSmallIcon(R.drawable.gl)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContent(contentView)
                .setChannelId("default")
                .setContentIntent(contentIntent);

        // The fixed id 1 makes each new notification replace the previous one instead of stacking
        // beside it.
        notificationManager.notify(1, builder.build());
    }
}
