/*
 * Holds the shared submit flow for form screens and leaves page handling, validation state and the
 * actual submission to subclasses. submitForm stops while hasErrors is true, validates the pages,
 * blocks an empty form with a one-button notice, optionally asks for confirmation, and then
 * checkNetworkAndSubmit either calls performSubmit at once or asks the user first when offline or
 * on a mobile network. A submitting flag, set from the validation result, is exposed through a
 * getter and setter.
 */
package com.bradarex.customworkflow.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.uicomponents.utility.NetworkUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.model.CustomPage;
import com.bradarex.customworkflow.fragments.factory.DialogFactory;
import com.bradarex.customworkflow.helpers.FormHelper2;
import com.bradarex.customworkflow.model.ValidationResult;

import java.util.ArrayList;

public abstract class BaseFormFragment extends BaseFragment {

    protected static final Logger LOG = Logger.getLogger(BaseFormFragment.class);
    /**
     * Flag to check if the form is submitting
     */
    private boolean submitting = false;

    public abstract void onSubmitSuccess();

    public abstract void onPageChanged(int position);

    public abstract void onActionSelected(int actionID, String ssid, Bundle options);

    public abstract void setEditable(boolean showEditable);

    public abstract void onReset();

    public abstract int getPageCount();

    protected abstract void performSubmit();

    protected abstract ArrayList<CustomPage> getPages();

    public abstract void refreshForm();

    public abstract boolean hasErrors();

    public abstract boolean hasUnsavedChanges();

    public abstract void onRequestResult(int requestCode, String key, Bundle result);

    public abstract void selectPage(int index);

    /**
     * Hides the keyboard only when some view has focus and a window token; any exception is caught
     * and logged so the caller is not interrupted.
     */
    protected void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        try {
            if (activity != null && activity.getCurrentFocus() != null &&
                    activity.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager inputManager = (InputMethodManager) citrix.android.app.Activity.getSystemService(activity, Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            LOG.e("ViewEngine", "Closing keyboard failed as no view is in focus");
        }
    }

    /**
     * The only route to performSubmit is through checkNetworkAndSubmit; declining any dialog
     * leaves the form unsubmitted, with no callback.
     */
    public void submitForm(final Activity activity) {

        if (!hasErrors()) {
            ValidationResult validationResult = FormHelper2.validate(activity, getPages());
            // The flag comes from validation before the empty check, so it is set even when the
            // empty-form dialog then stops the submit.
            setSubmitting(validationResult.isSubmitting());
            if (validationResult.isEmpty()) {
                // An empty form cannot be submitted: both buttons only close the notice, and the
                // OK path logs the attempt.
                DialogFactory.createOneButtonDialog(
                        activity,
                        R.string.secure_forms_title,
                        R.string.empty_form_submission_restriction,
                        R.string.action_ok,
                        new DialogCallback() {
                            @Override
                            public void onDialogPositive() {
                                LOG.e("ViewEngine", " User trying to submit an empty form.");
                            }

                            @Override
                            public void onDialogNegative() {
                                // nothing to do
                            }
                        }).show();
            } else {
                // The confirmation preference decides whether a yes/cancel dialog comes before the
                // network check.
                if (AppPreferences.getAskBeforeSubmit(activity)) {
                    DialogFactory.createTwoButtonDialog(
                            activity,
                            R.string.confirm_title,
                            R.string.confirm_submit_message,
                            R.string.yes_submit_action,
                            R.string.cancel_action_uppercase,
                            new DialogCallback() {
                                @Override
                                public void onDialogPositive() {
                                    checkNetworkAndSubmit(activity);
                                }

                                @Override
                                public void onDialogNegative() {
                                    // nothing to do
                                }
                            }).show();
                } else {
                    // No confirmation requested, so just submit
                    checkNetworkAndSubmit(activity);
                }
            }
        } else {
            LOG.e("ViewEngine", "Submit form failed as there are some fields with errors");
        }
    }

    /**
     * Three outcomes: connected, and not on mobile or with the Wi-Fi-and-mobile preference,
     * submits at once; connected on mobile otherwise asks first; not connected shows a dialog
     * whose positive button still calls performSubmit.
     */
    private void checkNetworkAndSubmit(Activity activity) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            boolean isOnMobileNetwork = NetworkUtils.isOnMobileNetwork(activity);
            // Reads the submit media preference, not the auto-download one, and only the exact
            // Wi-Fi-plus-mobile-data string skips the prompt.
            if (isOnMobileNetwork && !AppPreferences.getSubmitMediaData(activity).equals("networkSettingWiFiAndMobileData")) {
                showNetworkDialog(R.string.on_mobile_network_title, R.string.on_mobile_network_message_for_submit, R.string.yes_action_uppercase, R.string.no_action_uppercase);
            } else {
                performSubmit();
            }
        } else {
            showNetworkDialog(R.string.network_unavailable_title, R.string.network_unavailable_message, R.string.submit_action_uppercase, R.string.cancel_action_uppercase);
        }
    }

    /**
     * Uses getActivity rather than the activity passed to submitForm; the positive button submits
     * and the negative one does nothing.
     */
    private void showNetworkDialog(int title, int body, int action1, int action2) {
        DialogFactory.createTwoButtonDialog(
                getActivity(),
                title,
                body,
                action1,
                action2,
                new DialogCallback() {
                    @Override
                    public void onDialogPositive() {
                        performSubmit();
                    }

                    @Override
                    public void onDialogNegative() {
                        // nothing to do.
                    }
                }
        ).show();
    }

    /**
     * Counts the true entries in the error lists of pages flagged as containing errors. Example: a
     * flagged page with [true, false, true] and an unflagged page with [true] gives 2, because the
     * unflagged page is skipped. The list's monitor is held while iterating, so code that locks
     * the same list cannot change it mid-loop.
     */
    protected int countErrorFields(ArrayList<CustomPage> pages) {
        int erroneousFields = 0;
        for (CustomPage page : pages) {
            if (page.getContainsError()) {
                synchronized (page.geterrorFieldList()) {
                    for (Boolean hasError : page.geterrorFieldList()) {
                        if (hasError) {
                            erroneousFields++;
                        }
                    }
                }
            }
        }
        return erroneousFields;
    }

    /**
     * @return the submitting shows if the form is submitting or not
     */
    public boolean getSubmitting() {
        return submitting;
    }

    /**
     * @param submitting the submitting is set to true if the form is being submitted
     */
    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }
}
