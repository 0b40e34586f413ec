package org.hipparchus.analysis.solvers;

import unnamed.InstallTimeTracker;

/**
 * Tells whether this is a new install: the first run after install, as InstallTimeTracker
 * records it.
 */
public class NewInstallChecker {
    private static NewInstallChecker instance;

    public static synchronized NewInstallChecker getInstance() {
        if (instance == null) {
            instance = new NewInstallChecker();
        }
        return instance;
    }

    public boolean isNewInstall() {
        return InstallTimeTracker.getInstance().isFirstRun();
    }
}
