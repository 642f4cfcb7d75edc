package com.bradarex.customworkflow.model;

public enum EntityType {
    TEMPLATE_ENTITY,
    FORMS_ENTITY
}
