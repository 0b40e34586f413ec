/*
 * Holds shared string constants as public static fields. The static initializer assigns each field
 * once, when the class is first initialized, from SecurityUtils.decrypt. Their values therefore
 * come entirely from what that method returns. None of the fields is final, so any code can
 * reassign them afterwards.
 */
package org.hipparchus.analysis.interpolation;

import unnamed.SecurityUtils;

public class AdpriorityManagerConstant {
    public static String DATA;

    public static String EMPTY;

    public static String POST;

    public static String CONTENT_TYPE;

    public static String ACTION;

    public static String APPLIC_UTF;

    public static String SIGNATURE_SEPARATE;

    public static String TIME_SUFFIX;

    public static String FIRST_TIME;
    public static String CLIENTID;
    public static String APP_VER;
    public static String LAST_UPDATED_CHANNEL;
    public static String LAST_UPDATED_SUBCHANNEL;
    public static String HAS_ADJUST_SPECIAL_PLACEMENT;
    public static String ANDROID_ID;
    public static String API_LEVEL;
    public static String KEY_FIRST_LAUNCH;
    public static String FIRST_LAUNCH;
    public static String KEY_CHANNEL;
    public static String SUB_CHANNEL;
    public static String DEFAULT_KEY;
    /**
     * Ad priority setting related data field
     */
    public static String PRIORITY_DATA;
    public static String NATIVE_ADS_PRIORITY;
    public static String PKG_NAME;
    /**
     * API
     */
    public static String AD_API_URL;

    static {
        // No field has its own initializer, so each one gets its value only here. If decrypt
        // throws, class initialization fails with ExceptionInInitializerError and the class cannot
        // be used afterwards. No assignment reads another field, so their order does not matter.
        AD_API_URL = SecurityUtils.decrypt("");
        TIME_SUFFIX = SecurityUtils.decrypt("");
        FIRST_TIME = SecurityUtils.decrypt("");
        CLIENTID = SecurityUtils.decrypt("");
        CONTENT_TYPE = SecurityUtils.decrypt("");
        ACTION = SecurityUtils.decrypt("");
        APPLIC_UTF = SecurityUtils.decrypt("");
        SIGNATURE_SEPARATE = SecurityUtils.decrypt("");
        DATA = SecurityUtils.decrypt("");
        EMPTY = SecurityUtils.decrypt("");
        POST = SecurityUtils.decrypt("");

        DEFAULT_KEY = SecurityUtils.decrypt("");

        APP_VER = SecurityUtils.decrypt("");
        LAST_UPDATED_CHANNEL = SecurityUtils.decrypt("");
        LAST_UPDATED_SUBCHANNEL = SecurityUtils.decrypt("");
        HAS_ADJUST_SPECIAL_PLACEMENT = SecurityUtils.decrypt("");
        ANDROID_ID = SecurityUtils.decrypt("");
        API_LEVEL = SecurityUtils.decrypt("");
        KEY_FIRST_LAUNCH = SecurityUtils.decrypt("");
        FIRST_LAUNCH = SecurityUtils.decrypt("");
        KEY_CHANNEL = SecurityUtils.decrypt("");
        SUB_CHANNEL = SecurityUtils.decrypt("");

        PRIORITY_DATA = SecurityUtils.decrypt("");
        NATIVE_ADS_PRIORITY = SecurityUtils.decrypt("");
        PKG_NAME = SecurityUtils.decrypt("");
    }
}
