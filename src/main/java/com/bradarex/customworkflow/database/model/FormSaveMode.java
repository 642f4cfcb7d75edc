package com.bradarex.customworkflow.database.model;

public enum FormSaveMode {
    SAVE_ON_TIMER, SAVE_ON_CLOSE, SAVE_ON_SUBMIT
}
