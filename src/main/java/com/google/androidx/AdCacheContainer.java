/*
 * Wraps one cached ad data container with its creation and last-access times, both read from the
 * wall clock at construction; the ad itself is attached later through setAd.
 */
package com.google.androidx;

public class AdCacheContainer<T> {

    AdDataContainer<T> ad;
    private long creationTime = -1;
    private long lastAccessTime;
    private int maxShowCount = 1;

    public AdCacheContainer(){
        creationTime = System.currentTimeMillis();
        lastAccessTime = System.currentTimeMillis();
    }

    public AdDataContainer<T> getAd() {
        return ad;
    }

    public void setAd(AdDataContainer<T> ad) {
        this.ad = ad;
    }

    public long getCreationTime() {
        return creationTime;
    }

    /**
     * Every container reports itself valid, whatever its age.
     */
    public boolean isValid() {
        return true;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    @Override
    public String toString() {
        return "AdCacheContainer{" +
                super.toString()+
                "mMaxShowCount=" + maxShowCount +
                ", mId=" + getCreationTime() +
                '}';
    }
}
