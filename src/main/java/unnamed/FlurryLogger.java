/*
 * Static wrappers around FlurryAgent that swallow any exception, so analytics failures never reach
 * callers. The logEvent overloads bracket each event in its own start and end session on the
 * application context. The logEventInCurrentSession variants log without touching sessions, so the
 * caller must already have called startSession and later call endSession. A null or empty event
 * name is dropped silently everywhere.
 */
package unnamed;

import android.content.Context;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryLogger {

    public static void init(){
        try {
            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(ApplicationEx.getInstance(), "YOUR_FLURRY_API_KEY");
        }catch (Exception e){}
    }

    public static void startSession(Context context) {
        try {
            FlurryAgent.onStartSession(context);
        }catch (Exception e){}
    }

    // Logs the event inside its own start/end session pair
    public static void logEvent(String name){
        try {
            if (StringUtils.isNullOrEmpty(name)) {
                return;
            }
            startSession(ApplicationEx.getInstance().getApplicationContext());
            logEventInCurrentSession(name);
            endSession(ApplicationEx.getInstance().getApplicationContext());
        }catch (Exception e){}
    }

    /**
     * The value always goes under the fixed property "key", e.g. logEvent("share", "pdf") logs
     * {"key": "pdf"}; an empty value is still logged, unlike the three-argument form.
     */
    public static void logEvent(String name, String prop){
        Map<String, String> props = new HashMap<>();
        props.put("key", prop);
        logEvent(name, props);
    }

    /**
     * All three strings must be non-empty, e.g. logEvent("share", "type", "") logs nothing.
     */
    public static void logEvent(String name, String prop, String value){
        if (StringUtils.isNullOrEmpty(name) || StringUtils.isNullOrEmpty(prop) || StringUtils.isNullOrEmpty(value)) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(prop, value);
        logEvent(name, props);
    }

    /**
     * Only the name is checked; the map is passed to Flurry as given.
     */
    public static void logEvent(String name, Map<String, String> prop) {
        try {
            if (StringUtils.isNullOrEmpty(name)) {
                return;
            }
            startSession(ApplicationEx.getInstance().getApplicationContext());
            FlurryAgent.logEvent(name, prop);
            endSession(ApplicationEx.getInstance().getApplicationContext());
        }catch (Exception e){}
    }

    public static void endSession(Context context) {
        try {
            FlurryAgent.onEndSession(context);
        }catch (Exception e){}
    }

    public static void logEventInCurrentSession(String name) {
        try {
            if (StringUtils.isNullOrEmpty(name)) {
                return;
            }
            FlurryAgent.logEvent(name);
        }catch (Exception e){}
    }

    public static void logEventInCurrentSession(String name, Map<String, String> prop) {
        try {
            if (StringUtils.isNullOrEmpty(name)) {
                return;
            }
            FlurryAgent.logEvent(name, prop);
        }catch (Exception e){}
    }
}
