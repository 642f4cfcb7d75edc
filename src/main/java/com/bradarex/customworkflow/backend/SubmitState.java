package com.bradarex.customworkflow.backend;

/**
 * Stored by ordinal in the Forms table (column submitState).
 */
public enum SubmitState {
    NONE, DISABLED, DO_NOT_SUBMIT
}
