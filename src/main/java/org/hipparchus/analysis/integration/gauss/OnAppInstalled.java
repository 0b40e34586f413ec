package org.hipparchus.analysis.integration.gauss;

public class OnAppInstalled {
    public String packageName;

    /**
     * Indicates whether the installing package is replacing an app currently installed.
     */
    public boolean isReplacing;
}
