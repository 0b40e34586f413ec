package org.hipparchus.analysis.integration.gauss;

public class OnAppUnInstalled {
    public String packageName;

    /**
     * Indicates whether the uninstalling package is being replaced
     */
    public boolean isReplacing;

    public OnAppUnInstalled(String packageName, boolean isReplacing) {
        this.packageName = packageName;
        this.isReplacing = isReplacing;
    }
}
