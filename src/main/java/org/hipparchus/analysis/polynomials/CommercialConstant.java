/*
 * Holds the string keys under which values are stored in preferences, each a distinct literal so
 * the entries do not collide. Most name last-shown or last-run times or counters, as their
 * comments say. Renaming a literal leaves any value saved under the old key unread.
 */
package org.hipparchus.analysis.polynomials;

public class CommercialConstant {

    /**
     * BatteryUtil stores here the sysfs path of the last usable temperature reading, and
     * getTempBySys reads it first; an empty value sends the next lookup back to the directory
     * scans.
     */
    public static final String STR_GLOBAL_TEMP_PATH = "str_global_temp_path";


    public static final String APP_INSTALL_COUNT = "app_install_count";               //安装APP数量

    public static final String TODAY_PHONE_USED_STATS = "today_phone_used_stats";       //记录今日手机使用次数
    public static final String LAST_TIME_SHOW_CALL = "last_time_show_call";               //上次弹出来电秘书的时间
    public static final String LAST_TIME_SHOW_CHARGING_STATS = "last_time_show_charging_stats";  //上次显示的充电的时间

    public static final String LAST_TIME_SHOW_INSTALL_UNISNTALL = "last_time_show_install_uninstall";  //上次显示安装卸载加速的时间

    public static final String LAST_TIME_SHOW_WIFI_SPEED_OR_SECURITY = "last_time_show_wifi_speed_or_security"; //连接成功Wifi视频显示加速或者安全的时间的时间

    public static final String LAST_TIME_DRINK_WATER = "last_time_drink_water";

    public static final String LAST_TIME_SHOW_HOME_PRESS_POPUP = "last_time_show_home_press_popup";

    public static final String LAST_TIME_SHOW_SCREEN_UNLOCK_HOME_PRESS_POPUP = "last_time_show_screen_unlock_popup";
    public static final String LAST_TIME_AUTO_BOOST = "last_time_auto_boost";//上次自动加速的时间

    public static final String LAST_TIME_AUTO_CLEAN = "last_time_auto_clean";//上次自动清理的时间

    public static final String LAST_TIME_AUTO_BATTERY_SAVE = "last_time_auto_battery_save";//上次自动省电的时间

    public static final String LAST_TIME_SHOW_PROTECT_TIME = "last_time_show_protect_eye";//上次护眼通知弹出用时长

    public static final String LAST_SYNC_UPDATE_REMOTE_TIME = "last_sync_update_remote_time";//上次同步上传数据到服务器的时间

    public static final String LAST_TIME_AUTO_NECK_MOVEMENT = "last_time_neck_movement";

    public static final String QUICK_CHARGING_LAST_STATUS = "quick_charging_last_status";//上次的充电状态
}
