/*
 * Sends HTTP requests through OkHttp and builds a device-info JSON object. submitImageOcr posts a
 * JPEG bitmap as JSON to the class's OCR endpoint with app id and key headers. sendRequest posts a
 * form to any URL. Both pass the URL through ServerHost.rewrite, run asynchronously through the
 * given Callback, and return the Call so callers can cancel it. buildConfigParams collects device,
 * app and channel values.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MathpixApi {


    public static String getSubChannel() {
        return AnalyticsCore.getSubChannel();
    }

    /**
     * Returns the package's versionCode as a string, or null if the lookup throws.
     */
    private static String getVersionCode(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionCode = null;

        try {
            versionCode = "" + packageManager.getPackageInfo(
                    context.getPackageName(), 0
            ).versionCode;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Each call builds its own OkHttpClient with 30-second connect and read timeouts. The response
     * or failure reaches onResponse on OkHttp's background thread.
     */
    public static Call submitImageOcr(
            String appId, String appKey, Bitmap bmp, Callback onResponse
    ) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        Map<String, Object> bodyDict = new HashMap<>();

        // The Base64 image is wrapped in a data URI that declares image/jpeg.
        String uriData = ImageEncoder .toBase64(bmp);
        String uri = "data:image/jpeg;base64," + uriData;

        bodyDict.put( "url", uri);

        Map<String, Object> formatsDict = new HashMap<>();
        // Gson serializes this as a nested "formats" object inside the JSON body.
        formatsDict.put("latex", "simplified");
        formatsDict.put("mathml", true);
        formatsDict.put("wolfram", true);
        bodyDict.put("formats", formatsDict);

        String bodyString = new Gson() .toJson(bodyDict);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyString);


        Request request = new Request.Builder()
                .url(ServerHost.rewrite("https://api.mathpix.com/v3/latex"))
                .addHeader("content-type", "application/json")
                .addHeader("app_id", appId)
                .addHeader("app_key", appKey)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call .enqueue(onResponse);
        return call;
    }

    /**
     * Each parameter value is sent as its toString(), so a null value throws before any request is
     * made.
     */
    public static Call sendRequest(
            String url, Map<String, ?> params,
            Callback onResponse
    ) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        FormBody.Builder formBody = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBody .add(key, params .get(key).toString());
        }

        Request request = new Request.Builder()
                .url(ServerHost.rewrite(url))
                .post(formBody .build())
                .build();

        Call call = client .newCall(request);
        call .enqueue(onResponse);
        return call;
    }


    public static String getChannel() {
        return AnalyticsCore.getChannel();
    }
    /**
     * A JSONException is only printed, so the object comes back with whatever fields were added
     * before the failure.
     */
    @Deprecated
    public static JSONObject buildConfigParams() {
        JSONObject json = new JSONObject();

        try {
            String aid = Settings .Secure .getString(
                    ApplicationEx.getInstance() .getContentResolver(),
                    Settings .Secure .ANDROID_ID
            );
            String tz = getTimeZoneId();
            String version = getVersionCode(ApplicationEx.getInstance());

            json .put("aid", aid);
            json .put("userId", "1");
            json .put("ver", version);

            json .put("os_ver", Build.VERSION.SDK_INT);

            json .put("timezone", tz);
            json .put("model_code", Build.MODEL);

            json .put("cid", 127);
            json .put("action", "get_config");
            json .put("ch", getChannel());
            json .put("sub_ch", getSubChannel());
            // A missing key reads as 0.
            json .put("first_time", PrefStore.getLong(
                    StringConstants.textConstant19, 0L
                    )
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static String getTimeZoneId() {
        return TimeZone .getDefault() .getID();
    }
}
