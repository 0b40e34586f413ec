/*
 * Starts ad load sequences and keeps the ones that finished loading, indexed by their integer id
 * in insertion order, for later lookup by placement and for removal. A sequence is registered only
 * from the onAdLoaded callback of startLoad's listener, so an id returned by startLoad cannot be
 * found until that load succeeds. Every map access holds the map's lock, and lookups first prune
 * sequences that report themselves invalid.
 */
package com.google.androidx;

import android.content.Context;
import android.text.TextUtils;

import com.google.androidx.api.AdException;
import com.google.androidx.api.listener.BaseLoaderListenerImpl;
import com.google.androidx.api.loader.LoaderConfig;
import com.google.androidx.core.base.callback.event.IAdLoadListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//处理数据，存储，回调
public class AdSequenceManager {

    public static String sequenceTag = AdLogConfig.tag + "_Sequence";
    private static AdSequenceManager instance;

    public static AdSequenceManager getInstance() {
        if (instance == null) {
            synchronized (AdSequenceManager.class) {
                if (instance == null) {
                    instance = new AdSequenceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Insertion order is kept, so findIdByKey returns the earliest-added match.
     */
    private Map<Integer, AdLoadSequence> loaderMap = new LinkedHashMap();

    private void removeInactiveLoaders() {
        synchronized (loaderMap) {
            final Iterator<Integer> iterator = loaderMap.keySet().iterator();
            while (iterator.hasNext()) {
                final int currentId = iterator.next();
                AdLoadSequence currentLoader = loaderMap.get(currentId);
                if (!currentLoader.isValid()) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the sweep.
                    iterator.remove();
                }
            }
        }
    }

    public int loadAd(Context context, String adKey, IAdLoadListener<AdLoadSequence> loadListener, List<LoaderConfig> sequence) {
        AdLoadSequence loadObject = AdLoadSequence.create(context, adKey, loadListener, sequence);
        // Starts the first step immediately; the returned id identifies the sequence whether or
        // not loading later succeeds.
        loadObject.tryNext();
        return loadObject.getId();
    }

    public int startLoad(Context context, String adKey, List<LoaderConfig> sequence) {
        return loadAd(context, adKey, new BaseLoaderListenerImpl() {
            @Override
            public void onAdLoadFail(AdException error) {
            }

            @Override
            public void onAdLoaded(Object dataOriginObject) {
                addSequence((AdLoadSequence) dataOriginObject);
            }

            @Override
            public void onStartLoad(String adType, String adKey) {
            }

            public void addSequence(AdLoadSequence sequence) {
                synchronized (loaderMap) {
                    loaderMap.put(sequence.getId(), sequence);
                }
            }

        }, sequence);
    }

    /**
     * A null or empty key matches a sequence that has no placement id; otherwise the key must
     * equal the placement id. Returns -1 when nothing matches.
     */
    public int findIdByKey(String adKey) {
        removeInactiveLoaders();
        synchronized (loaderMap) {
            for (Integer loaderId : loaderMap.keySet()) {
                AdLoadSequence loader = loaderMap.get(loaderId);
                if (TextUtils.isEmpty(adKey)) {
                    if (TextUtils.isEmpty(loader.getPlacementId())) {
                        return loader.getId();
                    }
                } else {
                    if (!TextUtils.isEmpty(loader.getPlacementId())) {
                        if (loader.getPlacementId().equals(adKey)) {
                            return loader.getId();
                        }
                    }
                }
            }
        }
        return -1;
    }

    public AdLoadSequence removeLoader(int loaderId) {
        removeInactiveLoaders();
        synchronized (loaderMap) {
            AdLoadSequence result = loaderMap.remove(loaderId);
            // The removed sequence is returned only if it is still valid, so null means the id was
            // absent or the sequence became invalid.
            return result != null && result.isValid() ? result : null;
        }
    }
}
