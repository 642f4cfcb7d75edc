package com.bradarex.customworkflow.concurrent;

public class TaskEnums {

    /**
     * Life of a BackgroundTask: PENDING until started, RUNNING until its result is delivered.
     */
    public enum TaskState {
        PENDING, RUNNING, FINISHED
    }
}
