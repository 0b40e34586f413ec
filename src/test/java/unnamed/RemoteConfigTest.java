/*
 * Tests remote config fetching against StubServer, whose static config object all three tests
 * share. Class setup plants a one-entry priority array under the "" key and a nanoTime "served"
 * stamp, then starts the server; class teardown stops it and restores the saved entry. The first
 * test refreshes ConfigManager, waits for a ConfigUpdatedEvent, reads the planted priority through
 * AdvertisementSwitcher and checks the single stored record. The other two refresh
 * ServerConfigManager and wait until its config string equals the served JSON.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.hipparchus.analysis.integration.AdvertisementSwitcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The served config. ConfigManager keeps each served key as SecurityUtils.encrypt(key), never "",
 * so the getValue("", ...) switches keep their defaults; what it can read is a served "" key through
 * getSplitValues (String.format of the hidden "" pattern is ""): the ad priority of the placements.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private int updates;

    private static JsonElement served;

    @BeforeClass
    public static void serve() throws Exception {
        // Kept so stop() can put back the entry that the add below replaces.
        served = StubServer.config.get("");
        JsonArray priority = new JsonArray();
        priority.add("none==0-100");
        StubServer.config.add("", priority);
        // A fresh nanoTime makes the served JSON differ from any config string held before, so
        // each string-equality wait needs a new fetch.
        StubServer.config.addProperty("served", System.nanoTime());
        StubServer.start();
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
        StubServer.config.add("", served);
        StubServer.config.remove("served");
    }

    @Subscribe
    public void onConfig(ConfigUpdatedEvent event) {
        // JUnit makes a new instance for each test, so this counts only the current test's events.
        updates++;
    }

    @Test
    public void servedConfigIsStoredAnnouncedAndReadByTheAdSwitch() throws Exception {
        EventBus.getDefault().register(this);
        try {
            ConfigManager.getInstance().refresh(true);
            Await.until(() -> updates > 0);
        } finally {
            // Done in finally so a failed wait cannot leave this instance registered on the
            // default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
        AdvertisementSwitcher switcher = AdvertisementSwitcher.getInstance();
        // The planted "none==0-100" entry comes back as just "none", and the next assertion
        // expects isAdEnabled to be false for that list.
        assertEquals(Arrays.asList("none"), switcher.getAdPriority(AdPlacements.PLACEMENT_1));
        assertTrue(!switcher.isAdEnabled(switcher.getAdPriority(AdPlacements.PLACEMENT_1)));
        Await.until(() -> ServerConfigStore.loadAll().size() == 1);
        assertTrue(ServerConfigStore.loadAll().get(0).getValue().contains("\"encrypt\":1"));
    }

    @Test
    public void sdkConfigIsStoredInThePreferences() throws Exception {
        ServerConfigManager.getInstance().refresh(true);
        Await.until(() -> StubServer.config.toString().equals(ServerConfigManager.getInstance().getConfigString()));
        PrefsStore prefs = PrefsStore.get(RuntimeEnvironment.getApplication());
        assertEquals(StubServer.config.toString(), prefs.getString("key_server_config_string", ""));
        assertTrue(prefs.getLong("key_server_config_last_time", 0) > 0);
    }

    @Test
    public void sdkConfigWithoutServerTimeOrCountryIsStored() throws Exception {
        // Re-stamped so the wait cannot pass on a string that an earlier refresh already stored.
        StubServer.config.addProperty("served", System.nanoTime());
        StubServer.bareStatus = true;
        try {
            ServerConfigManager.getInstance().refresh(true);
            Await.until(() -> StubServer.config.toString().equals(ServerConfigManager.getInstance().getConfigString()));
        } finally {
            // Reset in finally so later tests get the normal status; the test passes once the wait
            // ends, with no further check.
            StubServer.bareStatus = false;
        }
    }
}
