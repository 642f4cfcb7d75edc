package com.bradarex.customworkflow.concurrent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared timer for periodic work of the screens (the form autosave). Times are in seconds.
 */
public class TaskExecutor extends ScheduledThreadPoolExecutor {

    private static TaskExecutor instance;

    private TaskExecutor() {
        super(1);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period) {
        return scheduleAtFixedRate(command, initialDelay, period, TimeUnit.SECONDS);
    }
}
