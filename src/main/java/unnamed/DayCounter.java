package unnamed;

import java.util.TimeZone;

public class DayCounter {

    /** Days since 1970-01-01 in the local time zone. */
    public static int today() {
        long now = System.currentTimeMillis();
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000L));
    }
}
