package com.bradarex.customworkflow.model;

/**
 * Outcome of checking a form's pages: whether anything was entered or changed, whether it may be
 * submitted, and the description built from the filled fields.
 */
public class ValidationResult {

    private final boolean empty;
    private final boolean changes;
    private final boolean submitting;
    private final CharSequence description;

    public ValidationResult(boolean empty, boolean changes, boolean submitting, CharSequence description) {
        this.empty = empty;
        this.changes = changes;
        this.submitting = submitting;
        this.description = description == null ? "" : description;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean hasChanges() {
        return changes;
    }

    public boolean isSubmitting() {
        return submitting;
    }

    public CharSequence getDescription() {
        return description;
    }
}
