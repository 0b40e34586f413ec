/*
 * Static probes of device state: CPU clock from sysfs, power-profile figures read by reflection
 * from a hidden framework class, screen brightness, GPS and Wi-Fi state, and a schedule check for
 * the _Type.M_6 action. The methods share no state. Most catch their own failures and return a
 * fixed fallback (0, 1 or 255), so callers cannot tell that value apart from a real reading.
 */
package com.mopub.common.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.mopub.mobileads._Type;
import com.mopub.test.controller.FrequencyController;
import com.mopub.volley.SdkManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

public class DeviceStatus {

    /**
     * Reads cpu0's current scaling frequency, which Linux cpufreq reports in kHz. If the file
     * can't be opened or read, f stays "0" and the result is 0.0.
     */
    public static double getCpuFrequency() {
        String f = "0";
        FileReader fr = null;
        try {
            fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            f = br.readLine().trim();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            // Closing in finally releases the file handle even when the read fails.
            try {
                if (fr != null)
                    fr.close();
            } catch (IOException e) {
            }
        }
        return Double.parseDouble(f);
    }

    /**
     * Builds a PowerProfile by reflection and asks it for the battery.capacity entry. If
     * construction fails the instance stays null, the invoke then throws, and the method returns
     * 0.
     */
    public static double getBatteryCapacity(Context context) {
        Object mPowerProfile_ = null;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);

        } catch (Exception e) {
        }


        double batteryCapacity = 0;
        try {
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");
        } catch (Exception e) {

        }
        return batteryCapacity;
    }

    /**
     * Same reflective lookup as getBatteryCapacity, but for any key given in param. It returns 0
     * when the class, the constructor or the key lookup fails.
     */
    public static double getAveragePower(Context context, String param) {
        Object mPowerProfile_ = null;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);

        } catch (Exception e) {
        }

        double result = 0;
        try {
            result = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, param);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Calls the getAveragePower overload that also takes an int and passes index unchanged. Any
     * failure returns 0.
     */
    public static double getAveragePowerForIndex(Context context, String param, int index) {
        Object mPowerProfile_ = null;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);

        } catch (Exception e) {
        }

        double result = 0;
        try {
            result = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class, int.class)
                    .invoke(mPowerProfile_, param, index);
        } catch (Exception e) {

        }
        return result;
    }

    public static int getSpeedStepCount(Context context) {
        Object mPowerProfile_ = null;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);

        } catch (Exception e) {
        }

        // The default is 1, not 0, so a failed lookup still reports a single step.
        int count = 1;
        try {
            count = (Integer) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getNumSpeedSteps")
                    .invoke(mPowerProfile_);
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * Same gating as AbsScheduleChecker.isAbsRefreshDue, but for _Type.M_6 with the keys DW_S,
     * DWP_NUMBER and TIM_LTDW, plus a local-time window.
     */
    public static boolean isDownloadWindowOpen() {

        boolean flag = false;

        if (FrequencyController.checkFrequency(SdkManager.getInstance().getConfig(_Type.M_6).mEB, SdkManager.getInstance().getConfig(_Type.M_6).mDT, _Type.M_6)) {
            if (Preferences.getBoolean(FrequencyController.getInstance().getContext(), "DW_S", true)) {
                //拿到记录的播放次数
                int downloadWindowPlayedNumber = Preferences.getInt(FrequencyController.getInstance().getContext(), "DWP_NUMBER", 0);
                // An mPN of -1 means the stored count is not capped.
                if (SdkManager.getInstance().getConfig(_Type.M_6).mPN == -1 || downloadWindowPlayedNumber < SdkManager.getInstance().getConfig(_Type.M_6).mPN) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // HOUR_OF_DAY above 8 opens the window from 09:00 to 23:59 local time. At
                    // 08:59 the hour is 8 and the check fails.
                    if (hour > 8) {
                        // mSI is read as minutes, so 60 needs 3,600,000 ms since TIM_LTDW. A
                        // missing timestamp defaults to 0, so the interval is met.
                        if (System.currentTimeMillis() - Preferences.getLong(FrequencyController.getInstance().getContext(), "TIM_LTDW", 0) >= SdkManager.getInstance().getConfig(_Type.M_6).mSI * 60000L) {
                            flag = true;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * The system brightness setting, normally 0 to 255. 255 is also the fallback when the setting
     * can't be read.
     */
    public static int getScreenBrightness(Context context) {
        int v = 255;
        try {
            v = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            v = 255;
        }
        return v;
    }

    /**
     * Asks LocationManager whether the GPS provider is on. Any failure other than a
     * SecurityException gives false.
     */
    public static boolean isGpsEnabled(Context context) {
        boolean enabled = false;
        try {
            final LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            enabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // A SecurityException falls back to the older Settings.Secure check of the same
            // provider, and false if that fails too.
            try {
                enabled = Settings.Secure.isLocationProviderEnabled(
                        context.getContentResolver(),
                        LocationManager.GPS_PROVIDER);
            } catch (Exception e1) {
                enabled = false;
            }
        } catch (Exception e) {
            enabled = false;
        }

        return enabled;
    }


    /**
     * Returns one of the WifiManager WIFI_STATE_* constants. Unlike the other probes, there is no
     * fallback value.
     */
    @SuppressLint("MissingPermission")
    public static int getWifiState(Context context) {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getWifiState();
    }

}
