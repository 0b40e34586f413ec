/*
 * Volley request used by ServerConfigManager to fetch the server configuration. getParams collects
 * ids, channel, app and device details, the package name, a normalized model code, the first
 * server and first launch times, and the time zone into JSON. It then encrypts that JSON into
 * "data" and adds the SDK id in clear as "new". Exceptions are swallowed, which leaves the map
 * empty.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class GetConfigRequest extends StringRequest {

    private static final String data = "data";

    private Context context;

    public GetConfigRequest(Context context, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.context = context;
    }

    // 获取机型描述字符串（厂商 + 型号），厂商为空时依次使用品牌、UNKNOWN
    public static String getModelCode() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;

        // Only an empty string triggers the fallback; a null value is left as is.
        if (manufacturer != null && manufacturer.isEmpty()) {
            manufacturer = Build.BRAND;
            if (manufacturer != null && manufacturer.isEmpty()) {
                manufacturer = "UNKNOWN";
            }
        }

        // Removes a manufacturer prefix the model repeats, ignoring case, together with a
        // following space, underscore or hyphen. With manufacturer "samsung" and model "Samsung
        // SM-G960F", the prefix is cut and the result is "SAMSUNG SM-G960F"; a model of "SM-G960F"
        // is left unchanged and gives the same result.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase() + " ")) {
            model = model.substring(manufacturer.length() + 1);
        } else if (model.toLowerCase().startsWith(manufacturer.toLowerCase() + "_")) {
            model = model.substring(manufacturer.length() + 1);
        } else if (model.toLowerCase().startsWith(manufacturer.toLowerCase() + "-")) {
            model = model.substring(manufacturer.length() + 1);
        } else if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            // With no separator, only the manufacturer's length is cut, so the remainder is joined
            // after a single space.
            model = model.substring(manufacturer.length());
        }

        return manufacturer.toUpperCase() + " " + model;
    }

    public static String getTimezoneName() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }


    @Override
    protected Map<String, String> getParams() throws CredentialsRequiredException {
        Map<String, String> params = new HashMap<>();
        JSONObject underlyingParams = new JSONObject();

        try {

            //          设备 AID
            underlyingParams.put("aid", DeviceInfo.getAid(context.getApplicationContext()));
            //          获取渠道号
            underlyingParams.put("ch", AnalyticsCore.getChannel());
            //          获取子渠道号
            underlyingParams.put("sub_ch", AnalyticsCore.getSubChannel());
            // 添加必带参数
            //          CID
            underlyingParams.put("cid", AnalyticsCore.getSdkId());
            //          应用程序版本名称
            underlyingParams.put("ver", DeviceInfo.getAppVersion(context));
            //          设备信息
            underlyingParams.put("model", DeviceInfo.getModel());
            //          操作系统版本名称
            underlyingParams.put("osver", DeviceInfo.getOsVersion());

            // 请求动作
            underlyingParams.put("action", "get_config");

            underlyingParams.put("pkg_name", context.getPackageName());
            underlyingParams.put("model_code", getModelCode());

            // 首次时间
            underlyingParams.put("first_time", AnalyticsCore.getFirstServerTime());
            // 首次启动时间
            underlyingParams.put("first_launch", AnalyticsCore.getFirstLaunchTime());

            underlyingParams.put("timezone", getTimezoneName());

            String ciphertext = CryptoUtils.encrypt(underlyingParams.toString());

            params.put(data, ciphertext);

            params.put("new", "" + AnalyticsCore.getSdkId());


        } catch (Exception ignore) {
        }

        // Empty when building or encrypting threw, since data and new are added only after
        // encryption.
        return params;
    }

}
