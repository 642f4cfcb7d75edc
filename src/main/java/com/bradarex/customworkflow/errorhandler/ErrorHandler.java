/*
 * Maps an error reason to a localized dialog and routes the user's button choice back to the
 * caller's listener. showError loads the shared button labels and titles, then picks a message for
 * each reason. Most reasons get a two-button dialog whose first button means retry and whose
 * second means close, while the reason for a form being submitted on another device gets a single
 * close button. Messages come either from a dedicated string or from a shared template formatted
 * with a numeric code. Reasons not listed are only logged: nothing is shown and the listener is
 * never called.
 */
package com.bradarex.customworkflow.errorhandler;

import android.app.Activity;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.fragments.DialogCallback;
import com.bradarex.customworkflow.fragments.factory.DialogFactory;

public class ErrorHandler {

    private static final Logger LOG = Logger.getLogger(ErrorHandler.class);

    /**
     * onPrimaryAction is fired by the first (retry) button and onSecondaryAction by the second
     * (close) button; the one-button dialog forwards both callbacks as well.
     */
    public interface ErrorActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    /**
     * A null fragmentCallback is allowed, because the button handlers check for it and skip the
     * call.
     */
    public static void showError(Activity activity, ErrorReason reason, final ErrorActionListener fragmentCallback) {

        // All four strings are loaded up front even though each case uses only some of them;
        // title2 is used by the download failure alone.
        final String btnCloseTitle = citrix.android.app.Activity.getString(activity, R.string.close_action_uppercase);
        final String btnRetryTitle = citrix.android.app.Activity.getString(activity, R.string.retry_action);
        String title = citrix.android.app.Activity.getString(activity, R.string.submit_form_error_title1);
        String title2 = citrix.android.app.Activity.getString(activity, R.string.submit_form_error_title2);

        switch (reason) {
            // Uses its own string resource, with no code argument.
            case WFErrorReasonNoNetworkConnectivity: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_code_13037),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            // The error_string2 template is formatted with the number as its argument, and the
            // same template serves several reasons with different numbers.
            case WFErrorReasonAttachmentDeleteTempFailedUnknown: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13043),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonContainerMoveFailedUnknown: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13046),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonServerCertificateError: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_code_13050),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonParentFolderNotFoundForSync: {

                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13034),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            // The only reason without a retry: its single button carries the close label.
            case WFErrorReasonFormBeingSubmittedInOtherDevice: {
                showErrorDialog(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_code_13032),
                        btnCloseTitle);
                break;
            }

            // Uses the error_string5 template, which no other case uses, with its own code.
            case WFErrorReasonUploadAccessDenied: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string5, 13038),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonFatalErrorInUploadOperation: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13054),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonFatalErrorInContainerDelete: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13058),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonFatalErrorInContainerMove: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13059),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonFatalErrorInSyncOperation: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13055),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            // error_string1 is used by this reason alone.
            case WFErrorReasonFolderNotFoundForUpdate: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string1, 13070),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonFatalErrorInReadingFileAttributes: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13060),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            // This message is not formatted with a code, unlike the sync variant of this reason,
            // which uses the template.
            case WFErrorReasonParentFolderNotFoundForUpload: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_code_13034_1),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            // The only case that uses the second title.
            case WFErrorReasonFatalErrorInDownloadOperation: {

                showErrorWithRetry(
                        activity, fragmentCallback, title2,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13056),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonFatalErrorInAttachmentDelete: {

                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string2, 13057),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            // error_string4 is shared by the unknown upload and unknown sync reasons, which differ
            // only in the code passed.
            case WFErrorReasonUnknownUpload: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string4, 13040),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            case WFErrorReasonUnknownSync: {
                showErrorWithRetry(
                        activity, fragmentCallback, title,
                        citrix.android.app.Activity.getString(activity, R.string.error_string4, 13041),
                        btnRetryTitle, btnCloseTitle);
                break;
            }

            // Any other reason is only logged: no dialog appears and the listener is not called,
            // so a caller waiting for a button choice gets nothing.
            default:
                LOG.log("Forms", "Unhandled error type.");
        }
    }

    /**
     * btn1 is wired to onDialogPositive and so to onPrimaryAction, and btn2 to onDialogNegative
     * and so to onSecondaryAction; the dialog is built and shown at once.
     */
    private static void showErrorWithRetry(
            Activity activity, final ErrorActionListener fragmentCallback,
            String header, String message, String btn1, String btn2) {

        DialogFactory.createTwoButtonDialog(activity,
                header,
                message,
                btn1,
                btn2,
                new DialogCallback() {
                    @Override
                    public void onDialogPositive() {
                        // retry
                        if (fragmentCallback != null) {
                            fragmentCallback.onPrimaryAction();
                        }
                    }

                    @Override
                    public void onDialogNegative() {
                        // cancel
                        if (fragmentCallback != null) {
                            fragmentCallback.onSecondaryAction();
                        }
                    }
                }).show();
    }

    /**
     * Both DialogCallback methods are forwarded, positive to onPrimaryAction and negative to
     * onSecondaryAction, so the caller sees whichever result the dialog reports.
     */
    private static void showErrorDialog(
            Activity activity, final ErrorActionListener callback,
            String header, String message, String btn1) {

        DialogFactory.createOneButtonDialog(activity,
                header,
                message,
                btn1,
                new DialogCallback() {
                    @Override
                    public void onDialogPositive() {
                        if (callback != null) {
                            callback.onPrimaryAction();
                        }
                    }

                    @Override
                    public void onDialogNegative() {
                        if (callback != null) {
                            callback.onSecondaryAction();
                        }
                    }
                }).show();
    }
}
