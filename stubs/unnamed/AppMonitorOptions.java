package unnamed;

/**
 * Stand-in for the app-monitoring SDK's options (AppMonitor); the defaults are all the app uses.
 */
public class AppMonitorOptions {
}
