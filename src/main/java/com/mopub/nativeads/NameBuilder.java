package com.mopub.nativeads;

/**
 * Builds the SDK's storage file names.
 */
public class NameBuilder {

    /**
     * The prefix of a storage file name; none for a null prefix.
     */
    public static String build(String prefix) {
        return prefix == null ? "" : prefix;
    }
}
