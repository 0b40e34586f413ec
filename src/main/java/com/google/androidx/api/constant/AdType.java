/*
 * String identifiers for ad networks and formats, plus a disable flag and a null marker. AdData
 * and AdIntegrationView return NULL when no type is known.
 */
package com.google.androidx.api.constant;

import com.google.androidx.AesDecryptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With source retention the annotation is discarded at compile time, so the interface acts only as
 * a holder for constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {

    String AD_DISABLE_FLAG = "none";

    String NULL = "null";

    /**
     * These fields are not compile-time constants: each is computed by AesDecryptor when the
     * interface is initialized, so none can serve as a switch case label.
     */
    String AD_FACEBOOK = AesDecryptor.decrypt("");

    String AD_FACEBOOK_BANNER = AesDecryptor.decrypt("");

    String AD_FACEBOOK_INTERSITIAL = AesDecryptor.decrypt("");

    String AD_FACEBOOK_REWARD = AesDecryptor.decrypt("");

    String AD_ADMOB = AesDecryptor.decrypt("");

    String AD_ADMOB_BANNER = AesDecryptor.decrypt("");

    String AD_ADMOB_BANNER_FIXED = AesDecryptor.decrypt("");

    String AD_ADMOB_INTERSITIAL = AesDecryptor.decrypt("");

    String AD_ADMOB_FIXED = AesDecryptor.decrypt("");

    String AD_ADMOB_REWARD = AesDecryptor.decrypt("");

    String AD_ADX = AesDecryptor.decrypt("");

    String AD_ADX_BANNER = AesDecryptor.decrypt("");

    String AD_ADX_INTERSITIAL = AesDecryptor.decrypt("");

    String AD_APPLOVIN_INIT = AesDecryptor.decrypt("");

    String AD_APPLOVIN = AesDecryptor.decrypt("");


}
