package unnamed;

/**
 * Stand-in for the ad SDK's screen-off controller: it is created at start and shows nothing.
 */
public class ScreenOffController {
    private static final ScreenOffController instance = new ScreenOffController();

    public static ScreenOffController getInstance() {
        return instance;
    }
}
