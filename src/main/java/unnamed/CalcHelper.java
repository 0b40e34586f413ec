/*
 * Static helpers for a BMI calculator. They convert height and weight between metric and imperial
 * units, compute BMI and sort it into eight bands, look up unit labels, and run a daily reminder
 * alarm. User choices live in PrefStore under StringConstants keys: units, height, weight,
 * reminder flag and alarm time. So the label and default methods read from PrefStore, and
 * saveHeight and saveWeight write to it. The alarm path is getNextAlarmTime, then
 * scheduleDailyAlarmNow, then scheduleAlarm. cancelAlarm finds that alarm only because it rebuilds
 * the same broadcast action and request code.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalcHelper {

    public static double feetFloatToMeters(float feet) {
        return feet * 0.3048;
    }

    /**
     * Sums the two parts after converting each to kilograms: 11 st 0 lb gives 11 × 6.3502932 =
     * 69.853 kg.
     */
    public static double stonesAndPoundsToKg(double stones, double pounds) {
        return CalcHelper.poundsToKg(pounds) + CalcHelper.stonesToKg(stones);
    }

    /**
     * Negative input returns 0. A zero height with positive weight makes the quotient infinite,
     * and Math.round then clamps it to Integer.MAX_VALUE.
     */
    public static float bmi(double weight, double height) {
        if (weight < 0 || height < 0)
            return 0;
        // Multiplying by 10, rounding, then dividing by 10 keeps one decimal place. For 70 kg and
        // 1.75 m: 70 / 3.0625 = 22.857, ×10 = 228.57, rounds to 229, result 22.9.
        float round = Math.round((float)
                (weight / (height * height)) * 10.0f);
        return round / 10.0f;
    }
    /**
     * A stored unit of 1 selects R.string.b1; any other value, including the default 0 when
     * nothing is stored, selects R.string.az.
     */
    public static String getHeightUnitLabel() {
        int unit = PrefStore.getInt(StringConstants.PREF_HEIGHT_UNIT, 0);
        return unit == 1 ? ResourceUtils.getString(R.string.b1) : ResourceUtils.getString(R.string.az);
    }

    /**
     * Categories 1 to 3 and any value outside 1 to 8 give R.string.bc. 4 gives b6, 5 and 6 give
     * b9, and 7 and 8 give b7. Input is normally a result of getBmiCategory.
     */
    public static String getBmiCategoryName(int category) {
        String label = ResourceUtils.getString(R.string.bc);
        switch (category) {
            case 1:
                label = ResourceUtils.getString(R.string.bc);
                break;
            case 2:
                label = ResourceUtils.getString(R.string.bc);
                break;
            case 3:
                label = ResourceUtils.getString(R.string.bc);
                break;
            case 4:
                label = ResourceUtils.getString(R.string.b6);
                break;
            case 5:
                label = ResourceUtils.getString(R.string.b9);
                break;
            case 6:
                label = ResourceUtils.getString(R.string.b9);
                break;
            case 7:
                label = ResourceUtils.getString(R.string.b7);
                break;
            case 8:
                label = ResourceUtils.getString(R.string.b7);
                break;
        }
        return label;
    }

    /**
     * Both bounds are inclusive, so 10.0 and 100.0 pass.
     */
    public static boolean isWithinRange(double value) {
        return value >= 10.0d && value <= 100.0d;
    }

    /**
     * Schedules one wakeup at the next occurrence of hour:minute in the default time zone. The
     * pending intent uses request code 1 with FLAG_UPDATE_CURRENT, so a new call replaces the
     * previous alarm instead of adding another. FLAG_ONE_SHOT lets it fire only once.
     */
    public static void scheduleAlarm(int hour, int minute) {
        Intent intent = new Intent("garbevio.rate.math.easy.calcd_hybrid.broadcast.action.alarm");
        intent.putExtra("alarm_type", 1);

        PendingIntent pendingIntent = PendingIntent .getBroadcast(
                ApplicationEx.getInstance(),
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
        );
        long triggerTime,now;
        // triggerTime starts at the current clock and is then shifted by alarmTime − now, so it
        // ends up at about alarmTime.
        triggerTime = System .currentTimeMillis();
        now = System .currentTimeMillis();
        long alarmTime;
        Calendar alarm = Calendar .getInstance();


        alarm.setTimeInMillis(System .currentTimeMillis());
        alarm.setTimeZone(TimeZone .getDefault());
        // Keeps today's date from the current clock and overwrites only the time of day, with
        // seconds and milliseconds zeroed.
        alarm.set(
                Calendar.MINUTE, minute
        );
        alarm.set(Calendar.HOUR_OF_DAY, hour);
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);

        alarmTime = alarm.getTimeInMillis();
        // A target equal to now counts as not yet passed and fires today. At 21:00 with hour 20,
        // the target is in the past, so the else branch moves it to tomorrow at 20:00.
        if (!new Date(now).after(
                new Date(alarmTime)
        )) {
            triggerTime += (alarmTime - now);
        } else {
            // Time already passed today, schedule for tomorrow
            alarm.add(Calendar.DATE, 1);
            alarmTime = alarm.getTimeInMillis();
            triggerTime += (alarmTime - now);
        }

        AlarmManager alarmManager = (AlarmManager) ApplicationEx.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the time comes.
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                pendingIntent
        );
    }


    public static void saveAlarmTime(long alarmTime) {
        PrefStore .putLong(StringConstants.alarmTimeKey, alarmTime);
    }

    public static boolean isAlwaysValid(double weight, double bmi, double height) {
        return true;
    }

    /**
     * Weight that gives a BMI of exactly 20 for the height in metres: 1.75 m gives 61.25.
     */
    public static double idealWeightFromHeight(double height) {
        return 20.0d * height * height;
    }

    /**
     * 5 ft 9 in becomes 1.524 + 0.2286 = 1.7526 m.
     */
    public static double feetAndInchesToMeters(double feet, double inches) {
        return CalcHelper.feetToMeters(feet) + CalcHelper.inchesToMeters(inches);
    }

    /**
     * A stored weight unit of 1 selects ed, 2 selects b5, and anything else, including the default
     * 0, selects ea. getWeightUnitLabelFor applies the same mapping to a unit passed in.
     */
    public static String getWeightUnitLabel() {
        int unit = PrefStore.getInt(StringConstants.PREF_WEIGHT_UNIT, 0);

        return unit == 1 ? ResourceUtils.getString(R.string.ed) : (unit == 2 ? ResourceUtils.getString(R.string.b5)
                : ResourceUtils.getString(R.string.ea));
    }

    public static String getWeightUnitLabelFor(int unit) {
        return unit == 1 ? ResourceUtils.getString(R.string.ed) : (unit == 2 ? ResourceUtils.getString(R.string.b5)
                : ResourceUtils.getString(R.string.ea));
    }

    public static double stonesToKg(double stones) {
        return stones * 6.3502932;
    }

    public static double cmToMeters(double cm) {
        return 0.01 * cm;
    }

    public static double metersToCm(double meters) {
        return 100.0 * meters;
    }

    public static double metersToInches(double meters) {
        return 39.37 * meters;
    }

    public static double inchesToMeters(double inches) {
        return 0.0254 * inches;
    }

    public static double feetToMeters(double feet) {
        return 0.3048 * feet;
    }

    public static double kgToPounds(double kg) {
        return 2.2046226 * kg;
    }

    public static double poundsToKg(double pounds) {
        return 0.4535924 * pounds;
    }

    /**
     * Each band includes its upper bound, so exactly 25 is category 4 and 25.01 is 5. NaN fails
     * every comparison and lands in 8.
     */
    public static int getBmiCategory(double bmi) {
        int category;
        if (bmi <= 15) {
            category = 1;
        } else if (15 < bmi && bmi <= 16) {
            category = 2;
        } else if (16 < bmi && bmi <= 18.5) {
            category = 3;
        } else if (18.5 < bmi && bmi <= 25) {
            category = 4;
        } else if (25 < bmi && bmi <= 30) {
            category = 5;
        } else if (30 < bmi && bmi <= 35) {
            category = 6;
        } else if (35 < bmi && bmi <= 40) {
            category = 7;
        } else {
            category = 8;
        }
        return category;
    }

    public static String getHeightUnitLabelFor(int unit) {
        return unit == 1 ? ResourceUtils.getString(R.string.b1) : ResourceUtils.getString(R.string.az);
    }

    /**
     * Truncates total inches to whole feet but returns a double. 1.75 m gives 68.8975 in, which is
     * 5 ft, and toInchesRemainder gives the leftover 8.8975 in.
     */
    public static double toFeet(double meters) {
        return (int) (CalcHelper.metersToInches(meters) / 12.0);
    }

    public static double toInchesRemainder(double meters) {
        return CalcHelper.metersToInches(meters) % 12.0;
    }

    public static boolean isReminderOn() {
        return PrefStore.getBoolean(StringConstants.PREF_REMINDER_ON, false);
    }

    /**
     * Pounds past whole stones: 70 kg is 154.3236 lb, so toStones gives 11 and this gives 0.3236.
     */
    public static double toPoundsRemainder(double kg) {
        return CalcHelper.kgToPounds(kg) % 14.0;
    }

    public static double toStones(double kg) {
        return (int) (CalcHelper.kgToPounds(kg) / 14.0);
    }

    /**
     * Only the hour and minute of the stored or default next-alarm time are used. scheduleAlarm
     * then picks today or tomorrow by itself, so the stored date has no effect.
     */
    public static void scheduleDailyAlarmNow() {
        Calendar calendar = Calendar.getInstance();
        long nextAlarmTime = getNextAlarmTime();
        calendar.setTimeInMillis(nextAlarmTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        CalcHelper.scheduleAlarm(hour, minute);
    }

    public static double getWeightOrDefault(float defVal) {
        return PrefStore .getFloat(StringConstants.PREF_WEIGHT, defVal);
    }

    /**
     * Rebuilds a pending intent with the same action and request code 1 as scheduleAlarm. The
     * system matches pending intents on those and ignores extras, so this targets the scheduled
     * alarm.
     */
    public static void cancelAlarm()
    {

        Intent intent = new Intent("garbevio.rate.math.easy.calcd_hybrid.broadcast.action.alarm");
        intent.putExtra("alarm_type", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                ApplicationEx.getInstance(),
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        AlarmManager alarmManager = (AlarmManager)ApplicationEx.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * A stored alarmTimeKey value overrides this computed default. The default is 20 hours after
     * the start of today, or 44 hours after it once 20:00 has passed.
     */
    public static long getNextAlarmTime() {
        // Defaults to 20:00 today, or 20:00 tomorrow if that has already passed
        long nextAlarmTime = DateTimeUtils .getTodayStartMillis() + 3600 * 1000 * 20L;
        if (System.currentTimeMillis() > nextAlarmTime)
            nextAlarmTime = DateTimeUtils .getTodayStartMillis() + 3600 * 1000 * 24L + 3600 * 1000 * 20L;

        return PrefStore .getLong(StringConstants.alarmTimeKey, nextAlarmTime);
    }

    public static double getHeightOrDefault(float defVal) {
        return PrefStore .getFloat(StringConstants.PREF_HEIGHT, defVal);
    }

    /**
     * A missing key reads as false, so the first toggle turns the reminder on.
     */
    public static void toggleReminder() {
        String key = StringConstants.PREF_REMINDER_ON;
        boolean on = PrefStore .getBoolean(key, false);
        PrefStore .putBoolean(key, !on);
    }

    /**
     * Stored as a float, so the value read back by getWeightOrDefault may differ slightly from the
     * double passed in.
     */
    public static void saveWeight(double weight) {

        PrefStore .putFloat(StringConstants.PREF_WEIGHT, (float)weight);
    }

    /**
     * The -1 default marks that no weight is stored yet. In that case weight is seeded from the
     * height: 1.75 m seeds 61.25 kg.
     */
    public static void saveHeight(double height) {
        PrefStore .putFloat(StringConstants.PREF_HEIGHT, (float)height);
        double weight = getWeightOrDefault(-1);
        if (-1 == weight) {
            CalcHelper.saveWeight(idealWeightFromHeight(height));
        }
    }
}
