package org.hipparchus.analysis.integration.gauss;

public class OnAppReplaced {
    public String packageName;
    /**
     * Version code of the app currently installed (before update)
     */
    public int versionCodePre;
    public String versionNamePre;
}
