package com.bradarex.customworkflow.backend;

public enum ConnectionMode {
    NORMAL
}
