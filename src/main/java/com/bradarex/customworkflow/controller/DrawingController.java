package com.bradarex.customworkflow.controller;

/**
 * The drawing fields' helper of one form.
 */
public class DrawingController extends BaseController {

    private final String formId;

    public DrawingController(String formId) {
        this.formId = formId;
    }
}
