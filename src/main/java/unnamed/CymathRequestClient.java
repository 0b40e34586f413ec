package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CymathRequestClient {

    private static CymathRequestClient instance;
    private static RequestQueue requestQueue;
    private final HashMap<String, List<CacheEntry>> responseCache = new HashMap<>();

    private CymathRequestClient() {
        this.requestQueue = new RequestQueue.Builder().setCache(new CacheStore() {
            @Override
            public List<CacheEntry> getCache(Request request) {
                List<CacheEntry> cacheEntries = responseCache.get(request.getCacheKey());

                return cacheEntries == null ? new ArrayList<CacheEntry>() : cacheEntries;
            }

            @Override
            public void putCache(Request request, List<CacheEntry> cacheEntries) {
                responseCache.put(request.getCacheKey(), cacheEntries);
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

    public HttpCall request(String latexQuestion, String referer, String userAgent) {
        HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl(latexQuestion + "&lang=" + getLanguage2())
                .addHeader("Connection", "keep-alive")
                .addHeader("Host", "www.cymath.com")
                .addHeader("Referer", referer)
                .addHeader("Accept", "*/*")
                .addHeader("User-Agent", userAgent)
                .build();

        return requestQueue.newCall(httpRequest);
    }
}
