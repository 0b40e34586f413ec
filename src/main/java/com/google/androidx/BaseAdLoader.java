package com.google.androidx;

import android.content.Context;

import com.google.androidx.api.AdException;
import com.google.androidx.core.base.callback.event.IAdLoadListener;

/**
 * Loads ads of one type and key, one at a time, and hands each to the load listener as an
 * AdDataContainer. A cache id set before load serves a preloaded ad (AdIntegrationCache) instead.
 */
public abstract class BaseAdLoader {
    protected final Context context;
    protected final String adType;
    protected final String adKey;
    private String placementId;
    private long cachedId = -1;
    private long refreshInterval;
    private long loadedTime;
    private boolean released;
    private IAdLoadListener<AdDataContainer> listener;
    private AdDataContainer loaded;

    protected BaseAdLoader(Context context, String adType, String adKey) {
        this.context = context;
        this.adType = adType;
        this.adKey = adKey;
    }

    public BaseAdLoader setCachedId(long cachedId) {
        this.cachedId = cachedId;
        return this;
    }

    public BaseAdLoader setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BaseAdLoader setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public void load(IAdLoadListener<AdDataContainer> listener) {
        this.listener = listener;
        listener.onStartLoad(adType, adKey);
        final AdDataContainer cached = cachedId != -1 ? AdManager.getInstance().findAdById(cachedId) : null;
        if (cached != null) {
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    deliver(cached);
                }
            });
        } else {
            loadAd();
        }
    }

    /**
     * Asks the network for an ad; the answer comes through onLoaded or onFailed.
     */
    protected abstract void loadAd();

    protected void onLoaded(Object adObject) {
        deliver(new AdDataContainer<>(adType, adObject));
    }

    protected void onFailed(int errorCode) {
        if (!released) {
            listener.onAdLoadFail(new AdException(AdLogUtil.getErrorCodeName(errorCode) + ", placement->" + placementId));
        }
    }

    /**
     * A click on the latest loaded ad.
     */
    protected void onClicked() {
        if (loaded != null) {
            loaded.onAdClicked();
        }
    }

    private void deliver(AdDataContainer container) {
        if (!released) {
            loaded = container;
            loadedTime = System.currentTimeMillis();
            listener.onAdLoaded(container);
        }
    }

    /**
     * True once the refresh interval has passed since the last load.
     */
    public boolean needRefresh() {
        return System.currentTimeMillis() - loadedTime >= refreshInterval;
    }

    /**
     * Results that arrive after this are dropped.
     */
    public void release() {
        released = true;
    }
}
