package com.bradarex.customworkflow.fragments;

/**
 * Button callbacks of the dialogs built by DialogFactory.
 */
public interface DialogCallback {

    void onDialogPositive();

    void onDialogNegative();
}
