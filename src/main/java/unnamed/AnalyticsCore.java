/*
 * Records install and launch data in PrefsStore, and each static field caches its stored value
 * until the field is still zero or empty, when its getter reads storage again. onStart creates the
 * shared Volley queue and, in the main process, reads the install referrer and posts it to the
 * channel endpoint. The reply sets the server times and the clock offset, and replaces the channel
 * and sub-channel when they differ, then notifies SdkInitializer. reportIfNeeded posts base data
 * on a background thread unless that day's post already succeeded. Flags in PrefsStore and
 * basePosting keep a second request from starting while one is in flight.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsCore {

    /**
     * Created when the class is first loaded, so it is bound to the looper of that thread; channel
     * retries are posted to it.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * Cached copies of stored values, where zero or empty means not loaded yet; the matching
     * getter fills them from PrefsStore on demand.
     */
    private static String channel = "";
    private static String subChannel = "";
    private static long firstLaunchTime = 0;
    private static long firstServerTime = 0;
    private static long lastServerTime = 0;
    private static int firstInstallVersion = 0;
    private static long launchNumber = 0;
    /**
     * Seconds by which the local clock is ahead of the last server time; only setLastServerTime
     * recomputes it.
     */
    private static long offset = 0;
    private static String countryCode = "";

    /**
     * Volatile so the double-checked creation in getRequestQueue publishes a fully built queue to
     * other threads.
     */
    private static volatile RequestQueue queue;
    /**
     * Null until the first base post starts; set true while submitBaseData has a request in flight
     * and back to false when it ends.
     */
    private static Boolean basePosting = null;

    /**
     * The client and its callback are each built once and reused by later calls to fetchReferrer.
     */
    private static InstallReferrerClient referrerClient = null;
    private static InstallReferrerStateListener referrerCallback = null;

    /**
     * The queue is created before any request needs it; the referrer fetch runs only in the main
     * process, so the app's other processes do not repeat it.
     */
    protected static void onStart() {
        getRequestQueue();

        if (ProcessUtils.isMainProcess(SdkInitializer.appContext)) {
            startReferrerFetch();
        }
    }

    /**
     * Non-positive input is ignored, so zero stays the "unknown" marker that the getter and
     * recordLaunch check for.
     */
    protected static void setFirstInstallVersion(int version) {
        if (version > 0) {
            PrefsStore.get(SdkInitializer.appContext).put("key_first_install_version", version);
            AnalyticsCore.firstInstallVersion = version;
        }
    }

    /**
     * Non-positive input is ignored, so a stored first launch time is never cleared by zero.
     */
    protected static void setFirstLaunchTime(long timeInMillis) {
        if (timeInMillis > 0) {
            PrefsStore.get(SdkInitializer.appContext).put("key_firstLaunch_time", timeInMillis);
            AnalyticsCore.firstLaunchTime = timeInMillis;
        }
    }

    /**
     * Rejects empty input and the word "empty" in any case, so a reply carrying that placeholder
     * leaves the stored channel unchanged.
     */
    protected static void setChannel(String channel) {
        if (!TextUtils.isEmpty(channel) && !"empty".equalsIgnoreCase(channel)) {
            PrefsStore.get(SdkInitializer.appContext).put("key_channel", channel);
            AnalyticsCore.channel = channel;
        }
    }

    /**
     * Decodes the msg field with CryptoUtils into a JSON string and reads ch and sub_ch from it; a
     * missing key or bad JSON throws JSONException, and the response handler's catch absorbs it.
     */
    private static ChannelInfo parseChannelInfo(JSONObject json) throws JSONException {
        String message = json.getString("msg");
        String deciphered = CryptoUtils.decode(message);

        JSONObject data = new JSONObject(deciphered);
        String ch = data.getString("ch");
        String sub = data.getString("sub_ch");

        ChannelInfo info = new ChannelInfo();
        info.setChannel(ch);
        info.setSubChannel(sub);

        return info;
    }

    /**
     * Fills the first launch time and the first install version only while they are still zero,
     * then increments the stored counter: with nothing stored the first call stores 1, and a
     * stored 4 becomes 5.
     */
    public static void recordLaunch() {
        if (getFirstLaunchTime() == 0) {
            setFirstLaunchTime(System.currentTimeMillis());
        }

        if (getFirstInstallVersion() == 0) {
            setFirstInstallVersion(DeviceInfo.getVersionCode(SdkInitializer.appContext));
        }

        setLaunchNumber(getLaunchNumber() + 1);
    }

    /**
     * Only positive values are stored; the callers also write this just once, when the getter
     * still returns 0.
     */
    protected static void setFirstServerTime(long timeInMillis) {
        if (timeInMillis > 0) {
            PrefsStore.get(SdkInitializer.appContext).put("key_first_server_time", timeInMillis);
            AnalyticsCore.firstServerTime = timeInMillis;
        }
    }

    /**
     * Same filter as setChannel, so the "empty" fallback from getSubChannel is never written back.
     */
    protected static void setSubChannel(String subChannel) {
        if (!TextUtils.isEmpty(subChannel) && !"empty".equalsIgnoreCase(subChannel)) {
            PrefsStore.get(SdkInitializer.appContext).put("key_sub_channel", subChannel);
            AnalyticsCore.subChannel = subChannel;
        }
    }

    /**
     * A stored flag blocks a new first attempt while one is running, and retries (retryCount > 0)
     * pass it because they belong to the request that set it. On a network error it posts again
     * after 5 s, with retryCount running 0, 1, 2, 3, so at most four attempts; the failure at 3
     * clears the flag.
     */
    private static void postChannel(final String referrer, final int retryCount) {
        boolean isPosting = PrefsStore.get(SdkInitializer.appContext).getBoolean("key_is_posting_channel", false);
        if (retryCount > 0 || !isPosting) {
            PrefsStore.get(SdkInitializer.appContext).put("key_is_posting_channel", true);
            AidSigChannelRequest request = new AidSigChannelRequest(SdkInitializer.appContext, referrer, Request.Method.POST, "https://statistics.analytics-host.example/requestdata.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The server sends seconds and the stored times are milliseconds, so a
                        // timestamp of 1500 is stored as 1500000.
                        long timestamp = json.getLong("timestamp");
                        if (timestamp > 0) {
                            if (getFirstServerTime() == 0) {
                                setFirstServerTime(timestamp * 1000);
                            }

                            setLastServerTime(timestamp * 1000);
                        }
                        // The channel is applied only when code is 0; the timestamps above are
                        // applied whatever the code is.
                        if (json.getInt("code") == 0) {
                            ChannelInfo info = parseChannelInfo(json);

                            String channel = getChannel();
                            String subChannel = getSubChannel();

                            // Drops the reply when the hash of the returned channel equals this
                            // fixed value, which leaves the stored channel as it is.
                            if (!"b9cfa4908a3166afa335ac1c6b1b4fa7".equalsIgnoreCase(CryptoUtils.hash(info.getChannel()))) {
                                // && binds tighter than ||, so the update runs when either the
                                // channel or the sub-channel is non-null and differs from the
                                // current value.
                                if (info.getChannel() != null && !info.getChannel().equals(channel)
                                        || info.getSubChannel() != null && !info.getSubChannel().equals(subChannel)) {

                                    setChannel(info.getChannel());
                                    setSubChannel(info.getSubChannel());

                                    // The listener and TestManager are told only when a value
                                    // actually changed.
                                    if (SdkInitializer.listener != null) {
                                        SdkInitializer.listener.onReady();
                                    }

                                    SdkInitializer.updateTestManager();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a missing key, lands here, and the posting
                        // flag below is still cleared.
                        e.printStackTrace();
                    }
                    // Runs after the try/catch, so a reply of any kind releases the flag for the
                    // next first attempt.
                    PrefsStore.get(SdkInitializer.appContext).put("key_is_posting_channel", false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (retryCount < 3) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postChannel(referrer, retryCount + 1);
                            }
                        }, 5000);
                    } else {
                        PrefsStore.get(SdkInitializer.appContext).put("key_is_posting_channel", false);
                    }
                }
            });

            getRequestQueue().add(request);
        }
    }

    /**
     * Does the same first-run setup as recordLaunch but leaves the launch counter alone. It then
     * starts submitBaseData on a new thread unless used_day_base already equals
     * DayCounter.today(), and that value is stored only after a successful base post.
     */
    public static void reportIfNeeded() {
        if (getFirstLaunchTime() == 0) {
            setFirstLaunchTime(System.currentTimeMillis());
        }

        if (getFirstInstallVersion() == 0) {
            setFirstInstallVersion(DeviceInfo.getVersionCode(SdkInitializer.appContext));
        }

        if (PrefsStore.get(SdkInitializer.appContext).getInt("used_day_base", 0) != DayCounter.today()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    submitBaseData();
                }
            }).start();
        }
    }

    /**
     * Connects to the install referrer service unless the stored key reports a referrer as already
     * fetched. When setup fails or the service disconnects, it schedules itself again after 15 s
     * with retryCount + 1, and at 3 it only ends the connection. Exceptions are swallowed, which
     * ends that attempt.
     */
    private static void fetchReferrer(final int retryCount) {
        if (retryCount >= 3) {
            if (referrerClient != null) {
                referrerClient.endConnection();
            }
        } else {
            try {
                boolean isSent = PrefsStore.get(SdkInitializer.appContext).getBoolean("key_referrer_20190225");
                if (!isSent) {
                    if (referrerClient == null) {
                        referrerClient = InstallReferrerClient.newBuilder(SdkInitializer.appContext).build();
                    }

                    if (referrerCallback == null) {
                        referrerCallback = new InstallReferrerStateListener() {
                            @Override
                            public void onInstallReferrerSetupFinished(int responseCode) {
                                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                                    try {
                                        // The referrer is stored before it is posted, so the key
                                        // check above skips later connections even if the post
                                        // fails.
                                        final String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                                        PrefsStore.get(SdkInitializer.appContext).put("key_referrer_20190225", referrer);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Sleeps on its own thread, so the referrer callback
                                                // is not held up for that second.
                                                SystemClock.sleep(1000);
                                                postChannel(referrer, 0);
                                            }
                                        }).start();
                                    } catch (Exception ignore) {

                                    }

                                    // Ends the connection after an OK setup even when reading or
                                    // storing the referrer threw.
                                    referrerClient.endConnection();
                                } else {
                                    // new Handler() binds to the looper of the thread running this
                                    // callback.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fetchReferrer(retryCount + 1);
                                        }
                                    }, 15000);
                                }
                            }

                            @Override
                            public void onInstallReferrerServiceDisconnected() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchReferrer(retryCount + 1);
                                    }
                                }, 15000);
                            }
                        };
                    }

                    referrerClient.startConnection(referrerCallback);
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Accepts only values later than the current last server time, so an older reply cannot move
     * it back. Each accepted value recomputes the offset: a local clock of 1005000 ms against a
     * server time of 1000000 ms gives (1005000 - 1000000) / 1000 = 5.
     */
    protected static void setLastServerTime(long timeInMillis) {
        if (timeInMillis > getLastServerTime()) {
            PrefsStore.get(SdkInitializer.appContext).put("key_last_server_time", timeInMillis);
            AnalyticsCore.lastServerTime = timeInMillis;
            setOffset((System.currentTimeMillis() - AnalyticsCore.lastServerTime) / 1000);
        }
    }

    /**
     * Empty input is ignored, so an existing code is kept.
     */
    protected static void setCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            PrefsStore.get(SdkInitializer.appContext).put("key_country_code", countryCode);
            AnalyticsCore.countryCode = countryCode;
        }
    }

    /**
     * Clears both in-progress markers before calling reportIfNeeded, so the guard in
     * submitBaseData lets a new request start. reportIfNeeded still skips the post when
     * used_day_base already equals today.
     */
    public static void retryBasePost() {
        if (ProcessUtils.isMainProcess(SdkInitializer.appContext) &&
                PrefsStore.get(SdkInitializer.appContext).getBoolean("base_post_success") &&
                !PrefsStore.get(SdkInitializer.appContext).getBoolean("base_post_success", false) &&
                (basePosting == null || !basePosting)) {
            PrefsStore.get(SdkInitializer.appContext).put("is_base_posting_data", false);
            basePosting = false;
            reportIfNeeded();
        }
    }

    /**
     * Non-positive values are ignored, so the counter can only be set to a positive number.
     */
    protected static void setLaunchNumber(long launchNumber) {
        if (launchNumber > 0) {
            PrefsStore.get(SdkInitializer.appContext).put("key_launch_number", launchNumber);
            AnalyticsCore.launchNumber = launchNumber;
        }
    }

    /**
     * Fixed identifier passed to TestManager.updateData together with the channel values.
     */
    public static int getSdkId() {
        return 127;
    }

    /**
     * No range check, so a local clock behind the server stores a negative offset.
     */
    private static void setOffset(long offset) {
        PrefsStore.get(SdkInitializer.appContext).put("key_offset", offset);
        AnalyticsCore.offset = offset;
    }

    /**
     * Reloads from storage when the cache is empty or exactly "empty" (a case-sensitive test,
     * unlike setChannel) and falls back to gp_new when nothing is stored.
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channel) || "empty".equals(channel)) {
            channel = PrefsStore.get(SdkInitializer.appContext).getString("key_channel", "gp_new");
        }

        return channel;
    }

    /**
     * The "empty" fallback is cached here but never stored, because setSubChannel refuses that
     * value.
     */
    public static String getSubChannel() {
        if (TextUtils.isEmpty(subChannel)) {
            subChannel = PrefsStore.get(SdkInitializer.appContext).getString("key_sub_channel", "empty");
        }

        return subChannel;
    }

    /**
     * A stored 0 leaves the cache at 0, so each call reads PrefsStore again until a positive value
     * is set; the other long and int getters below follow the same pattern.
     */
    public static long getFirstLaunchTime() {
        if (firstLaunchTime == 0) {
            firstLaunchTime = PrefsStore.get(SdkInitializer.appContext).getLong("key_firstLaunch_time", 0);
        }

        return firstLaunchTime;
    }

    public static long getFirstServerTime() {
        if (firstServerTime == 0) {
            firstServerTime = PrefsStore.get(SdkInitializer.appContext).getLong("key_first_server_time", 0);
        }

        return firstServerTime;
    }

    public static long getLastServerTime() {
        if (lastServerTime == 0) {
            lastServerTime = PrefsStore.get(SdkInitializer.appContext).getLong("key_last_server_time", 0);
        }

        return lastServerTime;
    }

    public static int getFirstInstallVersion() {
        if (firstInstallVersion == 0) {
            firstInstallVersion = PrefsStore.get(SdkInitializer.appContext).getInt("key_first_install_version", 0);
        }

        return firstInstallVersion;
    }

    public static long getLaunchNumber() {
        if (launchNumber == 0) {
            launchNumber = PrefsStore.get(SdkInitializer.appContext).getLong("key_launch_number", 0);
        }

        return launchNumber;
    }

    /**
     * Double-checked creation that locks on RequestQueue.class, the same monitor LogUploader uses
     * for its own queue.
     */
    private static RequestQueue getRequestQueue() {
        if (queue == null) {
            synchronized (RequestQueue.class) {
                if (queue == null) {
                    queue = ServerHost.newRequestQueue(SdkInitializer.appContext);
                }
            }
        }

        return queue;
    }

    /**
     * The stored is_base_posting_data flag keeps a second request from starting. It is set before
     * the request is queued and cleared on the success, parse-error and network-error paths.
     * base_post_success is reset first and becomes true only when code is 0, together with the day
     * value that reportIfNeeded compares.
     */
    private static void submitBaseData() {
        final PrefsStore prefs = PrefsStore.get(SdkInitializer.appContext);

        if (!prefs.getBoolean("is_base_posting_data", false)) {
            prefs.put("is_base_posting_data", true);
            basePosting = true;

            PrefsStore.get(SdkInitializer.appContext).put("base_post_success", false);
            AidSigRequest request = new AidSigRequest(SdkInitializer.appContext, Request.Method.POST, "https://statistics.analytics-host.example/req.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        long timestamp = json.getLong("timestamp");

                        if (timestamp > 0) {
                            if (getFirstServerTime() == 0) {
                                setFirstServerTime(timestamp * 1000);
                            }

                            setLastServerTime(timestamp * 1000);
                        }
                        if (json.getInt("code") == 0) {
                            PrefsStore.get(SdkInitializer.appContext).put("used_day_base", DayCounter.today());
                            PrefsStore.get(SdkInitializer.appContext).put("base_post_success", true);
                        }
                        // Cleared even when code is nonzero, so a later reportIfNeeded call can
                        // try again on the same day.
                        prefs.put("is_base_posting_data", false);
                        basePosting = false;
                    } catch (Exception e) {
                        prefs.put("is_base_posting_data", false);
                        basePosting = false;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prefs.put("is_base_posting_data", false);
                    basePosting = false;
                }
            });

            getRequestQueue().add(request);
        }
    }

    private static void startReferrerFetch() {
        fetchReferrer(0);
    }
}
