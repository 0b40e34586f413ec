/*
 * Decides whether the caller runs in the app's main process by finding a running process whose
 * name equals the package name and whose pid equals the current pid.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Description: 进程相关工具
 */
public class ProcessUtils {
    /**
     * 是否主进程
     * @param context ApplicationContext
     * @return 是/否
     */
    public static boolean isMainProcess(Context context) {
        if(null == context)
            return false;

        // 获取当前运行进程列表
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcessInfos = activityManager.getRunningAppProcesses();
        // When the system reports no process list, the caller is assumed to be the main process.
        if (null == runningProcessInfos) {
            return true;
        }

        // 遍历检查进程处理
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessInfos) {
            // 进程名称判断
            // 进程号判断
            if (processInfo.processName.equals(context.getPackageName()) && processInfo.pid == android.os.Process.myPid()) {
                // Both tests are needed: a secondary process has a different name, such as package
                // plus ":suffix", and the pid ties the match to this process.
                return true;
            }
        }

        return false;
    }
}
