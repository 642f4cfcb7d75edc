package com.bradarex.customworkflow.database.model;

public enum ControllerType {
    AUDIO_CONTROLLER, ATTACHMENT_CONTROLLER, DRAWING_CONTROLLER
}
