package com.mopub.test.controller;

/**
 * Stand-in for the out-of-app ad SDK's config of one pop-up type: enabled (mEB), delay (mDT), play
 * limit (mPN, -1 for none), interval in minutes (mSI), close-button delay (mDDT) and the percent of
 * shows that delay it (mDDR).
 */
public class AdConfig {
    public boolean mEB;
    public int mDT;
    public int mPN = -1;
    public int mSI;
    public int mDDT;
    public int mDDR;
}
