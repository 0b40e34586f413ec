package unnamed;

import java.util.Calendar;

public class ScreenBrightnessMonitor {

    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
