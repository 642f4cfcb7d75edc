package com.bradarex.customworkflow.database;

/** The tabs of the main screen: template list, forms in progress, submitted forms. */
public enum EntityState {
    TEMPLATES, IN_PROGRESS, SUBMITTED
}
