package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Run-time server setting: with the system property app.server set to a base such as
 * http://127.0.0.1:8099, an app URL https://host/path?q is requested as
 * http://127.0.0.1:8099/host/path?q; unset, a URL is requested as the code gives it.
 */
public class ServerHost {

    public static String rewrite(String url) {
        String base = System.getProperty("app.server");
        if (base == null || base.isEmpty()) {
            return url;
        }
        return base + "/" + url.substring(url.indexOf("://") + 3);
    }

    /** The app's Volley request queue, whose URLs follow the setting above. */
    public static RequestQueue newRequestQueue(Context context) {
        return Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(ServerHost::rewrite));
    }
}
