package com.bradarex.customworkflow.errorhandler;

/**
 * Why a form failed to upload or sync; ErrorHandler maps each to a dialog.
 */
public enum ErrorReason {
    WFErrorReasonNoNetworkConnectivity,
    WFErrorReasonAttachmentDeleteTempFailedUnknown,
    WFErrorReasonContainerMoveFailedUnknown,
    WFErrorReasonServerCertificateError,
    WFErrorReasonParentFolderNotFoundForSync,
    WFErrorReasonFormBeingSubmittedInOtherDevice,
    WFErrorReasonUploadAccessDenied,
    WFErrorReasonFatalErrorInUploadOperation,
    WFErrorReasonFatalErrorInContainerDelete,
    WFErrorReasonFatalErrorInContainerMove,
    WFErrorReasonFatalErrorInSyncOperation,
    WFErrorReasonFolderNotFoundForUpdate,
    WFErrorReasonFatalErrorInReadingFileAttributes,
    WFErrorReasonParentFolderNotFoundForUpload,
    WFErrorReasonFatalErrorInDownloadOperation,
    WFErrorReasonFatalErrorInAttachmentDelete,
    WFErrorReasonUnknownUpload,
    WFErrorReasonUnknownSync
}
