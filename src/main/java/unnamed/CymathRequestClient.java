/*
 * Builds HTTP calls through one lazily created shared OkHttp client whose cookie jar keeps cookies
 * in memory, keyed by host name. request adds a language parameter and fixed headers, passes the
 * URL through ServerHost.rewrite, and returns the call without running it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CymathRequestClient {

    private static CymathRequestClient instance;
    private static OkHttpClient httpClient;
    /**
     * Each response's cookie list replaces any earlier list for that host, so cookies from
     * separate responses are not merged.
     */
    private final HashMap<String, List<Cookie>> cookiesByHost = new HashMap<>();

    private CymathRequestClient() {
        this.httpClient = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookiesByHost.get(url.host());

                // A host with no saved cookies gets a fresh empty list.
                return cookies == null ? new ArrayList<Cookie>() : cookies;
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookiesByHost.put(url.host(), cookies);
            }
        }).build();
    }

    public static CymathRequestClient getInstance() {
        if (instance == null) {
            synchronized (CymathRequestClient.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a client.
                if (instance == null) {
                    instance = new CymathRequestClient();
                }
            }
        }
        return instance;
    }

    // Any non-English locale falls back to "cn"
    private String getLanguage() {
        return Locale.getDefault().getLanguage().equals("en") ? "en" : "cn";
    }

    /**
     * The language is appended with "&", so url is expected to carry a query already, e.g.
     * ".../solve?q=x" becomes ".../solve?q=x&lang=en" before rewriting; the caller executes or
     * enqueues the returned Call.
     */
    public Call request(String url, String referer, String userAgent) {
        Request httpRequest = new Request.Builder()
                .url(ServerHost.rewrite(url + "&lang=" + getLanguage()))
                .addHeader("Connection", "keep-alive")
                .addHeader("Host", "www.cymath.com")
                .addHeader("Referer", referer)
                .addHeader("Accept", "*/*")
                .addHeader("User-Agent", userAgent)
                .build();

        return httpClient.newCall(httpRequest);
    }
}
