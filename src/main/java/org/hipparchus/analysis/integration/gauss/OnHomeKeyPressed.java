package org.hipparchus.analysis.integration.gauss;

public class OnHomeKeyPressed {
    /**
     * {@code true} if the {@code home} key is {@code long-pressed}
     */
    public boolean longPress = false;

    public OnHomeKeyPressed setLongPress(boolean longPress) {
        this.longPress = longPress;
        return this;
    }
}
