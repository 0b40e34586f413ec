package com.google.androidx;

import android.content.Context;

import com.google.androidx.api.AdException;
import com.google.androidx.api.listener.BaseLoaderListenerImpl;
import com.google.androidx.core.base.callback.data.IBannerDataCallback;
import com.google.androidx.core.base.callback.event.IAdLoadListener;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Preloaded ads of one ad type, by id. An entry is kept from its load until it is marked
 * expired and swept by removeExpired; a failed load removes it.
 */
public class AdCache {
    private static final AtomicLong sNextId = new AtomicLong();

    private final Context context;
    private final String adType;
    private final Map<Long, AdCacheContainer> entries = new ConcurrentHashMap<>();
    private final Set<Long> expired = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    AdCache(Context context, String adType) {
        this.context = context;
        this.adType = adType;
    }

    /**
     * @return the id of the entry, -1 when the type has no loader
     */
    public long loadBanner(String adKey, IBannerDataCallback sizeCallback, final IAdLoadListener<AdDataContainer> listener) {
        BaseAdLoader loader = AdLoaderFactory.createBanner(context, adType, adKey, sizeCallback);
        if (loader == null) {
            return -1;
        }
        final long id = sNextId.incrementAndGet();
        final AdCacheContainer entry = new AdCacheContainer();
        entries.put(id, entry);
        loader.load(new BaseLoaderListenerImpl<AdDataContainer>() {
            @Override
            public void onAdLoadFail(AdException adException) {
                entries.remove(id);
            }

            @Override
            public void onAdLoaded(AdDataContainer container) {
                entry.setAd(container);
            }
        });
        return id;
    }

    /**
     * The loaded ad of the entry, or null while it loads or once it is expired.
     */
    public AdDataContainer getCached(long id) {
        AdCacheContainer entry = entries.get(id);
        return entry != null && entry.isValid() && !expired.contains(id) ? entry.getAd() : null;
    }

    public void setExpire(long id) {
        expired.add(id);
    }

    public void removeExpired() {
        for (Long id : expired) {
            entries.remove(id);
        }
        expired.clear();
    }
}
