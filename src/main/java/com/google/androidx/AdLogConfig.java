/*
 * Holds the shared log tag, taken from the integration utility's constant.
 */
package com.google.androidx;

import com.google.androidx.api.AdIntegrationUtil;

public class AdLogConfig {

    public static String tag = AdIntegrationUtil.LOG_TAG;
}
