/*
 * Sends one encoded event batch to the log endpoint through a shared Volley queue and reports the
 * result to a single UploadListener. upload sets key_is_send before queuing the request, and both
 * response handlers clear it; EventBatcher.flushNow reads it to skip a flush during an upload. A
 * reply counts as success only when status.code is 0, and its timestamp also updates
 * AnalyticsCore.setLastServerTime.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    private UploadListener listener;

    /**
     * Static and built once, so every LogUploader shares this queue.
     */
    private static volatile RequestQueue requestQueue;

    private Context context;

    /**
     * Creates the queue up front, so the first upload does not have to build it.
     */
    LogUploader(Context context) {
        getRequestQueue(context);
        this.context = context;
    }

    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (RequestQueue.class) {
                if (requestQueue == null) {
                    requestQueue = ServerHost.newRequestQueue(context);
                }
            }
        }

        return requestQueue;
    }

    public void upload(String data) {
        PrefsStore.get(context).put("key_is_send", true);
        EventLogRequest request = new EventLogRequest(context, data, Request.Method.POST,
                "http://logs.analytics-host.example/upload.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Reads the nested status object; a missing status or code throws
                    // JSONException, which is reported as a failure.
                    JSONObject json = new JSONObject(response).getJSONObject("status");
                    if (json.getInt("code") == 0) {
                        long timestamp = json.getLong("timestamp");
                        if (timestamp > 0) {
                            // Converts the server's seconds to milliseconds; setLastServerTime
                            // ignores values not later than the stored one.
                            AnalyticsCore.setLastServerTime(timestamp * 1000);
                        }

                        if (listener != null) {
                            listener.onUploadSuccess();
                        }
                    } else if (listener != null) {
                        listener.onUploadFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onUploadFailure();
                    }
                }

                // Cleared after the listener has run, so a flushNow started from the listener
                // still sees the upload as in progress.
                PrefsStore.get(context).put("key_is_send", false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onUploadFailure();
                }

                PrefsStore.get(context).put("key_is_send", false);
            }
        });

        getRequestQueue(context).add(request);
    }

    /**
     * Holds one listener, and a new call replaces the previous one.
     */
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public interface UploadListener {
        void onUploadSuccess();

        void onUploadFailure();
    }
}
