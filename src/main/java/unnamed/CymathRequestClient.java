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
    private static OkHttpClient requestQueue;
    private final HashMap<String, List<Cookie>> responseCache = new HashMap<>();

    private CymathRequestClient() {
        this.requestQueue = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public List<Cookie> loadForRequest(HttpUrl request) {
                List<Cookie> cacheEntries = responseCache.get(request.host());

                return cacheEntries == null ? new ArrayList<Cookie>() : cacheEntries;
            }

            @Override
            public void saveFromResponse(HttpUrl request, List<Cookie> cacheEntries) {
                responseCache.put(request.host(), cacheEntries);
            }
        }).build();
    }

    public static CymathRequestClient getInstance() {
        if (instance == null) {
            synchronized (CymathRequestClient.class) {
                if (instance == null) {
                    instance = new CymathRequestClient();
                }
            }
        }
        return instance;
    }

    // Any non-English locale falls back to "cn"
    private String getLanguage2() {
        return Locale.getDefault().getLanguage().equals("en") ? "en" : "cn";
    }

    public Call request(String latexQuestion, String referer, String userAgent) {
        Request httpRequest = new Request.Builder()
                .url(ServerHost.rewrite(latexQuestion + "&lang=" + getLanguage2()))
                .addHeader("Connection", "keep-alive")
                .addHeader("Host", "www.cymath.com")
                .addHeader("Referer", referer)
                .addHeader("Accept", "*/*")
                .addHeader("User-Agent", userAgent)
                .build();

        return requestQueue.newCall(httpRequest);
    }
}
