/*
 * Singleton that caches the server config string in memory and in PrefsStore and refreshes it
 * through GetConfigRequest. On creation it registers a screen-unlock receiver and fetches at once
 * if nothing is stored. Each unlock runs a non-forced refresh, which is skipped within four hours
 * of the last successful save and about half the time at minute 0 or 30. The requesting flag
 * prevents overlapping fetches; a forced refresh that arrives during a fetch sets refreshPending,
 * and when the fetch finishes one more forced refresh is scheduled five seconds later on the
 * static handler. A successful response updates server time and country code, saves the config and
 * notifies SdkInitializer.listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 负责从服务器上获取配置
 */
public class ServerConfigManager {

    private static final Handler handler;

    static {
        // The no-argument Handler binds to the looper of whichever thread loads this class, and
        // throws if that thread has none; delayed refreshes run on that thread.
        handler = new Handler();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ServerConfigManager instance;
    private Context context;
    private String configString;
    private JSONObject configJson;
    private long refreshInterval = 14400000L; // 4 * 60 * 60 * 1000

    private RequestQueue requestQueue;
    /**
     * Set when a fetch is queued, and cleared only in the response and error listeners.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    // 准备重试的标志
    private AtomicBoolean refreshPending = new AtomicBoolean(false);

    public static ServerConfigManager getInstance() {
        if (instance == null) {
            synchronized (ServerConfigManager.class) {
                if (instance == null) {
                    instance = new ServerConfigManager();
                }
            }
        }
        return instance;
    }

    private ServerConfigManager() {
        context = SdkInitializer.appContext;
        registerUserPresentReceiver();
        // With nothing stored, the last save time reads 0, so the four-hour check passes and a
        // fetch starts right away.
        fetchIfEmpty();
    }

    private void saveConfig(String newConfig) {

        PrefsStore.getInstance(context).putString("key_server_config_string", newConfig);
        // If newConfig isn't valid JSON, configString is still replaced but configJson keeps its
        // previous value.
        configString = newConfig;

        try {
            configJson = new JSONObject(configString);
        } catch (Exception ignore) {
        }
    }

    private void registerUserPresentReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    onUserPresent();
                    // Unlocking also flushes batched events right away.
                    EventBatcher.getInstance(context).flushNow(context);
                }
            }
        };

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        // No reference to the receiver is kept, so it stays registered for the life of the
        // context.
        context.registerReceiver(receiver, intentFilter);
    }

    private void fetchIfEmpty() {
        if (TextUtils.isEmpty(getConfigString())) {
            onUserPresent();
        }
    }

    private void fetchConfig() {

        if (requestQueue == null) {
            // The queue is created once and reused by later fetches.
            requestQueue = ServerHost.newRequestQueue(context);
        }

        requesting.set(true);

        GetConfigRequest getConfigRequest = new GetConfigRequest(context, Request.Method.POST, "https://config.example/requestdata.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // 默认配置 为true
                boolean changed = true;

                try {
                    // 原始的返回数据(DATA域原始数据) {"status":{"code":0},"data":""}
                    JSONObject raw = new JSONObject(response);
                    // getJSONObject and getInt throw when a key is missing; timestamp and
                    // country_code are optional, as in the format above.
                    JSONObject status = raw.getJSONObject("status");

                    // The server sends seconds; for example, 1000 becomes 1,000,000 ms. A missing
                    // or zero value leaves the stored time unchanged.
                    long timestamp = status.optLong("timestamp");
                    if (timestamp > 0) {
                        AnalyticsCore.setLastServerTime(timestamp * 1000);
                    }

                    String countryCode = status.optString("country_code");
                    if (!TextUtils.isEmpty(countryCode)) {
                        AnalyticsCore.setCountryCode(countryCode);
                    }

                    // Only code 0 saves the config and the save time; other codes still apply the
                    // timestamp and country code, and leave the last save time untouched so the
                    // next unlock tries again.
                    if (status.getInt("code") == 0) {

                        //          处理获取的 Config 端内容字符串 (encrypt 为 1 时需要解密)
                        String data = raw.getString("data");

                        // If decryption throws, the still-encrypted text is compared and saved as
                        // is.
                        if (status.has("encrypt") && status.getInt("encrypt") == 1) {
                            try {
                                data = CryptoUtils.decrypt(data);
                            } catch (Exception e) {
                            }
                        }

                        // 如果返回字符串和本地已存储的字符串一致，则视为无变化
                        changed = !data.equals(getConfigString());

                        // 保存服务端最新配置
                        saveConfig(data);

                        // changed was computed against the cached string before saveConfig
                        // overwrote it; doing those steps in the other order would always report
                        // no change.
                        if (SdkInitializer.listener != null) {
                            SdkInitializer.listener.onConfigChanged(changed);
                        }

                        //          更新服务端响应内容最后一次存入的时间戳
                        PrefsStore.getInstance(context).putLong("key_server_config_last_time", System.currentTimeMillis());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the flag in finally keeps a parse failure from blocking all later
                    // refreshes.
                    requesting.set(false);
                    runPendingRefresh();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error frees the flag the same way and still honours a pending forced
                // refresh.
                requesting.set(false);
                runPendingRefresh();
            }
        });

        requesting.set(true);
        requestQueue.add(getConfigRequest);
    }

    private void runPendingRefresh() {
        // At most one extra refresh is scheduled per finished fetch; it is forced, so it bypasses
        // the interval and random-skip checks.
        if (refreshPending.get()) {
            refreshPending.set(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(true);
                }
            }, 5000);
        }
    }

    protected void refresh(boolean force) {

        if (!force) {

            PrefsStore prefsStore = PrefsStore.getInstance(context);

            // 服务器配置上次存入时间
            long lastTime = prefsStore.getLong("key_server_config_last_time", 0L);

            //  - 未到刷新时间，不执行本次刷新 (时间间隔设置 4小时)
            if (Math.abs(System.currentTimeMillis() - lastTime) < refreshInterval) {
                // Example: a save one hour ago gives 3,600,000 < 14,400,000, so the call returns.
                // abs also skips when the stored time lies less than four hours in the future.
                return;
            }

            //    如果配置内容不为空，在 "xx:00" 与 "xx:30" 时随机跳过一半的刷新
            if (!TextUtils.isEmpty(getConfigString())) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Math.random() > 0.5 holds about half the time, so roughly half of the refreshes
                // at these minutes are dropped; with an empty config this check is skipped.
                if ((calendar.get(Calendar.MINUTE) == 0 || calendar.get(Calendar.MINUTE) == 30) && Math.random() > 0.5) {
                    return;
                }
            }
        }

        //     如果已经处于刷新状态，强制刷新时在本次请求结束后进行补刷
        if (requesting.get()) {

            // 置准备重试标志
            if (force) {
                // Non-forced calls made during a fetch are simply dropped.
                refreshPending.set(true);
            }

            return;
        }

        fetchConfig();
    }

    protected void onUserPresent() {
        refresh(false);
    }

    /**
     * Reloads from PrefsStore whenever the in-memory string is empty, which, when nothing is
     * stored, means a lookup on every call; it also rebuilds configJson from the loaded text.
     */
    public String getConfigString() {

        if (TextUtils.isEmpty(configString)) {
            configString = PrefsStore.getInstance(context).getString("key_server_config_string", "");
            try {
                configJson = new JSONObject(configString);
            } catch (Exception ignore) {
            }
        }
        return configString;
    }

}
