package com.bradarex.customworkflow.controller;

public interface EntityLoadListener extends FormController.FormLoadListener {
}
