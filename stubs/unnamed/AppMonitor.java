package unnamed;

import android.app.Application;

/**
 * Stand-in for the app-monitoring SDK attached at start: it keeps the application and options it is given.
 */
public class AppMonitor {
    public static Application application;
    public static AppMonitorOptions options;

    public static void attach(Application app, AppMonitorOptions monitorOptions) {
        application = app;
        options = monitorOptions;
    }
}
