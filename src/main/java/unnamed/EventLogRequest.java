/*
 * Volley request that uploads an already serialized event map together with app, device, channel
 * and time-zone fields. getParams encrypts the JSON with CryptoUtils.encrypt into the "data" form
 * field and sends the SDK id in clear as "new". An exception is printed and leaves the map empty.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class EventLogRequest extends StringRequest {

    private static final String data = "data";

    private Context context;

    private String eventMap;

    public EventLogRequest(Context context, String eventMap, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.context = context;
        this.eventMap = eventMap;
    }

    /**
     * Standard-time short name of the default zone in the default locale, e.g. "PST" for a Los
     * Angeles zone in English; zones without an abbreviation yield a "GMT+08:00"-style form.
     */
    private static String getTimezoneName() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        JSONObject dataObject = new JSONObject();

        try {

            dataObject.put("action", "event_log");
            // eventMap is stored as a string value, so it is nested inside the JSON as escaped
            // text rather than as an object.
            dataObject.put("map", eventMap);
            dataObject.put("cid", AnalyticsCore.getSdkId());
            dataObject.put("aid", DeviceInfo.getAid(context));
            dataObject.put("ver", DeviceInfo.getAppVersion(context));
            dataObject.put("timezone", getTimezoneName());
            dataObject.put("pkg_name", DeviceInfo.getPackageName(context));
            dataObject.put("os_ver", DeviceInfo.getOsVersion());
            dataObject.put("model_code", DeviceInfo.getModel());
            dataObject.put("ch", AnalyticsCore.getChannel());
            dataObject.put("sub_ch", AnalyticsCore.getSubChannel());

            String ciphertext = CryptoUtils.encrypt(dataObject.toString());

            params.put(data, ciphertext);
            params.put("new", "" + AnalyticsCore.getSdkId());

        } catch (Exception e) {
            e.printStackTrace();
        }


        return params;
    }

}
