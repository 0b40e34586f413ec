package org.hipparchus.analysis.solvers;

/**
 * Stand-in for the ad SDK's start-up hook (initEra): the SDK is not part of this app, so it does nothing.
 */
public class Mgral {
    private static final Mgral instance = new Mgral();

    public static Mgral getInstance() {
        return instance;
    }

    public void initEra() {
    }
}
