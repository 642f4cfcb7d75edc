package com.bradarex.customworkflow.exception;

/**
 * Helpers for exception chains.
 */
public class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** True when the exception or any exception in its cause chain is of the given type. */
    public static boolean hasCause(Class<? extends Throwable> type, Throwable exception) {
        for (Throwable t = exception; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }
}
