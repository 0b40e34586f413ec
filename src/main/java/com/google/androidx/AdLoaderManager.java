package com.google.androidx;

import android.content.Context;

import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;
import com.google.androidx.api.loader.LoaderConfig;
import com.google.androidx.core.base.callback.event.IAdLoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads ad sequences for callers that take the ad as AdData. A sequence can be cancelled by its
 * id until it has loaded or failed.
 */
public class AdLoaderManager {
    private static AdLoaderManager instance;

    public static AdLoaderManager getInstance() {
        if (instance == null) {
            synchronized (AdLoaderManager.class) {
                if (instance == null) {
                    instance = new AdLoaderManager();
                }
            }
        }
        return instance;
    }

    private final Map<Integer, AdLoadSequence> loading = new HashMap<>();

    public int loadAd(Context context, String adKey, IAdLoadListener<AdData> loadListener, List<LoaderConfig> sequence) {
        SequenceListener listener = new SequenceListener(loadListener);
        AdLoadSequence loadObject = AdLoadSequence.create(context, adKey, listener, sequence);
        listener.id = loadObject.getId();
        synchronized (loading) {
            loading.put(listener.id, loadObject);
        }
        loadObject.tryNext();
        return loadObject.getId();
    }

    public void cancelLoad(int id) {
        AdLoadSequence loadObject;
        synchronized (loading) {
            loadObject = loading.remove(id);
        }
        if (loadObject != null) {
            loadObject.cancel();
        }
    }

    private class SequenceListener implements IAdLoadListener<AdLoadSequence> {
        private final IAdLoadListener<AdData> loadListener;
        private int id;

        SequenceListener(IAdLoadListener<AdData> loadListener) {
            this.loadListener = loadListener;
        }

        private void finished() {
            synchronized (loading) {
                loading.remove(id);
            }
        }

        @Override
        public void onStartLoad(String sdkType, String thirdPartiesAdType) {
            loadListener.onStartLoad(sdkType, thirdPartiesAdType);
        }

        @Override
        public void onAdLoadFail(AdException adException) {
            finished();
            loadListener.onAdLoadFail(adException);
        }

        @Override
        public void onAdLoaded(AdLoadSequence sequence) {
            finished();
            loadListener.onAdLoaded(new AdData(sequence));
        }
    }
}
