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

    public static double stonesAndPoundsToKg(double stones, double pounds) {
        return CalcHelper.poundsToKg(pounds) + CalcHelper.stonesToKg(stones);
    }

    public static float bmi(double weight, double height) {
        if (weight < 0 || height < 0)
            return 0;
        float round = Math.round((float)
                (weight / (height * height)) * 10.0f);
        return round / 10.0f;
    }
    public static String getUnitLabel() {
        int index = PrefStore.getInt(StringConstants.textConstant13, 0);
        return index == 1 ? ResourceUtils.getString2(R.string.b1) : ResourceUtils.getString2(R.string.az);
    }

    public static String getBmiCategoryName(int i) {
        String label1 = ResourceUtils.getString2(R.string.bc);
        switch (i) {
            case 1:
                label1 = ResourceUtils.getString2(R.string.bc);
                break;
            case 2:
                label1 = ResourceUtils.getString2(R.string.bc);
                break;
            case 3:
                label1 = ResourceUtils.getString2(R.string.bc);
                break;
            case 4:
                label1 = ResourceUtils.getString2(R.string.b6);
                break;
            case 5:
                label1 = ResourceUtils.getString2(R.string.b9);
                break;
            case 6:
                label1 = ResourceUtils.getString2(R.string.b9);
                break;
            case 7:
                label1 = ResourceUtils.getString2(R.string.b7);
                break;
            case 8:
                label1 = ResourceUtils.getString2(R.string.b7);
                break;
        }
        return label1;
    }

    public static boolean isWithinRange(double value) {
        return value >= 10.0d && value <= 100.0d;
    }

    public static void scheduleAlarm(int hour, int minute) {
        Intent intent = new Intent("garbevio.rate.math.easy.calcd_hybrid.broadcast.action.alarm");
        intent.putExtra("alarm_type", 1);

        PendingIntent pendingIntent = PendingIntent .getBroadcast(
                ApplicationEx.getInstance(),
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
        );
        long systemClock1,systemClock2;
        systemClock1 = System .currentTimeMillis();
        systemClock2 = System .currentTimeMillis();
        long l;
        Calendar isAfterInMorning = Calendar .getInstance();


        isAfterInMorning.setTimeInMillis(System .currentTimeMillis());
        isAfterInMorning.setTimeZone(TimeZone .getDefault());
        isAfterInMorning.set(
                Calendar.MINUTE, minute
        );
        isAfterInMorning.set(Calendar.HOUR_OF_DAY, hour);
        isAfterInMorning.set(Calendar.SECOND, 0);
        isAfterInMorning.set(Calendar.MILLISECOND, 0);

        l = isAfterInMorning.getTimeInMillis();
        if (!new Date(systemClock2).after(
                new Date(l)
        )) {
            systemClock1 += (l - systemClock2);
        } else {
            // Time already passed today, schedule for tomorrow
            isAfterInMorning.add(5, 1);
            l = isAfterInMorning.getTimeInMillis();
            systemClock1 += (l - systemClock2);
        }

        AlarmManager alarmManager = (AlarmManager) ApplicationEx.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                systemClock1,
                pendingIntent
        );
    }


    public static void saveAlarmTime(long alarmTime) {
        PrefStore .putLong(StringConstants.alarmTimeKey, alarmTime);
    }

    public static boolean isAlwaysValid(double f1, double f2, double f3) {
        return true;
    }

    public static double idealWeightFromHeight(double height) {
        return 20.0d * height * height;
    }

    public static double feetAndInchesToMeters(double feet, double inches) {
        return CalcHelper.feetToMeters((double) feet) + CalcHelper.inchesToMeters((double) inches);
    }

    public static String getGenderLabel() {
        int gender = PrefStore.getInt(StringConstants.textConstant14, 0);

        return gender == 1 ? ResourceUtils.getString2(R.string.ed) : (gender == 2 ? ResourceUtils.getString2(R.string.b5)
                : ResourceUtils.getString2(R.string.ea));
    }

    public static String getGenderLabelFor(int position) {
        return position == 1 ? ResourceUtils.getString2(R.string.ed) : (position == 2 ? ResourceUtils.getString2(R.string.b5)
                : ResourceUtils.getString2(R.string.ea));
    }

    public static double stonesToKg(double stones) {
        return stones * 6.3502932;
    }

    public static double cmToMeters(double i) {
        return (double) (0.01 * i);
    }

    public static double metersToCm(double i) {
        return 100.0 * i;
    }

    public static double metersToInches(double val) {
        return 39.37 * val;
    }

    public static double inchesToMeters(double i) {
        return 0.0254 * i;
    }

    public static double feetToMeters(double feet) {
        return 0.3048 * feet;
    }

    public static double kgToPounds(double val) {
        return 2.2046226 * val;
    }

    public static double poundsToKg(double pounds) {
        return 0.4535924 * pounds;
    }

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

    public static String getFlagLabel(int flag) {
        return flag == 1 ? ResourceUtils.getString2(R.string.b1) : ResourceUtils.getString2(R.string.az);
    }

    public static double toFeet(double feet) {
        return (int) (CalcHelper.metersToInches(feet) / 12.0);
    }

    public static double toInchesRemainder(double feet) {
        return CalcHelper.metersToInches(feet) % 12.0;
    }

    public static boolean isFlagSet() {
        return PrefStore.getBoolean(StringConstants.textConstant53, false);
    }

    public static double toPoundsRemainder(double pounds) {
        return CalcHelper.kgToPounds(pounds) % (double) 14.0;
    }

    public static double toStones(double pounds) {
        return (int) (CalcHelper.kgToPounds(pounds) / (double) 14.0);
    }

    public static void scheduleDailyAlarmNow() {
        Calendar calendar = Calendar.getInstance();
        long nextAlarmTime = getNextAlarmTime();
        calendar.setTimeInMillis(nextAlarmTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        CalcHelper.scheduleAlarm(hour, minute);
    }

    public static double getHeightOrDefault(float defVal) {
        float value = defVal;
        return PrefStore .getFloat(StringConstants.textConstant50, value);
    }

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

    public static long getNextAlarmTime() {
        // Defaults to 20:00 today, or 20:00 tomorrow if that has already passed
        long nextAlarmTime = DateTimeUtils .getTodayStartMillis() + 3600 * 1000 * 20L;
        if (System.currentTimeMillis() > nextAlarmTime)
            nextAlarmTime = DateTimeUtils .getTodayStartMillis() + 3600 * 1000 * 24L + 3600 * 1000 * 20L;

        long save = PrefStore .getLong(StringConstants.alarmTimeKey, nextAlarmTime);

        return save;
    }

    public static double getWeightOrDefault(float defVal) {
        return PrefStore .getFloat(StringConstants.textConstant10, defVal);
    }

    public static void toggleFlag() {
        String key = StringConstants.textConstant53;
        boolean defVal = PrefStore .getBoolean(key, false);
        PrefStore .putBoolean(key, !defVal);
    }

    public static void saveHeight(double height) {

        PrefStore .putFloat(StringConstants.textConstant50, (float)height);
    }

    public static void saveWeight(double weight) {
        PrefStore .putFloat(StringConstants.textConstant10, (float)weight);
        double height = getHeightOrDefault(-1);
        if (-1 == height) {
            CalcHelper.saveHeight(idealWeightFromHeight(weight));
        }
    }
}
