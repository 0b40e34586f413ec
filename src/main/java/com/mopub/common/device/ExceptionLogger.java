package com.mopub.common.device;

public class ExceptionLogger {

    private static boolean enabled = true;

    // Exceptions are not recorded anywhere.
    public static void logException(Exception e) {
        if (enabled) {
        }
    }

}
