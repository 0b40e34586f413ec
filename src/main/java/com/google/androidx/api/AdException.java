/*
 * Adds one flag telling listeners whether a failure came from the last request in a load list;
 * setLastIndex returns this so the flag can be set inline.
 */
package com.google.androidx.api;

public class AdException extends Exception {

    boolean mIsLastRequestIndex;

    public AdException(Throwable cause) {
        super(cause);
    }

    public AdException(String message) {
        super(message);
    }

    /**
     * 是否是最后一个广告请求
     */
    public boolean isLastIndex() {
        return mIsLastRequestIndex;
    }

    /**
     * 标记为最后一个请求
     *
     * @param lastIndex 是否是请求列表中最后一个
     */
    public AdException setLastIndex(Boolean lastIndex) {
        // The Boolean parameter auto-unboxes here, so passing null throws NullPointerException.
        mIsLastRequestIndex = lastIndex;
        return this;
    }
}
