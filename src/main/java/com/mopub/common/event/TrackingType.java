package com.mopub.common.event;

/**
 * Where shown ads are tracked (ShowOptions.mShowType).
 */
public enum TrackingType {
    ALL
}
