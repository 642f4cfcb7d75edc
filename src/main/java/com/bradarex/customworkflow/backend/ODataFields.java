package com.bradarex.customworkflow.backend;

public class ODataFields {
    public static final String FIELD_AVID = "AVID";
}
