package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    private UploadListener listener;

    private static RequestDispatcher requestQueue;

    private Context context;

    LogUploader(Context context) {
        getRequestQueue(context);
        this.context = context;
    }

    private RequestDispatcher getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (RequestDispatcher.class) {
                if (requestQueue == null) {
                    requestQueue = QueueFactory.create(context.getApplicationContext());
                }
            }
        }

        return requestQueue;
    }

    public void upload(String data) {
        PrefsStore.get(context).put("key_is_send", true);
        EventLogRequest request = new EventLogRequest(context, data, 1,
                "http://logs.analytics-host.example/upload.php", new HttpCallbacks.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response).getJSONObject("status");
                    if (json.getInt("code") == 0) {
                        long timestamp = json.getLong("timestamp");
                        if (timestamp > 0) {
                            AnalyticsCore.setLastServerTime(timestamp * 1000);
                        }

                        if (listener != null) {
                            listener.onUploadSuccess();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PrefsStore.get(context).put("key_is_send", false);
            }
        }, new HttpCallbacks.ErrorListener() {
            @Override
            public void onError(RequestError error) {
                if (listener != null) {
                    listener.onUploadFailure();
                }

                PrefsStore.get(context).put("key_is_send", false);
            }
        });

        getRequestQueue(context).add(request);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public interface UploadListener {
        void onUploadSuccess();

        void onUploadFailure();
    }
}
