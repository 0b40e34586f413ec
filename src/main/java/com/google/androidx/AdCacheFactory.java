package com.google.androidx;

import android.content.Context;

/**
 * Creates the cache of an ad type; its loads report -1 for a type AdLoaderFactory has no loader for.
 */
public class AdCacheFactory {

    public static AdCache create(Context context, String adType) {
        return new AdCache(context, adType);
    }
}
