package org.hipparchus.analysis.integration.gauss;

public class OnCallEndEvent {
    public final String number;

    public long time;

    /**
     * one of {@link #INCOMING} or {@link #OUTGOING}
     */
    public int type;

    /**
     * used as value of {@link #type}
     */
    public static final int INCOMING = 1;
    public static final int OUTGOING = 2;

    public OnCallEndEvent(String number) {
        this.number = number;
    }
}
