package com.bradarex.customworkflow.controller;

/**
 * A helper that a form screen hands to its fields (see FormsPageActivity.getController).
 */
public abstract class BaseController {
}
