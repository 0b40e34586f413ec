/*
 * Serializable record of one call's number, ring and end times, and lookup results.
 */
package org.hipparchus.analysis.integration;

import java.io.Serializable;

public class IncomingCallInfo implements Serializable {
    public long callRingTime;
    public long callEndTime;
    public String number;
    public boolean isSpam;
    public String location;
    public String contactName;
    public boolean isBlackNumber;
    public String photoId;

    /**
     * Ring-to-end time; for example, ring 1000 and end 31000 give 30000. Both fields default to 0,
     * so unset times give 0.
     */
    public long getCallDuration() {
        return callEndTime - callRingTime;
    }

    /**
     * Leaves out both timestamps.
     */
    @Override
    public String toString() {
        return "IncomingCallInfo{" +
                "number='" + number + '\'' +
                ", isSpam=" + isSpam +
                ", location='" + location + '\'' +
                ", contactName='" + contactName + '\'' +
                ", isBlackNumber=" + isBlackNumber +
                ", photoId='" + photoId + '\'' +
                '}';
    }
}
