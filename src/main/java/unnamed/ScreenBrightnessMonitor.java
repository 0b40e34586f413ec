package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;

public class ScreenBrightnessMonitor {

    /** The screen brightness setting, 0 to 255. */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
