/*
 * Singleton that keeps one ad cache per ad type and routes loads, lookups and removals to it. The
 * type is derived from the ad key. Caches are created lazily through the factory with the context
 * stored by the most recent loadAd call, so until loadAd has run, a newly created cache receives a
 * null context. Entries are identified by the long id that the cache's banner load returns.
 */
package com.google.androidx;

import android.content.Context;

import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.core.base.callback.data.IBannerDataCallback;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringUtils;

public class AdManager {
    private static AdManager instance = null;
    private Context context;
    private ConcurrentHashMap<String, AdCache> caches = new ConcurrentHashMap();

    private AdManager() {
    }

    /**
     * Creates the single instance lazily on first use, re-checking inside the class lock.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }

        return instance;
    }

    /**
     * 根据广告的类型创建对应的缓存类
     */
    private AdCache getCache(String adKey) {
        AdCache cache = null;
        if (!StringUtils.isNullOrEmpty(adKey)) {
            // Keys that map to the same ad type share one cache; a null or empty key yields no
            // cache.
            cache = caches.get(AdIntegrationUtil.getAdType(adKey));
            if (cache == null) {
                cache = AdCacheFactory.create(context, AdIntegrationUtil.getAdType(adKey));
                if (cache != null) {
                    caches.put(AdIntegrationUtil.getAdType(adKey), cache);
                }
            }
        }
        return cache;
    }

    private void clearCaches() {
        Iterator cacheIterator = caches.values().iterator();
        while (cacheIterator.hasNext()) {
            AdCache cache = (AdCache) cacheIterator.next();
            // Drops only the entries each cache itself considers expired; the caches stay in the
            // map.
            cache.removeExpired();
        }
    }

    /**
     * 根据placementId拉取广告,数据在adDataCallback回调中处理
     */
    public synchronized long loadAd(Context context, String adKey, String placementId, IBannerDataCallback adDataCallback) {
        this.context = context;
        AdCache adCache = getCache(adKey);
        // Returns -1 when no cache exists for the key's type, otherwise the id the cache assigns
        // to this load.
        return adCache == null ? -1 : adCache.loadBanner(placementId, adDataCallback, null);
    }

    public AdDataContainer findAdById(long entry) {
        AdDataContainer dataContainer = null;
        Iterator cacheIterator = caches.values().iterator();
        while (cacheIterator.hasNext()) {
            AdCache cache = (AdCache) cacheIterator.next();
            // Searches the caches in iteration order and returns the first hit, or null when no
            // cache holds the id.
            dataContainer = cache.getCached(entry);
            if (cache.getCached(entry) != null) {
                break;
            }
        }
        return dataContainer;
    }

    public void removeAd(String adKey, long entry) {
        AdCache adCache = getCache(adKey);
        if (adCache != null) {
            adCache.setExpire(entry);
        }
        // Marks the entry expired in its own cache, then sweeps expired entries from every cache.
        clearCaches();
    }

    public AdDataContainer getAd(String adKey, long entry) {
        AdCache cache = getCache(adKey);
        return cache == null ? null : cache.getCached(entry);
    }

}
