/*
 * Robolectric tests of the analytics path against StubServer, which is started once for the whole
 * class. The first test checks a Flurry event recorded at start-up and forces the day's base
 * report. It then writes a row straight into event_data through EventDatabase's private helper,
 * flushes EventBatcher, and checks each upload the stub received. The second test advances the
 * main looper by a minute and checks that no referrer was stored and no referrer request was sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.flurry.android.FlurryAgent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void eventsAndReportsReachTheAnalyticsServers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The recorded events are passed as the assertion message, so a failure shows what was
        // actually logged.
        assertTrue(FlurryAgent.events.toString(), FlurryAgent.events.stream().anyMatch(e -> e.startsWith("screen height:{key=")));

        // The day's base report, sent when the main screen starts
        PrefsStore prefs = PrefsStore.get(app);
        // Storing day 0 makes the base report due again; the wait ends once the background task
        // writes DayCounter.today() back.
        prefs.put("used_day_base", 0);
        BackgroundTasks.startTasks();
        Await.until(() -> prefs.getInt("used_day_base", 0) == DayCounter.today());
        // get(0) takes the first post recorded for that host and path, and throws if none arrived.
        StubServer.Post base = StubServer.posted("statistics.analytics-host.example", "/req.php").get(0);
        assertEquals("aid_sig_base", base.data.get("type").getAsString());

        // A logged event as its (absent) writer leaves it in event_data: new, type '0'
        Field helper = EventDatabase.class.getDeclaredField("helper");
        helper.setAccessible(true);
        SQLiteDatabase db = ((EventDatabaseHelper) helper.get(EventDatabase.getInstance(app))).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", "solve");
        row.put("param", "camera");
        row.put("type", "0");
        db.insert("event_data", null, row);
        EventBatcher.getInstance(app).flushNow(app);
        // getBoolean defaults to true, so the wait continues until key_is_send is present and
        // false.
        Await.until(() -> !prefs.getBoolean("key_is_send", true));
        StubServer.Post log = StubServer.posted("logs.analytics-host.example", "/upload.php").get(0);
        assertTrue(log.data.get("map").getAsString().contains("\"name\":\"solve\""));
        // After the flush no row has a type other than '1', so the inserted '0' row has been
        // marked or removed.
        assertEquals(0, db.query("event_data", null, "type<>?", new String[] {"1"}, null, null, null).getCount());
    }

    @Test
    public void installReferrerWithoutPlayStoreGivesUpQuietly() {
        // Moves the main looper's clock forward a minute so delayed referrer work gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(PrefsStore.get(RuntimeEnvironment.getApplication()).contains("key_referrer_20190225"));
        assertTrue(StubServer.posted("statistics.analytics-host.example", "/requestdata.php").isEmpty());
    }
}
