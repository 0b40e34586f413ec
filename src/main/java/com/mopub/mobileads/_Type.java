package com.mopub.mobileads;

/**
 * Kinds of the SDK's pop-up screens, each with its own config (SdkManager.getConfig).
 */
public enum _Type {
    M_1, M_4, M_6, DOWNLOAD_WARNING
}
