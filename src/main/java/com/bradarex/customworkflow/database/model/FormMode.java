package com.bradarex.customworkflow.database.model;

public enum FormMode {
    NEW, PROGRESS, SUBMITTED, ERROR_MODE
}
