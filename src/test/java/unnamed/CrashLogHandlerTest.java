/*
 * Robolectric test of CrashLogHandler, found installed as the default uncaught-exception handler.
 * Its private defaultHandler is swapped by reflection for a recorder, and one exception is handed
 * to it. The test checks that the exception text lands in the day's crash log under the external
 * cache directory, and that the same exception is passed on. The original defaultHandler is
 * restored in finally, whatever the assertions do.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogHandlerTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTodaysCrashLogAndHandedOn() throws Exception {
        // The log is written under getExternalCacheDir, so external storage is set to mounted
        // before the crash is handled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashLogHandler);
        // Stands in for the handler installed before it, so that the test run is not ended.
        final AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Field previous = CrashLogHandler.class.getDeclaredField("defaultHandler");
        previous.setAccessible(true);
        Object before = previous.get(handler);
        // The recorder stores the throwable it receives instead of ending the test run.
        previous.set(handler, new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.set(e);
            }
        });
        try {
            IllegalStateException crash = new IllegalStateException("division went wrong");

            handler.uncaughtException(Thread.currentThread(), crash);

            // The file name is today's date as yyyyMMdd in the default locale, followed by
            // _crash.log, inside a log folder of the external cache directory.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            File log = new File(SdkInitializer.appContext.getExternalCacheDir(), "log/" + day + "_crash.log");
            String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
            // The log holds the exception's class and message in Throwable's usual text form.
            assertTrue(text.contains("java.lang.IllegalStateException: division went wrong"));
            // assertSame requires the very same Throwable to be passed on, not a wrapper or a
            // copy.
            assertSame(crash, handedOn.get());
        } finally {
            previous.set(handler, before);
        }
    }
}
