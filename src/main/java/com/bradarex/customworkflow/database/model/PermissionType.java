package com.bradarex.customworkflow.database.model;

public enum PermissionType {
    LOCATION
}
