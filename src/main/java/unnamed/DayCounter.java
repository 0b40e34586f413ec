package unnamed;

import java.util.TimeZone;

/** Days since 1970-01-01 in the local time zone. */
public class DayCounter {

    public static int today() {
        return dayOf(System.currentTimeMillis());
    }

    /** Whether the time falls on today's local date. */
    public static boolean isWithinDay(long timeMillis) {
        return dayOf(timeMillis) == today();
    }

    private static int dayOf(long timeMillis) {
        return (int) ((timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / (24 * 60 * 60 * 1000L));
    }
}
