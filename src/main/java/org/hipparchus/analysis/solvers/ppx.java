package org.hipparchus.analysis.solvers;

import unnamed.InstallTimeTracker;

/**
 * Tells whether this is a new install: the first run after install, as InstallTimeTracker
 * records it.
 */
public class ppx {
    private static ppx instance;

    public static synchronized ppx getInstance() {
        if (instance == null) {
            instance = new ppx();
        }
        return instance;
    }

    public boolean isNewInstall() {
        return InstallTimeTracker.getInstance().isFirstRun();
    }
}
