package com.bradarex.customworkflow.database.model;

public enum FormOrigin {
    APP, LINK
}
