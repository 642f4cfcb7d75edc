package com.pelvaro.common.migration;

/**
 * Counts the started activities of the launcher, so the app knows whether it is in the foreground.
 */
public class MigrationManager {

    private static final MigrationManager instance = new MigrationManager();

    private int startedActivities;

    public static MigrationManager getInstance() {
        return instance;
    }

    public synchronized void onActivityStarted() {
        startedActivities++;
    }

    public synchronized void onActivityStopped() {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
