package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;

public class ActivityUtils {

    public static Intent createIntent(Context context, Class<?> activityClass) {
        return new Intent(context, activityClass);
    }

    /** The field keeps focus and cursor but never opens the soft keyboard (the app has its own keys). */
    public static void disableSoftInput(Activity activity, EditText editText) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editText.setShowSoftInputOnFocus(false);
    }

    /** Whether an activity of the class is on top of the task with that id. */
    public static boolean isTopActivity(Class<?> activityClass, int taskId, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (task.id == taskId) {
                return task.topActivity != null && activityClass.getName().equals(task.topActivity.getClassName());
            }
        }
        return false;
    }
}
