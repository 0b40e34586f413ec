/*
 * One entry in a sequence load list, pairing an ad type with its config key; toString prints them
 * as (type,key).
 */
package com.google.androidx.api.loader;

public class LoaderConfig {
    public String mAdType;
    /**
     * 配置KEY
     */
    public String mAdKey;

    public LoaderConfig(String adType, String adKey) {
        this.mAdType = adType;
        this.mAdKey = adKey;
    }

    @Override
    public String toString() {
        return "(" + mAdType + "," + mAdKey + ")";
    }
}
