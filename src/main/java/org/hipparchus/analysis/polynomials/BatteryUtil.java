/*
 * Reads device metrics for battery and temperature displays: sysfs text files through ReadInfo,
 * hidden PowerProfile values through reflection, and system services for Wi-Fi, GPS and
 * brightness. getDeviceTemperature first tries getTempBySys, which reads the path cached under
 * STR_GLOBAL_TEMP_PATH, then scans the thermal-zone and hwmon directories, then a fixed path list.
 * When that gives nothing positive, getDeviceTemperature falls back to getTemperatureSensor.
 * Whichever scan finds a usable reading stores its path in PrefStore so later calls read just that
 * file, and paths held as values in the blacklist preferences file are skipped. Failures are
 * swallowed and become defaults such as 0, 1 or 255.
 */
package org.hipparchus.analysis.polynomials;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.hipparchus.analysis.interpolation.BatteryCapacityManager;

import unnamed.PrefStore;

public class BatteryUtil {

    public static final int ONE_DAY_TIME = 24 * 60 * 60 * 1000;//1天的时间（单位毫秒）

    public static final String JSON_ARRAY_CPU_TEMP = "json_array_temp";
    public static final String JSON_ARRAY_RAM = "json_array_ram";
    public static final String JSON_ARRAY_BATTER_TEMP = "json_array_batter_temp";
    public static final String NOT_CHANGE_SAMPLE = "not_charging_sample";//非充电的样本
    public static final String AC_CHANGE_SAMPLE = "ac_charging_sample";//交流充电的样本
    public static final String USB_CHANGE_SAMPLE = "usb_charging_sample";//USB充电的样本

    public static final String TEMP_TIME_KEY = "temp_time_key";
    //黑名单文件
    public static final String TEMP_BLACK_LIST_FILE = "temp_black_list_file";


    public static final int NOT_CHARGING_TYPE = 0;//非充电类型
    public static final int AC_CHARGING_TYPE = 1;//交流充电类型
    public static final int USB_CHARGING_TYPE = 2;//USB充电类型
    /**
     * Returns every line of the file with a newline appended, so a one-line sysfs value comes back
     * as e.g. "38500\n". Callers therefore trim it or compare against strings ending in a newline.
     * A missing file gives "", and a read error keeps whatever was read before it.
     */
    public static String ReadInfo(String path) {

        java.io.File f = new java.io.File(path);

        StringBuffer msg = new StringBuffer();

        if (f.exists()) {

            BufferedReader bf = null;

            try {

                bf = new BufferedReader(new FileReader(f));

                String line;

                while ((line = bf.readLine()) != null) {
                    msg.append(line + "\n");
                }

            } catch (IOException e1) {
            } finally {

                // Closing in finally releases the reader even when readLine throws partway.
                try {

                    if (bf != null)
                        bf.close();

                } catch (IOException e2) {

                }
            }
        }

        return msg.toString();
    }


    /**
     * Opens the private preferences file named by TEMP_RECORDING_TIME, which is declared further
     * down.
     */
    public static SharedPreferences getTEMPTimeSharedPreferences(Context context) {
        return context.getSharedPreferences(TEMP_RECORDING_TIME, Context.MODE_PRIVATE);
    }

    //判断路径是否在黑名单之列
    private static boolean isBlackList(String path, Context context) {
        // The blacklist is matched against stored values, not keys, so entries may be saved under
        // any key; an empty file gives false.
        SharedPreferences sp = getTempBlackListSharePrefer(context);
        Map<String, ?> map = sp.getAll();
        if (map != null) {
            return map.containsValue(path);
        }
        return false;
    }

    private static final String TEMP_RECORDING_TIME = "temp_recording_time";


    /**
     * Paths stored as values in this file are skipped by both getThermalZoneTemp and getTemp.
     */
    public static SharedPreferences getTempBlackListSharePrefer(Context context) {
        return context.getSharedPreferences(TEMP_BLACK_LIST_FILE, Context.MODE_PRIVATE);
    }






    /**
     * 摄氏温度转化为华氏温度
     */
    public static int sheshidu2huashidu(int sheshidu){
        // Integer arithmetic truncates: 37 gives 37*9 = 333, 333/5 = 66, plus 32 = 98.
        return (sheshidu * 9/5) + 32;
    }

    /** 摄氏温度转化为华氏温度（四舍五入） */
    public static int temperatureConvert2Fahrenheit(int celsius) {
        // Rounds instead of truncating: 37 gives 66.6 + 32 = 98.6, which rounds to 99, one more
        // than sheshidu2huashidu.
        return Math.round(((float)celsius * 1.8F) + 32.0F);
    }
    /**
     * 华氏温度转化为摄氏温度
     */
    public static int huashidu2sheshidu(int huashidu){
        // Truncates toward zero: 100 gives 68*5 = 340, 340/9 = 37; 0 gives -160/9 = -17.
        return (huashidu - 32) * 5/9;
    }


    /**
     * The fast case is 7,200,000 / 100 = 72,000 ms per percent; otherwise it is 10,800,000 / 100 =
     * 108,000 ms.
     */
    public static long getChargingTimeForOnePercent(boolean isfastCharging){
        long chargingTimeForOnePercent;//每1%的充电时间,有快充就按照快充计算 否则按照普通的充电计算
        if (isfastCharging) {
            chargingTimeForOnePercent = 7200000L / 100l; //快充的时候2小时内从0充电到100%
        } else {
            chargingTimeForOnePercent = 10800000L / 100l;//插入交流电3小时从0充电到100%
        }
        return chargingTimeForOnePercent;
    }




    /**
     * Builds the hidden PowerProfile by reflection and reads its "battery.capacity" average power.
     * If the constructor fails, the instance stays null and the invoke throws, so any failure
     * returns 0.
     */
    public static double getBatteryCapacity(Context context) {
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
        }
        double batteryCapacity = 0;
        try {
            batteryCapacity = (Double) Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");
        } catch (Exception e) {

        }

        return batteryCapacity;
    }

    // 获取 WIFI 状态
    public static int getWIFIState(Context context) {
        // Returns one of the WifiManager WIFI_STATE_* constants; the service is used without a
        // null check.
        WifiManager wManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wManager.getWifiState();
    }



    /**
     * Same reflective lookup as getBatteryCapacity for any PowerProfile key, returning 0 on
     * failure.
     */
    public static double getTypeBatteryUsageValue(Context context, String type) {
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
        }
        double value = 0;
        try {
            value = (Double) Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, type);
        } catch (Exception e) {

        }

        return value;

    }

    /**
     * Uses the (String, int) overload of getAveragePower for a per-speed-step value, again
     * returning 0 on failure.
     */
    public static double getTypeBatteryUsageValue(Context context, String type,int speedStep) {
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
        }
        double value = 0;
        try {
            value = (Double) Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class, int.class)
                    .invoke(mPowerProfile_, type,speedStep);
        } catch (Exception e) {

        }

        return value;

    }


    /**
     * Starts at 1, so a failed lookup still reports a single speed step.
     */
    public static int getNumSpeedSteps(Context context) {
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
        }
        int speedSteps = 1;
        try {
            speedSteps = (Integer) Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getNumSpeedSteps")
                    .invoke(mPowerProfile_);
        } catch (Exception e) {

        }

        return speedSteps;

    }



    /**
     * 根据电量百分比计算电池剩余时间（分钟），最多3600分钟
     * @param context
     * @param percent
     * @return
     */
    public static int availBatteryTime(Context context,int percent) {

        long singleTime = getDisChargingTimeForOnePercent(context);//每1%的放电时间 根据手机的电池容量定

        // The product is computed in long. For example, 50% at 1,296,000 ms per percent gives
        // 64,800,000 ms, which is 1080 minutes.
        int leftMinute = (int)(((long) percent * singleTime) / (1000 * 60));

        // The largest tier gives 2,160,000 ms per percent, so 100% is exactly 3600 minutes; the
        // cap only matters for percent above 100.
        if (leftMinute > 3600)
            leftMinute = 3600;

        return leftMinute;
    }

    public static long getDisChargingTimeForOnePercent(Context context){

        double batteryCapacity = BatteryUtil.getBatteryCapacity(context);

        long disChargingTime;//根据电池容量确定的放电时间

        // A capacity of 0 from a failed lookup falls into this first tier. For example, 4000 lands
        // in the middle tier: 129,600,000 / 100 = 1,296,000 ms per percent.
        if (batteryCapacity < 3000){//小于3000mah
            disChargingTime = 26 * 60 * 60 * 1000;//26小时
        }else if (batteryCapacity < 4500){//小于4500mah
            disChargingTime = 36 * 60 * 60 * 1000;//36小时
        }else {
            // 216,000,000 still fits in int before it is widened for the return.
            disChargingTime = 60 * 60 * 60 * 1000;//60小时
        }

        return disChargingTime / 100l;
    }

    /**
     * 设备温度计算
     * @param context
     * @return
     */
    public static int getDeviceTemperature(Context context) {
        // Zero or negative from the system scans means no reading, which selects the battery
        // sensor files instead.
        int temper = getTempBySys(context);
        if (temper <= 0) {
            temper = getTemperatureSensor();
        }
        return temper;
    }


    // 整数部分和小数部分都为数字
    public static final boolean isNumberAndDot(String str) {
        // "12.5" passes, while "12.", ".5" and "1.2.3" fail, because each side of the first dot
        // must be non-empty digits.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int dotIndex = str.indexOf(".");
        if (dotIndex < 0) {
            return isNumeric(str);
        }
        String intPart = str.substring(0, dotIndex);
        String decimalPart = str.substring(dotIndex + 1);
        return isNumeric(intPart) && isNumeric(decimalPart);
    }


    public static final boolean isNumeric(String str){
        if (TextUtils.isEmpty(str)){
            return false;
        }
        // Only digits are accepted, so "-5", "38 " and "3.5" fail; callers trim first, and
        // negative readings are always rejected.
        return str.matches("^[0-9]*$");
    }


    public static int getTempBySys(Context context) {
        // This path is written by getThermalZoneTemp or getTemp once a reading succeeds, so after
        // the first success this is normally the only file read.
        String path = PrefStore.getString(CommercialConstant.STR_GLOBAL_TEMP_PATH, null);
        int temp1 = 0;
        if (!TextUtils.isEmpty(path)) {
            try {
                String line = ReadInfo(path);
                if (isNumeric(line.trim())) {
                    temp1 = Integer.parseInt(line.trim());
                    // The first loop reduces milli-degree or tenth-degree values, e.g. 38500 →
                    // 3850 → 385 → 38. The second doubles small values, e.g. 15 → 30 and 5 → 10 →
                    // 20 → 40.
                    while (temp1 > 100) {
                        temp1 = temp1 / 10;
                    }
                    while (temp1 > 0 && temp1 <= 20) {
                        temp1 = temp1 * 2;
                    }
                }
            } catch (Exception e) {
            }
        }

        if (temp1 <= 0){

            // Scans thermal_zone* directories, using each one's "type" file to filter and its
            // "temp" file for the value.
            temp1 = getThermalZoneTemp("/sys/class/thermal/", "thermal_zone", "type", "temp", context);

            if (temp1 <= 0) {
                // The same scan over hwmon* directories, using their "name" and "temp1_input"
                // files.
                temp1 = getThermalZoneTemp("/sys/class/hwmon/", "hwmon", "name", "temp1_input", context);

                if (temp1 <= 0) {

                    ArrayList<String> list = new ArrayList<String>();
                    list.add("/sys/class/i2c-adapter/i2c-4/4-004c/temperature");
                    list.add("/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp");
                    list.add("/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp");
                    list.add("/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature");
                    list.add("/sys/devices/platform/omap/omap_temp_sensor.0/temperature");
                    list.add("/sys/devices/platform/tegra_tmon/temp1_input");
                    list.add("/sys/devices/platform/s5p-tmu/temperature");
                    list.add("/sys/kernel/debug/tegra_thermal/temp_tj");
                    list.add("/sys/class/hwmon/hwmon1/device/soc_temp_input");
                    list.add("/sys/class/hwmon/hwmon2/device/soc_temp_input");
                    list.add("/sys/devices/platform/s5p-tmu/curr_temp");

                    try {
                        // A non-empty path reaches here only after it gave no positive value
                        // above. A non-numeric read then leaves 0, so the list is tried.
                        if (TextUtils.isEmpty(path)) {
                            temp1 = getTemp(list, context);
                        } else {
                            String line = ReadInfo(path);
                            if (isNumeric(line.trim())) {
                                temp1 = Integer.parseInt(line.trim());
                            }
                            // Unlike the first read, these loops run even when the line was not
                            // numeric; temp1 is then 0 and neither loop changes it.
                            while (temp1 > 100) {
                                temp1 = temp1 / 10;
                            }
                            while (temp1 > 0 && temp1 <= 20) {
                                temp1 = temp1 * 2;
                            }

                            if (temp1 <= 0){
                                temp1 = getTemp(list, context);
                            }
                        }

                    } catch (Exception e) {
                        temp1 = 0;
                    }

                    // Only results from this innermost branch are limited to 0–124; values from
                    // the cache or the directory scans skip this check.
                    if (temp1 < 0 || temp1 >= 125) {
                        temp1 = 0;
                    }
                }
            }
        }

        return temp1;
    }


    public static int getTemperatureSensor() {
        int temper = 0;
        // Tries the battery sysfs files in this order, stopping at the first one with non-blank
        // content.
        String line = ReadInfo("/sys/class/hwmon/hwmon0/device/temp1_input");
        if (line == null || line.trim().equals("")) {
            line = ReadInfo("/sys/class/power_supply/battery/temp");
        }
        if (line == null || line.trim().equals("")) {
            line = ReadInfo("/sys/class/power_supply/Battery/temp");
        }
        if (line == null || line.trim().equals("")) {
            line = ReadInfo("/sys/class/power_supply/battery/batt_temp");
        }
        if (line == null || line.trim().equals("")) {
            line = ReadInfo("/sys/devices/platform/tegra11-i2c.0/i2c-0/0-0036/power_supply/max170xx_battery/temp");
        }
        if (line != null && !line.trim().equals("")) {
            try {
                temper = Integer.parseInt(line.trim());
                // Only scales down, e.g. 385 → 38; there is no doubling step here, unlike
                // getTempBySys.
                while (temper > 100) {
                    temper = temper / 10;
                }
            } catch (Exception e) {
            }
        }

        // temper is also 0 when parsing failed, so that case falls through to
        // BatteryCapacityManager as well.
        if (temper == 0) {
            temper = BatteryCapacityManager.getInstance().batteryTempereture();
        }

        return temper;
    }


    /**
     * Returns the scaled reading of the first qualifying zone's temp file. A zone qualifies if its
     * type content is not one of the listed battery, charger or board sensors, and its path is
     * neither blacklisted, non-numeric nor non-positive.
     */
    private static int getThermalZoneTemp(String thermalZonePath, String thermalZonePrefix, String thermalZoneTypePrefix,
                                          String thermalZoneTempPrefix, Context context) {
        int temperature = 0;
        try {
            File thermalInfoDir = new File(thermalZonePath);
            if (thermalInfoDir.exists() == true) {
                File[] thermalDirs = thermalInfoDir.listFiles();
                // File sorting is by pathname, so thermal_zone10 comes before thermal_zone2. A
                // null listing throws inside the try, and the method then returns 0.
                Arrays.sort(thermalDirs);
                for (File thermalZone : thermalDirs) {
                    Boolean filterout = false;
                    if (thermalZone.isDirectory()) {
                        String name = thermalZone.getName();
                        if (name.startsWith(thermalZonePrefix)) {
                            File thermalZoneType = new File(thermalZone.getAbsolutePath() + File.separator
                                    + thermalZoneTypePrefix);
                            if (thermalZoneType.exists() == true) {
                                String typeString = ReadInfo(thermalZoneType.getAbsolutePath());
                                // The exact matches include "\n" because ReadInfo appends one to
                                // each line. startsWith("pm8") and contains("battery") are
                                // case-sensitive, while the equals checks are not.
                                if (typeString.equalsIgnoreCase("battery\n")
                                        || typeString.equalsIgnoreCase("bms\n")
                                        || typeString.equalsIgnoreCase("ti-charger\n")
                                        || typeString.equalsIgnoreCase("ti-bms\n")
                                        || typeString.equalsIgnoreCase("mtktswmt\n")
                                        || typeString.equalsIgnoreCase("mtktspmic\n")
                                        || typeString.equalsIgnoreCase("mtktsabb\n")
                                        || typeString.equalsIgnoreCase("mtktsbattery\n")
                                        || typeString.equalsIgnoreCase("mtktsbuck\n")
                                        || typeString.equalsIgnoreCase("mtktsAP\n")
                                        || typeString.equalsIgnoreCase("GPU-therm\n")
                                        || typeString.equalsIgnoreCase("MEM-therm\n")
                                        || typeString.equalsIgnoreCase("PLL-therm\n")
                                        || typeString.equalsIgnoreCase("Tboard-therm\n")
                                        || typeString.equalsIgnoreCase("Tboard_tegra\n")
                                        || typeString.equalsIgnoreCase("Tdiode_tegra\n")
                                        || typeString.equalsIgnoreCase("therm_est\n")
                                        || typeString.equalsIgnoreCase("emmc_therm\n")
                                        || typeString.startsWith("pm8") || typeString.equalsIgnoreCase("pa_therm\n")
                                        || typeString.equalsIgnoreCase("chg_therm\n")
                                        || typeString.equalsIgnoreCase("wchg_therm\n")
                                        || typeString.contains("battery")
                                        || typeString.contains("max77854-fuelgauge")) {

                                    filterout = true;
                                }
                                if (filterout){
                                    continue;
                                }

                                File thermalZoneTemp = new File(thermalZone.getAbsolutePath() + File.separator
                                        + thermalZoneTempPrefix);
                                if (thermalZoneTemp.exists() == true) {

                                    if (isBlackList(thermalZoneTemp.getAbsolutePath(), context))
                                        continue;

                                    String line = ReadInfo(thermalZoneTemp.getAbsolutePath());
                                    if (!isNumeric(line.trim()))
                                        continue;

                                    temperature = Integer.parseInt(line.trim());
                                    // A non-positive reading stays in temperature while the scan
                                    // moves on, so it is returned if no later zone qualifies;
                                    // callers treat any value ≤0 as no reading.
                                    if (temperature <= 0)
                                        continue;

                                    // For example, 45000 → 4500 → 450 → 45.
                                    while (temperature > 100) {
                                        temperature = temperature / 10;
                                    }
                                    // Cached so that the next getTempBySys reads this file
                                    // directly instead of rescanning.
                                    PrefStore.putString(CommercialConstant.STR_GLOBAL_TEMP_PATH, thermalZoneTemp.getAbsolutePath());
                                    break;
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return temperature;
    }


    /**
     * Walks the list in order and uses the first non-blacklisted path with a positive numeric
     * reading. It scales that value like getTempBySys, caches the path and returns it; if no path
     * qualifies, it returns 0.
     */
    private static int getTemp(ArrayList<String> pathList, Context context) {
        int ret = 0;
        for (String path : pathList) {

            if (isBlackList(path, context))
                continue;

            String line = ReadInfo(path);
            if (!isNumeric(line.trim()))
                continue;

            int temper = Integer.parseInt(line.trim());
            if (temper > 0) {
                int temp = temper;
                while (temp > 100) {
                    temp = temp / 10;
                }
                // temp is at least 1 here, so the doubling always ends, e.g. 12 → 24 and 1 → 2 → 4
                // → 8 → 16 → 32.
                while (temp <= 20) {
                    temp = temp * 2;
                }
                PrefStore.putString(CommercialConstant.STR_GLOBAL_TEMP_PATH, path);
                ret = temp;
                break;
            }
        }
        return ret;
    }

    public static boolean getGpsState(Context context) {
        boolean gpsState = false;
        try {
            LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            if (locationManager != null) {
                gpsState = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e1) {
            // A SecurityException from the location service falls back to the older
            // secure-settings query, and any failure there also gives false.
            try {
                gpsState = Settings.Secure.isLocationProviderEnabled(context.getContentResolver(),
                        LocationManager.GPS_PROVIDER);
            } catch (Exception e2) {
                gpsState = false;
            }
        } catch (Exception e) {
            gpsState = false;
        }

        return gpsState;
    }

    public static int getScreenBrightness() {
        // 255 is returned when the setting cannot be read; the application instance's resolver is
        // used, so no Context parameter is needed.
        int value = 255;

        try {
            value = Settings.System.getInt(ApplicationEx.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }

        return value;
    }


    // 读取 thermal_zone0 的温度
    public static int getNewTemperature() {
        // Reads only thermal_zone0, with no cache or blacklist. The loop divides by 1000 while the
        // value is above 10000, so 38500 → 38, but 9000 is returned as 9000.
        String str = ReadInfo("/sys/devices/virtual/thermal/thermal_zone0/temp");
        int temp1 = 0;
        if (TextUtils.isEmpty(str))
            return temp1;

        try {
            temp1 = Integer.parseInt(str.trim());
            while (temp1 > 10000) {
                temp1 = temp1 / 1000;
            }
        } catch (Exception e) {
        }
        return temp1;
    }

    /** 当前CPU频率 */
    public static double getCurrentCPUFreq(){
        // Parses only the first line of cpu0's scaling_cur_freq as a double in that file's units,
        // returning 0 if the file is missing or reading fails.
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String fregString  = bufferedReader.readLine().trim();
            return Double.parseDouble(fregString);
        } catch (FileNotFoundException e) {
            return 0;
        } catch (IOException e) {
            return 0;
        } finally {
            try {
                if (fileReader != null)
                    fileReader.close();
            } catch (IOException e) {
            }
        }
    }
}
