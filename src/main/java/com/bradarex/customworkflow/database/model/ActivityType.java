package com.bradarex.customworkflow.database.model;

public enum ActivityType {
    BARCODE_ACTIVITY, SIGNATURE_ACTIVITY, DRAWING_ACTIVITY, IMAGE_SLIDESHOW_ACTIVITY, CONTACT_ACTIVITY, VIDEO_ACTIVITY
}
