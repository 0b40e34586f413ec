/*
 * Posts the config parameters from MathpixApi, with a salted MD5 signature, to a remote endpoint
 * and reports the outcome through Callback. A static inProgress flag drops fetches made while one
 * is pending, and every response or failure path clears it.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RemoteConfigFetcher {

    private static AtomicBoolean inProgress = new AtomicBoolean(false);

    public interface Callback {
        void onResult(boolean error, String data);
    }

    public static void fetch(final Callback callback) {
        // A call arriving while a request is outstanding returns at once and its callback is never
        // invoked.
        if (inProgress.get()) {
            return;
        }
        inProgress.set(true);

        JSONObject configParams = MathpixApi.buildConfigParams();
        Map<String, Object> data = new HashMap<>();
        data.put("data", configParams.toString());
        // Signature over the salted, serialized payload
        data.put("sig", StringUtils.md5("YOUR_SIGNATURE_SALT" + configParams.toString()));
        data.put("new", 127);

        MathpixApi.sendRequest("https://api.example/app_return.php", data, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(callback);
                inProgress.set(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only status 200 counts as success; any other code, e.g. 404, reports
                    // error=true with null data.
                    if (200 == response.code()) {
                        String resp = response.body().string();
                        notifySuccess(callback, resp);
                    } else {
                        notifyFailure(callback);
                    }
                } finally {
                    // Cleared in finally so that a body read that throws does not block every
                    // later fetch.
                    inProgress.set(false);
                }
            }
        });
    }

    private static void notifySuccess(Callback callback, String data) {
        if (callback != null) {
            callback.onResult(false, data);
        }
    }

    private static void notifyFailure(Callback callback) {
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
}
