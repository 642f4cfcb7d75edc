package com.bradarex.customworkflow.database;

/** How strongly an attached image is re-compressed. */
public enum ImageQuality {
    HIGH, MEDIUM, LOW
}
