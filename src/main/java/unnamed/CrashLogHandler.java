/*
 * Process-wide uncaught-exception hook. For each crash it appends a timestamp and stack trace to a
 * per-day file in a "log" folder under the app's external cache, deletes crash files dated more
 * than a week back, and then passes the crash to the handler that was installed before it. The
 * first getInstance call creates the instance, which installs itself as the default handler and
 * keeps the previous one. The context is read from SdkInitializer.appContext at that moment.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    /**
     * 2 × 1,048,576 = 2,097,152 bytes, the size at which the day's file stops being appended to.
     */
    private final long maxLogSize = 1048576L * 2;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashLogHandler instance;

    private CrashLogHandler() {
        this.context = SdkInitializer.appContext;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default is saved first, so chaining to it in uncaughtException still works.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    protected static CrashLogHandler getInstance(){
        if (instance == null) {
            synchronized (CrashLogHandler.class) {
                if (instance == null) {
                    instance = new CrashLogHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // Logging or pruning failures are printed and swallowed, so the crash always goes on
            // to the chained handler or to process termination.
            writeCrashLog(e);
            deleteOldLogs();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler, the process is killed directly.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void writeCrashLog(Throwable throwable) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null, which throws here; the caller's catch absorbs
            // it.
            String dirPath = context.getExternalCacheDir().getPath() + "/log";
            File dir = new File(dirPath);
            if (dir.exists() || dir.mkdirs()) {
                long timestamp = System.currentTimeMillis();
                String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(timestamp));
                String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date(timestamp));
                // Files are named yyyyMMdd_crash.log, one per calendar day in the default time
                // zone.
                File file = new File(dirPath, day + "_crash.log");
                if (file.exists() || file.createNewFile()) {
                    // Once the day's file reaches 2 MiB, append is off and FileWriter truncates
                    // it, so the file restarts with just this crash.
                    boolean appendMode = file.length() < maxLogSize;
                    PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, appendMode)));
                    pw.println(ts);
                    throwable.printStackTrace(pw);
                    pw.println();
                    pw.close();
                }
            }
        }
    }

    private void deleteOldLogs() throws Exception {
        String dirPath = context.getExternalCacheDir().getPath() + "/log";
        File dir = new File(dirPath);
        FilenameFilter crashLogFileFilter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith("_crash.log");
            }
        };
        // listFiles returns null when the directory is missing; the loop then throws, and
        // uncaughtException catches it.
        File[] logFiles = dir.listFiles(crashLogFileFilter);
        for (File logFile : logFiles) {
            if (logFile.isFile()) {
                // The part before the first underscore is parsed as midnight of that day in the
                // default time zone.
                String dateInName = logFile.getName().split("_")[0];
                long ts = new SimpleDateFormat("yyyyMMdd").parse(dateInName).getTime();
                // 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms, which still fits in an int. A file's
                // age is counted from its day's midnight, so a file is deleted once more than
                // seven days have passed since that midnight.
                if ((System.currentTimeMillis() - ts) > 1000 * 60 * 60 * 24 * 7 /* 一周 */) {
                    logFile.delete();
                }
            }
        }
    }

}
