/*
 * Date and time helpers built on Calendar and SimpleDateFormat in the device's default time zone.
 * They provide shared format patterns, time-zone shifting, splitting a duration into hours and
 * minutes, the start of today in milliseconds, same-day checks, and localized month and weekday
 * labels read from the app's string arrays. getTodayStartMillis is also used elsewhere to compute
 * default alarm times.
 */
package unnamed;

import android.content.Context;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * These shared formatters use the default locale unless one is given, as it is for
     * weekdayDateFormat.
     */
    public static final DateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm"
    );
    public static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd"
    );

    /**
     * Shifts the instant by the difference between the two zones' offsets at that instant. From
     * UTC+8 to UTC, the diff is 28,800,000 ms, and the result is 8 hours earlier.
     */
    public static Date convertTimeZone(final Date date, final TimeZone fromZone,
                                       final TimeZone toZone) {
        final int diff = fromZone.getOffset(date.getTime()) - toZone.getOffset(date.getTime());
        final long longTime = date.getTime() - diff;
        return new Date(longTime);
    }

    /**
     * Splits a duration in milliseconds into hours and minutes
     *
     * @param time
     * @return hours and remaining minutes
     */
    public static long[] splitHoursMinutes(final long time) {
        // 5,400,000 ms gives {1, 30}: one hour, and 1,800,000 ms left over becomes 30 minutes.
        return new long[]{time / 3600000L, time % 3600000L / 60000L};
    }

    /**
     * @param fromZone
     * @param toZone
     * @return fromZone time to toZone time
     */
    public static Date convertNowTimeZone(final TimeZone fromZone,
                                          final TimeZone toZone) {
        return DateTimeUtils.convertTimeZone(new Date(), fromZone, toZone);
    }

    public static final DateFormat shortDateTimeFormat = new SimpleDateFormat(
            "MM/dd HH:mm"
    );
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static final DateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    public static final DateFormat slashMonthDayFormat = new SimpleDateFormat("MM/dd");
    /**
     * Keys are 0-based month indexes as Calendar.MONTH returns them. Each value is an English
     * month name, a '#', then a second escaped text.
     */
    public static final Map<Integer, String> monthNames = new HashMap<Integer, String>() {
        {
            put(0, "January#\u4e00\u6708");
            put(1, "February#\u4e8c\u6708");
            put(2, "March#\u4e09\u6708");
            put(3, "April#\u56db\u6708");
            put(4, "May#\u4e94\u6708");
            put(5, "June#\u516d\u6708");
            put(6, "July#\u4e03\u6708");
            put(7, "August#\u516b\u6708");
            put(8, "September#\u4e5d\u6708");
            put(9, "October#\u5341\u6708");
            put(10, "November#\u5341\u4e00\u6708");
            put(11, "December#\u5341\u4e8c\u6708");
        }
    };

    /**
     * An invalid pattern makes SimpleDateFormat throw. The exception is swallowed and an empty
     * string is returned.
     */
    public static String formatDate(final long time, final String pattern) {
        String ret = "";
        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            ret = dateFormat.format(new Date(time));
        } catch (final Exception e) {

        }
        return ret;
    }

    /**
     * Day of the month, 1 to 31, in the default time zone.
     */
    public static int getDayOfMonth(final long time) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatTime(final long time) {
        String ret = "";
        try {
            ret = timeFormat.format(new Date(time));
        } catch (final Exception e) {

        }
        return ret;
    }

    /**
     * Requires both a gap under 24 hours and the same DAY_OF_YEAR. Times in the future always pass
     * the gap check, since the difference is negative.
     */
    public static boolean isSameDay(final long time) {
        boolean isSameDay = false;

        if (System.currentTimeMillis() - time < 86400000L) {
            final Calendar now = Calendar.getInstance();
            final Calendar then = Calendar.getInstance();
            then.setTimeInMillis(time);
            if (now.get(Calendar.DAY_OF_YEAR) == then
                    .get(Calendar.DAY_OF_YEAR)) {
                isSameDay = true;
            }
        }
        return isSameDay;
    }

    /**
     * Subtracts the elapsed hours, minutes, seconds and milliseconds of today from now. At
     * 14:30:15.250 it subtracts 52,215,250 ms.
     */
    public static long getTodayStartMillis() {
        final long now = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);

        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        return now - hour * 60 * 60 * 1000 - minute * 60 * 1000
                - calendar.get(Calendar.SECOND) * 1000 - calendar.get(Calendar.MILLISECOND);
    }

    public static final DateFormat weekdayDateFormat = new SimpleDateFormat(
            "yyyy MM dd E", Locale.getDefault()
    );

    /**
     * Calendar.MONTH is 0-based, so January reads element 0 of R.array.months.
     */
    public static String getMonthLabel() {
        final Context context = ApplicationEx.getInstance();
        final Calendar calendar = Calendar.getInstance();
        final int monthIndex = calendar.get(Calendar.MONTH);

        final String[] labels = context.getResources().getStringArray(
                R.array.months
        );

        return labels[monthIndex];
    }

    public static String getWeekdayLabel() {
        final Context context = ApplicationEx.getInstance();
        final Calendar calendar = Calendar.getInstance();
        final int day = calendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. (day + 5) % 7 maps Monday to 0 and
        // Sunday to 6, so R.array.weekdays is expected to start with Monday.
        final int dayOfWeek = (day + 5) % 7;

        final String[] labels = context.getResources().getStringArray(
                R.array.weekdays
        );

        return labels[dayOfWeek];
    }
}
