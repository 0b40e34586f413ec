package com.google.androidx;

import android.content.Context;

import com.google.androidx.api.AdException;
import com.google.androidx.api.constant.AdType;
import com.google.androidx.api.listener.BaseLoaderListenerImpl;
import com.google.androidx.api.loader.LoaderConfig;
import com.google.androidx.core.base.callback.event.IAdLoadListener;
import com.google.androidx.core.base.callback.event.IAdShowListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the full-screen ads of a config list one after another until one loads, and keeps it
 * until it is shown once. The listener hears of a failure only after the last config failed.
 */
public class AdLoadSequence {
    private static final AtomicInteger sNextId = new AtomicInteger();

    private final int id = sNextId.incrementAndGet();
    private final Context context;
    private final String placementId;
    private final IAdLoadListener<AdLoadSequence> loadListener;
    private final List<LoaderConfig> sequence;
    private int index = -1;
    private BaseAdLoader loader;
    private AdDataContainer ad;
    private boolean cancelled;
    private boolean shown;

    private AdLoadSequence(Context context, String placementId, IAdLoadListener<AdLoadSequence> loadListener, List<LoaderConfig> sequence) {
        this.context = context;
        this.placementId = placementId;
        this.loadListener = loadListener;
        this.sequence = sequence;
    }

    public static AdLoadSequence create(Context context, String adKey, IAdLoadListener<AdLoadSequence> loadListener, List<LoaderConfig> sequence) {
        return new AdLoadSequence(context, adKey, loadListener, sequence);
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdType() {
        return ad != null ? ad.getAdType() : AdType.NULL;
    }

    /**
     * Loaded, not shown and not cancelled.
     */
    public boolean isValid() {
        return ad != null && !shown && !cancelled;
    }

    /**
     * Loads the next config of the sequence; past the last one the load has failed.
     */
    public void tryNext() {
        if (cancelled) {
            return;
        }
        index++;
        if (sequence == null || index >= sequence.size()) {
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        loadListener.onAdLoadFail(new AdException("No ad loaded in sequence " + sequence).setLastIndex(true));
                    }
                }
            });
            return;
        }
        LoaderConfig config = sequence.get(index);
        loader = AdLoaderFactory.createInterstitial(context, config.mAdType, config.mAdKey);
        if (loader == null) {
            tryNext();
            return;
        }
        loader.setPlacementId(placementId).load(new BaseLoaderListenerImpl<AdDataContainer>() {
            @Override
            public void onStartLoad(String sdkType, String thirdPartiesAdType) {
                loadListener.onStartLoad(sdkType, thirdPartiesAdType);
            }

            @Override
            public void onAdLoadFail(AdException adException) {
                tryNext();
            }

            @Override
            public void onAdLoaded(AdDataContainer container) {
                ad = container;
                loadListener.onAdLoaded(AdLoadSequence.this);
            }
        });
    }

    /**
     * Shows the loaded ad; otherwise the listener gets a show error.
     */
    public void show(IAdShowListener listener, boolean immediately) {
        if (isValid()) {
            shown = true;
            ad.show(listener);
        } else {
            AdDataContainer.postShowError(listener, "Ad not ready, id->" + id);
        }
    }

    /**
     * Stops loading; a result that arrives later is dropped.
     */
    public void cancel() {
        cancelled = true;
        if (loader != null) {
            loader.release();
        }
    }
}
