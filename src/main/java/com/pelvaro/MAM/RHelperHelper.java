/*
 * Maps fixed names to Android resource identifiers from the application's generated R class, so
 * code in this package can get layout, view, string, drawable, boolean, dimension, mipmap and XML
 * ids by calling a method instead of importing R. Every method takes no arguments, reads one R
 * field and returns it as an int. The class holds no fields and no state, so calls can happen in
 * any order and any number of times. The returned ints are handles, not content: a caller still
 * has to resolve each one through a Context or Resources object, for example with getString,
 * inflate, findViewById or getBoolean, to get text, views or values.
 */
package com.pelvaro.MAM;

import com.pelvaro.workflows.android.R;

/**
 * The class has only static methods and declares no constructor, so the compiler supplies a public
 * no-argument one; an instance would hold nothing. Each accessor refers to an R field at compile
 * time. Renaming or deleting a resource in the resource folders therefore breaks the build here
 * instead of failing at run time, and the matching method has to be renamed or removed along with
 * the resource.
 */
public class RHelperHelper {

    /**
     * Returns a layout id for setContentView or LayoutInflater.inflate. The R.id accessors in this
     * class only find views after some layout has been inflated, and findViewById returns null
     * when the id is not in the inflated hierarchy.
     */
    public static int ctxmam_applockactivity() {
        return R.layout.ctxmam_applockactivity;
    }

    /**
     * Returns a view id from R.id, not a layout. It names a view only inside an inflated layout
     * that declares it, so looking it up against the wrong root gives null rather than an
     * exception.
     */
    public static int ctxmam_linearLayout() {
        return R.id.ctxmam_linearLayout;
    }

    public static int ctxmam_iconLayout() {
        return R.id.ctxmam_iconLayout;
    }

    public static int ctxmam_activateLayout() {
        return R.id.ctxmam_activateLayout;
    }

    /**
     * Returns another layout id. As with the one above, it has to be inflated before findViewById
     * can reach any view it declares.
     */
    public static int ctxmam_pin() {
        return R.layout.ctxmam_pin;
    }

    public static int ctxmam_activate() {
        return R.layout.ctxmam_activate;
    }

    public static int ctxmam_activateCenterLayout() {
        return R.id.ctxmam_activateCenterLayout;
    }

    public static int ctxmam_activateText() {
        return R.id.ctxmam_activateText;
    }

    /**
     * Returns the id of a boolean resource, not the boolean itself, so a caller needs
     * Resources.getBoolean to read it. The resource system picks the value from the current
     * configuration when alternative resources exist. Reading it again after a configuration
     * change can therefore give a different answer than a copy saved earlier.
     */
    public static int ctxmam_isTablet() {
        return R.bool.ctxmam_isTablet;
    }

    /**
     * Returns a view id only. Showing, hiding or updating that view happens in the caller after
     * findViewById, and nothing here touches the view.
     */
    public static int ctxmam_LVProgress() {
        return R.id.ctxmam_LVProgress;
    }

    public static int ctxmam_TVProgressBar() {
        return R.id.ctxmam_TVProgressBar;
    }

    public static int ctxmam_pinText() {
        return R.id.ctxmam_pinText;
    }

    /**
     * Returns a drawable id for Context.getDrawable, setImageResource or setBackgroundResource.
     * The method does not load or decode anything; the drawable is built only when a caller
     * resolves the id.
     */
    public static int ctxmam_pin_selector() {
        return R.drawable.ctxmam_pin_selector;
    }

    public static int ctxmam_invalidAccessTextView() {
        return R.id.ctxmam_invalidAccessTextView;
    }

    public static int ctxmam_unlock_drawable() {
        return R.drawable.ctxmam_unlock_drawable;
    }

    public static int ctxmam_appicon() {
        return R.layout.ctxmam_appicon;
    }

    public static int ctxmam_appavailText() {
        return R.id.ctxmam_appavailText;
    }

    public static int ctxmam_ico_select_x() {
        return R.drawable.ctxmam_ico_select_x;
    }

    /**
     * The filled and unfilled drawables have two separate ids. A caller that switches between them
     * passes one or the other, and this class keeps no record of which was used last.
     */
    public static int ctxmam_pin_filled() {
        return R.drawable.ctxmam_pin_filled;
    }

    public static int ctxmam_pin_unfilled() {
        return R.drawable.ctxmam_pin_unfilled;
    }

    public static int ctxmam_ico_lock() {
        return R.drawable.ctxmam_ico_lock;
    }

    public static int ctxmam_progressBarWaiting() {
        return R.id.ctxmam_progressBarWaiting;
    }

    /**
     * Returns another layout id. The two R.id accessors after it return plain view ids, found with
     * findViewById once a layout containing those views is inflated.
     */
    public static int ctxmam_dontaskagain() {
        return R.layout.ctxmam_dontaskagain;
    }

    public static int ctxmam_dontaskagain_checkBox() {
        return R.id.ctxmam_dontaskagain_checkBox;
    }

    public static int ctxmam_dontaskagain_message() {
        return R.id.ctxmam_dontaskagain_message;
    }

    /**
     * From here on most methods return R.string ids. Context.getString or Resources.getString
     * turns each id into text for the current locale. Any format placeholders in the text are
     * filled only when the caller uses getString(int, Object...); plain getString leaves them as
     * written.
     */
    public static int CITRIX_MAM_APPS_AVAILABILITY() {
        return R.string.CITRIX_MAM_APPS_AVAILABILITY;
    }

    public static int CITRIX_MAM_APP_AVAILABILITY() {
        return R.string.CITRIX_MAM_APP_AVAILABILITY;
    }

    public static int CITRIX_MAM_DeviceCheckFailedTitle() {
        return R.string.CITRIX_MAM_DeviceCheckFailedTitle;
    }

    public static int CITRIX_MAM_DeviceCheckFailedMsg() {
        return R.string.CITRIX_MAM_DeviceCheckFailedMsg;
    }

    /**
     * Written on one line, but it works exactly like the multi-line accessors: a plain return of
     * one R.string field.
     */
    public static int CITRIX_MAM_RESTART_APP_TITLE() { return R.string.CITRIX_MAM_RESTART_APP_TITLE; }

    public static int CITRIX_MAM_RESTART_APP_MSG() { return R.string.CITRIX_MAM_RESTART_APP_MSG; }

    public static int CITRIX_MAM_RESTART_APP_FEATURE_MSG() { return R.string.CITRIX_MAM_RESTART_APP_FEATURE_MSG; }

    /**
     * Each button label is its own string id. A dialog built with AlertDialog.Builder can pass the
     * int straight to setPositiveButton or setNegativeButton, and the platform resolves the text
     * when the dialog is created.
     */
    public static int CITRIX_MAM_AlertButtonOK() {
        return R.string.CITRIX_MAM_AlertButtonOK;
    }

    public static int CITRIX_MAM_AlertButtonSETTINGS() {
        return R.string.CITRIX_MAM_AlertButtonSETTINGS;
    }

    public static int CITRIX_MAM_AlertButtonCLOSE() {
        return R.string.CITRIX_MAM_AlertButtonCLOSE;
    }

    public static int CITRIX_MAM_AlertButtonOPENRECEIVER() {
        return R.string.CITRIX_MAM_AlertButtonOPENRECEIVER;
    }

    public static int CITRIX_MAM_AlertButtonINSTALL() {
        return R.string.CITRIX_MAM_AlertButtonINSTALL;
    }

    public static int CITRIX_MAM_AlertButtonIGNORE() {
        return R.string.CITRIX_MAM_AlertButtonIGNORE;
    }

    public static int CITRIX_MAM_AlertButtonUPDATENOW() {
        return R.string.CITRIX_MAM_AlertButtonUPDATENOW;
    }

    public static int CITRIX_MAM_AlertButtonLATER() {
        return R.string.CITRIX_MAM_AlertButtonLATER;
    }

    public static int CITRIX_MAM_AlertButtonRETRY() {
        return R.string.CITRIX_MAM_AlertButtonRETRY;
    }

    public static int CITRIX_MAM_AlertButtonLOGON() {
        return R.string.CITRIX_MAM_AlertButtonLOGON;
    }

    public static int CITRIX_MAM_AlertButtonQUIT() {
        return R.string.CITRIX_MAM_AlertButtonQUIT;
    }

    public static int CITRIX_MAM_AlertButtonNEXT() {
        return R.string.CITRIX_MAM_AlertButtonNEXT;
    }

    public static int CITRIX_MAM_AlertButtonEXIT() {
        return R.string.CITRIX_MAM_AlertButtonEXIT;
    }

    public static int CITRIX_MAM_AlertButtonOPTIN() {
        return R.string.CITRIX_MAM_AlertButtonOPTIN;
    }

    public static int CITRIX_MAM_AlertButtonOPTOUT() {
        return R.string.CITRIX_MAM_AlertButtonOPTOUT;
    }

    public static int CITRIX_MAM_AlertButtonCLEARDATA() {
        return R.string.CITRIX_MAM_AlertButtonCLEARDATA;
    }

    public static int CITRIX_MAM_AlertButtonGOTOSETTINGS() {
        return R.string.CITRIX_MAM_AlertButtonGOTOSETTINGS;
    }

    public static int CITRIX_MAM_AlertButtonTRYAGAIN() {
        return R.string.CITRIX_MAM_AlertButtonTRYAGAIN;
    }

    public static int CITRIX_MAM_AlertButtonCHECK() {
        return R.string.CITRIX_MAM_AlertButtonCHECK;
    }

    /**
     * Alert titles and messages have separate ids even when they belong to the same alert.
     * Resolving one does not give the other, so a caller that needs both resolves both.
     */
    public static int CITRIX_MAM_GlobalLockAlertMsg() {
        return R.string.CITRIX_MAM_GlobalLockAlertMsg;
    }

    public static int CITRIX_MAM_RootedDeviceAlertTitle() {
        return R.string.CITRIX_MAM_RootedDeviceAlertTitle;
    }

    public static int CITRIX_MAM_RootedDeviceAlertMsg() {
        return R.string.CITRIX_MAM_RootedDeviceAlertMsg;
    }

    public static int CITRIX_MAM_LogonRequiredAlertMsg() {
        return R.string.CITRIX_MAM_LogonRequiredAlertMsg;
    }

    public static int CITRIX_MAM_LogonMaybeRequiredAlertTitle() {
        return R.string.CITRIX_MAM_LogonMaybeRequiredAlertTitle;
    }

    public static int CITRIX_MAM_LogonMaybeRequiredAlertMsg() {
        return R.string.CITRIX_MAM_LogonMaybeRequiredAlertMsg;
    }

    /**
     * Error texts like this one are returned as ids only. Deciding when a condition has occurred
     * and which id to show belongs to the caller, since this method does no checking.
     */
    public static int CITRIX_MAM_WRONG_ENCRYPTION_KEYS() {
        return R.string.CITRIX_MAM_WRONG_ENCRYPTION_KEYS;
    }

    public static int CITRIX_MAM_CORRUPTED_APP() {
        return R.string.CITRIX_MAM_CORRUPTED_APP;
    }

    public static int CITRIX_MAM_EncryptionChangedErrorMsg() {
        return R.string.CITRIX_MAM_EncryptionChangedErrorMsg;
    }

    public static int CITRIX_MAM_EncryptionInitFailedErrorMsg() {
        return R.string.CITRIX_MAM_EncryptionInitFailedErrorMsg;
    }

    public static int CITRIX_MAM_EncryptionRequiredAlertMsg() {
        return R.string.CITRIX_MAM_EncryptionRequiredAlertMsg;
    }

    public static int CITRIX_MAM_MaxLogonFailureReachedAlertTitle() {
        return R.string.CITRIX_MAM_MaxLogonFailureReachedAlertTitle;
    }

    public static int CITRIX_MAM_MaxLogonFailureReachedAlertMsg() {
        return R.string.CITRIX_MAM_MaxLogonFailureReachedAlertMsg;
    }

    public static int CITRIX_MAM_MaxLogonFailureReachedWipedAlertMsg() {
        return R.string.CITRIX_MAM_MaxLogonFailureReachedWipedAlertMsg;
    }

    public static int CITRIX_MAM_LogonFailedAlertTitle() {
        return R.string.CITRIX_MAM_LogonFailedAlertTitle;
    }

    public static int CITRIX_MAM_LogonFailedAlertMsg() {
        return R.string.CITRIX_MAM_LogonFailedAlertMsg;
    }

    public static int CITRIX_MAM_MaxLogonFailureAlmostReachedAlertMsg() {
        return R.string.CITRIX_MAM_MaxLogonFailureAlmostReachedAlertMsg;
    }

    public static int CITRIX_MAM_NetworkFailureAlertMsg() {
        return R.string.CITRIX_MAM_NetworkFailureAlertMsg;
    }

    public static int CITRIX_MAM_ReceiverNotInstalledAlertMsg() {
        return R.string.CITRIX_MAM_ReceiverNotInstalledAlertMsg;
    }

    public static int CITRIX_MAM_VpnAndEnterpriseLogonRequiredAlertMessage() {
        return R.string.CITRIX_MAM_VpnAndEnterpriseLogonRequiredAlertMessage;
    }

    public static int CITRIX_MAM_VpnRequiredOfflineAlertMessage() {
        return R.string.CITRIX_MAM_VpnRequiredOfflineAlertMessage;
    }

    public static int CITRIX_MAM_VpnRequiredAlertTitle() {
        return R.string.CITRIX_MAM_VpnRequiredAlertTitle;
    }

    public static int CITRIX_MAM_SecureBrowseAndEnterpriseLogonRequiredAlertMessage() {
        return R.string.CITRIX_MAM_SecureBrowseAndEnterpriseLogonRequiredAlertMessage;
    }

    public static int CITRIX_MAM_SecureBrowseRequiredOfflineAlertMessage() {
        return R.string.CITRIX_MAM_SecureBrowseRequiredOfflineAlertMessage;
    }

    public static int CITRIX_MAM_SecureBrowseRequiredAlertTitle() {
        return R.string.CITRIX_MAM_SecureBrowseRequiredAlertTitle;
    }

    public static int CITRIX_MAM_RequireInternalNetworkAlertMsg() {
        return R.string.CITRIX_MAM_RequireInternalNetworkAlertMsg;
    }

    public static int CITRIX_MAM_AllowedWifiRequiredAlertMsg() {
        return R.string.CITRIX_MAM_AllowedWifiRequiredAlertMsg;
    }

    public static int CITRIX_MAM_InternalWifiRequiredAlertMsg() {
        return R.string.CITRIX_MAM_InternalWifiRequiredAlertMsg;
    }

    public static int CITRIX_MAM_PasswordRequiredAlertMsg() {
        return R.string.CITRIX_MAM_PasswordRequiredAlertMsg;
    }

    public static int CITRIX_MAM_PatternRequiredAlertMsg() {
        return R.string.CITRIX_MAM_PatternRequiredAlertMsg;
    }

    public static int CITRIX_MAM_DeviceDataHasBeenWipedAlertMsg() {
        return R.string.CITRIX_MAM_DeviceDataHasBeenWipedAlertMsg;
    }

    public static int CITRIX_MAM_AppRemovedAlertMsg() {
        return R.string.CITRIX_MAM_AppRemovedAlertMsg;
    }

    public static int CITRIX_MAM_AppRemovedAlertTitle() {
        return R.string.CITRIX_MAM_AppRemovedAlertTitle;
    }

    public static int CITRIX_MAM_VersionNotSupportedAlertTitle() {
        return R.string.CITRIX_MAM_VersionNotSupportedAlertTitle;
    }

    public static int CITRIX_MAM_AppEntitlementRemovedAlertMsg() {
        return R.string.CITRIX_MAM_AppEntitlementRemovedAlertMsg;
    }

    public static int CITRIX_MAM_AppMaintenanceModeAlertMsg() {
        return R.string.CITRIX_MAM_AppMaintenanceModeAlertMsg;
    }

    public static int CITRIX_MAM_AppUpdateGracePeriodWarningAlertTitle() {
        return R.string.CITRIX_MAM_AppUpdateGracePeriodWarningAlertTitle;
    }

    public static int CITRIX_MAM_AppUpdateGracePeriodWarningAlertMsg() {
        return R.string.CITRIX_MAM_AppUpdateGracePeriodWarningAlertMsg;
    }

    public static int CITRIX_MAM_AppUpdateGracePeriodExpiredAlertTitle() {
        return R.string.CITRIX_MAM_AppUpdateGracePeriodExpiredAlertTitle;
    }

    public static int CITRIX_MAM_AppUpdateGracePeriodExpiredAlertMsg() {
        return R.string.CITRIX_MAM_AppUpdateGracePeriodExpiredAlertMsg;
    }

    public static int CITRIX_MAM_AppUpdateDeferAlertTitle() {
        return R.string.CITRIX_MAM_AppUpdateDeferAlertTitle;
    }

    public static int CITRIX_MAM_AppUpdateDeferAlertMsg() {
        return R.string.CITRIX_MAM_AppUpdateDeferAlertMsg;
    }

    public static int CITRIX_MAM_OfflineLeaseWarningAlertTitle() {
        return R.string.CITRIX_MAM_OfflineLeaseWarningAlertTitle;
    }

    public static int CITRIX_MAM_OfflineLeaseWarningAlertMsg() {
        return R.string.CITRIX_MAM_OfflineLeaseWarningAlertMsg;
    }

    public static int CITRIX_MAM_WifiRequiredAlertMsg() {
        return R.string.CITRIX_MAM_WifiRequiredAlertMsg;
    }

    /**
     * Two separate ids whose names mention platform releases. This method does no version check,
     * so any choice between them by Build.VERSION.SDK_INT has to be made where they are used.
     */
    public static int CITRIX_MAM_PolicyCheckFailedHoneyCombAlertMsg() {
        return R.string.CITRIX_MAM_PolicyCheckFailedHoneyCombAlertMsg;
    }

    public static int CITRIX_MAM_PolicyCheckFailedJellyBeanAlertMsg() {
        return R.string.CITRIX_MAM_PolicyCheckFailedJellyBeanAlertMsg;
    }

    public static int CITRIX_MAM_NOTIFICATION() {
        return R.string.CITRIX_MAM_NOTIFICATION;
    }

    /**
     * Status texts like this one are returned the same way as the alert texts. Whether they appear
     * in a progress view or a dialog depends only on where the caller puts the resolved string.
     */
    public static int CITRIX_MAM_STARTING_SECURE_CONNECTION() {
        return R.string.CITRIX_MAM_STARTING_SECURE_CONNECTION;
    }

    public static int CITRIX_MAM_CHECKING_SESSION_STATE() {
        return R.string.CITRIX_MAM_CHECKING_SESSION_STATE;
    }

    public static int CITRIX_MAM_GEOFENCE_BREACH() {
        return R.string.CITRIX_MAM_GEOFENCE_BREACH;
    }

    public static int CITRIX_MAM_GEOFENCE_BREACH_TITLE() {
        return R.string.CITRIX_MAM_GEOFENCE_BREACH_TITLE;
    }

    public static int CITRIX_MAM_APP_CONFIG_SUCCESS() {
        return R.string.CITRIX_MAM_APP_CONFIG_SUCCESS;
    }

    public static int CITRIX_MAM_WORX_HOME_IPC_FAILURE() {
        return R.string.CITRIX_MAM_WORX_HOME_IPC_FAILURE;
    }

    public static int CITRIX_MAM_AUTHENTICATING() {
        return R.string.CITRIX_MAM_AUTHENTICATING;
    }

    public static int CITRIX_MAM_TRANSITION_TO_MANAGEMENT_FAILED() {
        return R.string.CITRIX_MAM_TRANSITION_TO_MANAGEMENT_FAILED;
    }

    public static int CITRIX_MAM_LOGON() {
        return R.string.CITRIX_MAM_LOGON;
    }

    public static int CITRIX_MAM_UNKNOWN() {
        return R.string.CITRIX_MAM_UNKNOWN;
    }

    public static int CITRIX_MAM_UNHANDLED_ERROR_CODE() {
        return R.string.CITRIX_MAM_UNHANDLED_ERROR_CODE;
    }

    public static int CITRIX_MAM_CHECKING_DEVICE_AND_APP_STATE() {
        return R.string.CITRIX_MAM_CHECKING_DEVICE_AND_APP_STATE;
    }

    public static int CITRIX_MAM_DECRYPTING_MEDIA_FILE() {
        return R.string.CITRIX_MAM_DECRYPTING_MEDIA_FILE;
    }

    /**
     * Message and title for the same failure are again two independent ids, resolved separately.
     */
    public static int CITRIX_MAM_FAILED_TO_GET_ENCRYPTION_KEYS() {
        return R.string.CITRIX_MAM_FAILED_TO_GET_ENCRYPTION_KEYS;
    }

    public static int CITRIX_MAM_FAILED_TO_GET_ENCRYPTION_KEYS_TITLE() {
        return R.string.CITRIX_MAM_FAILED_TO_GET_ENCRYPTION_KEYS_TITLE;
    }

    public static int CITRIX_MAM_OPTIMIZING_FILES() {
        return R.string.CITRIX_MAM_OPTIMIZING_FILES;
    }

    public static int CITRIX_MAM_PLEASE_WAIT() {
        return R.string.CITRIX_MAM_PLEASE_WAIT;
    }

    public static int CITRIX_MAM_APP_SVCS_DISABLED() {
        return R.string.CITRIX_MAM_APP_SVCS_DISABLED;
    }

    public static int CITRIX_MAM_APP_DISABLED() {
        return R.string.CITRIX_MAM_APP_DISABLED;
    }

    public static int CITRIX_MAM_APP_CONFIG_NOT_FOUND() {
        return R.string.CITRIX_MAM_APP_CONFIG_NOT_FOUND;
    }

    public static int CITRIX_MAM_APP_CONFIG_CONFLICT() {
        return R.string.CITRIX_MAM_APP_CONFIG_CONFLICT;
    }

    /**
     * The title and message ids below are separate fields in R.string, and each accessor returns
     * exactly one of them.
     */
    public static int CITRIX_MAM_UPGRADING_TITLE() {
        return R.string.CITRIX_MAM_UPGRADING_TITLE;
    }

    public static int CITRIX_MAM_UPGRADING_MSG() {
        return R.string.CITRIX_MAM_UPGRADING_MSG;
    }

    public static int CITRIX_MAM_NSG_LOGON_FAILED() {
        return R.string.CITRIX_MAM_NSG_LOGON_FAILED;
    }

    public static int CITRIX_MAM_WORXHOME_UPDATE_REQUIRED_TITLE() {
        return R.string.CITRIX_MAM_WORXHOME_UPDATE_REQUIRED_TITLE;
    }

    public static int CITRIX_MAM_WORXHOME_UPDATE_REQUIRED() {
        return R.string.CITRIX_MAM_WORXHOME_UPDATE_REQUIRED;
    }

    public static int CITRIX_MAM_WORXHOME_UPDATE_PLAY_STORE_REQUIRED() {
        return R.string.CITRIX_MAM_WORXHOME_UPDATE_PLAY_STORE_REQUIRED;
    }

    public static int CITRIX_MAM_WORXHOME_INSTALL_PLAY_STORE_REQUIRED() {
        return R.string.CITRIX_MAM_WORXHOME_INSTALL_PLAY_STORE_REQUIRED;
    }

    public static int CITRIX_MAM_ADAL_NOT_FOUND() {
        return R.string.CITRIX_MAM_ADAL_NOT_FOUND;
    }

    public static int CITRIX_MAM_ADAL_LOGON_FAILED() {
        return R.string.CITRIX_MAM_ADAL_LOGON_FAILED;
    }

    public static int CITRIX_MAM_ADAL_SETTINGS_INVALID() {
        return R.string.CITRIX_MAM_ADAL_SETTINGS_INVALID;
    }

    public static int CITRIX_MAM_REMOVE_FAKE_LOCATION_APP() {
        return R.string.CITRIX_MAM_REMOVE_FAKE_LOCATION_APP;
    }

    public static int CITRIX_MAM_ALLOW_MOCK_LOCATION_SETTING_ENABLED() {
        return R.string.CITRIX_MAM_ALLOW_MOCK_LOCATION_SETTING_ENABLED;
    }

    public static int CITRIX_MAM_LOCATION_NOT_AVAILABLE() {
        return R.string.CITRIX_MAM_LOCATION_NOT_AVAILABLE;
    }

    public static int CITRIX_MAM_LOCATION_SERVICES_DISABLED() {
        return R.string.CITRIX_MAM_LOCATION_SERVICES_DISABLED;
    }

    public static int CITRIX_MAM_LOCATION_SERVICES_DISABLED_TITLE() {
        return R.string.CITRIX_MAM_LOCATION_SERVICES_DISABLED_TITLE;
    }

    public static int CITRIX_MAM_COMPANY_BLOCKED_ACTION() {
        return R.string.CITRIX_MAM_COMPANY_BLOCKED_ACTION;
    }

    public static int CITRIX_MAM_REGISTRATION_FAILED_TITLE() {
        return R.string.CITRIX_MAM_REGISTRATION_FAILED_TITLE;
    }

    public static int CITRIX_MAM_REGISTRATION_FAILED_MSG() {
        return R.string.CITRIX_MAM_REGISTRATION_FAILED_MSG;
    }

    public static int CITRIX_MAM_TRANSITION_TO_MANAGEMENT_SUCCESS() {
        return R.string.CITRIX_MAM_TRANSITION_TO_MANAGEMENT_SUCCESS;
    }

    /**
     * Returns a prompt string id. The unlock code itself is never read or checked in this class,
     * which deals only in resource ids.
     */
    public static int CITRIX_MAM_ENTER_UNLOCK_CODE() {
        return R.string.CITRIX_MAM_ENTER_UNLOCK_CODE;
    }

    public static int CITRIX_MAM_INVALID_UNLOCK_CODE() {
        return R.string.CITRIX_MAM_INVALID_UNLOCK_CODE;
    }

    public static int CITRIX_MAM_DO_NOT_SHOW_THIS_MESSAGE_AGAIN() {
        return R.string.CITRIX_MAM_DO_NOT_SHOW_THIS_MESSAGE_AGAIN;
    }

    /**
     * The delimiter ids are plain strings like the rest, and joining feature names with them is
     * left to the caller. The resource compiler trims whitespace at the edges of a string resource
     * unless it is quoted or escaped, so a delimiter meant to carry spaces depends on how its XML
     * is written.
     */
    public static int CITRIX_MAM_FeatureDelimiter() {
        return R.string.CITRIX_MAM_FeatureDelimiter;
    }

    public static int CITRIX_MAM_FeatureLastDelimiter() {
        return R.string.CITRIX_MAM_FeatureLastDelimiter;
    }

    /**
     * Each feature name is its own string id. Building a list of several names means resolving
     * each id and joining the results, for example with the delimiter strings above.
     */
    public static int CITRIX_MAM_FeatureSms() {
        return R.string.CITRIX_MAM_FeatureSms;
    }

    public static int CITRIX_MAM_FeatureCamera() {
        return R.string.CITRIX_MAM_FeatureCamera;
    }

    public static int CITRIX_MAM_FeatureNetworkAccess() {
        return R.string.CITRIX_MAM_FeatureNetworkAccess;
    }

    public static int CITRIX_MAM_FeatureLocalhostConnections() {
        return R.string.CITRIX_MAM_FeatureLocalhostConnections;
    }

    public static int CITRIX_MAM_FeatureClipboard() {
        return R.string.CITRIX_MAM_FeatureClipboard;
    }

    public static int CITRIX_MAM_FeatureMicrophone() {
        return R.string.CITRIX_MAM_FeatureMicrophone;
    }

    public static int CITRIX_MAM_FeatureLocation() {
        return R.string.CITRIX_MAM_FeatureLocation;
    }

    public static int CITRIX_MAM_FeatureScreenCapture() {
        return R.string.CITRIX_MAM_FeatureScreenCapture;
    }

    public static int CITRIX_MAM_FeatureSensor() {
        return R.string.CITRIX_MAM_FeatureSensor;
    }

    public static int CITRIX_MAM_FeatureOpenin() {
        return R.string.CITRIX_MAM_FeatureOpenin;
    }

    public static int CITRIX_MAM_FeaturePrinting() {
        return R.string.CITRIX_MAM_FeaturePrinting;
    }

    public static int CITRIX_MAM_FeatureDisableNotifications() {
        return R.string.CITRIX_MAM_FeatureDisableNotifications;
    }

    public static int CITRIX_MAM_FeatureClipboardPaste() {
        return R.string.CITRIX_MAM_FeatureClipboardPaste;
    }

    public static int CITRIX_MAM_FeatureAppRestrictionsTitle() {
        return R.string.CITRIX_MAM_FeatureAppRestrictionsTitle;
    }

    public static int CITRIX_MAM_FeatureAppRestrictionsDialogTitle() {
        return R.string.CITRIX_MAM_FeatureAppRestrictionsDialogTitle;
    }

    public static int CITRIX_MAM_FeatureAppRestrictionsMsg() {
        return R.string.CITRIX_MAM_FeatureAppRestrictionsMsg;
    }

    /**
     * Singular and plural unit words are separate R.string ids, not one R.plurals resource, so
     * Resources.getQuantityString does not apply. The caller picks the id for each count itself,
     * for example CTXDAY for a count of 1 and CTXDAYS for a count of 3.
     */
    public static int CTXDAY() {
        return R.string.CTXDAY;
    }

    public static int CTXDAYS() {
        return R.string.CTXDAYS;
    }

    public static int CTXHOUR() {
        return R.string.CTXHOUR;
    }

    public static int CTXHOURS() {
        return R.string.CTXHOURS;
    }

    public static int CTXMINUTE() {
        return R.string.CTXMINUTE;
    }

    public static int CTXMINUTES() {
        return R.string.CTXMINUTES;
    }

    public static int CTXSECOND() {
        return R.string.CTXSECOND;
    }

    public static int CTXSECONDS() {
        return R.string.CTXSECONDS;
    }

    /**
     * Unlike the other accessors, this returns the launcher icon from R.mipmap and has no
     * resource-name prefix. The platform picks the density variant of a mipmap when the id is
     * loaded, so the same id gives a differently sized bitmap on different screens.
     */
    public static int appIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * Returns a string id like the others. The name describes the text only, and calling this
     * method performs no action on any package.
     */
    public static int CITRIX_MAM_UNINSTALL_APP() {
        return R.string.CITRIX_MAM_UNINSTALL_APP;
    }

    public static int CITRIX_MAM_OPENIN_BLOCKED_NOSOURCE() {
        return R.string.CITRIX_MAM_OPENIN_BLOCKED_NOSOURCE;
    }

    public static int CITRIX_MAM_OPENIN_BLOCKED_BYPOLICY() {
        return R.string.CITRIX_MAM_OPENIN_BLOCKED_BYPOLICY;
    }

    public static int CITRIX_MAM_INSTALLING_APP() {
        return R.string.CITRIX_MAM_INSTALLING_APP;
    }

    /**
     * Returns a dimension resource id, not a size. Resources.getDimensionPixelSize or getDimension
     * converts it to pixels for the current screen density, so one id can give different numbers
     * on different devices; for example, a value of 1dp becomes 3 pixels at a density factor of 3.
     */
    public static int ctx_selection_divider_height() {
        return R.dimen.ctx_selection_divider_height;
    }

    // Intune related items

    public static int CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED() {
        // The plain denial and the denial with never-ask are separate ids. Which one applies
        // depends on how the caller handles the permission result, not on anything in this method.
        return R.string.CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED;
    }

    public static int CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED_WITH_NEVER_ASK() {
        return R.string.CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED_WITH_NEVER_ASK;
    }

    public static int CITRIX_MAM_INTUNE_ENCRYPTION_NOT_SUPPORTED() {
        return R.string.CITRIX_MAM_INTUNE_ENCRYPTION_NOT_SUPPORTED;
    }

    /**
     * Title and message for the same prompt are two ids, resolved independently like the alert
     * pairs above.
     */
    public static int CITRIX_MAM_OPT_IN_TITLE() {
        return R.string.CITRIX_MAM_OPT_IN_TITLE;
    }

    public static int CITRIX_MAM_OPT_IN_MSG() {
        return R.string.CITRIX_MAM_OPT_IN_MSG;
    }

    public static int CITRIX_MAM_INTUNE_FETCH_APP_CONFIG() {
        return R.string.CITRIX_MAM_INTUNE_FETCH_APP_CONFIG;
    }

    public static int CITRIX_MAM_INTUNE_FETCH_APP_CONFIG_FAILED() {
        return R.string.CITRIX_MAM_INTUNE_FETCH_APP_CONFIG_FAILED;
    }

    /**
     * Not-found and not-licensed are separate ids. Telling the two conditions apart is left to the
     * caller, since this method only returns a constant.
     */
    public static int CITRIX_MAM_INTUNE_NOT_FOUND() {
        return R.string.CITRIX_MAM_INTUNE_NOT_FOUND;
    }

    public static int CITRIX_MAM_INTUNE_NOT_LICENSED() {
        return R.string.CITRIX_MAM_INTUNE_NOT_LICENSED;
    }

    public static int CITRIX_MAM_INVALID_APP() {
        return R.string.CITRIX_MAM_INVALID_APP;
    }

    public static int CITRIX_MAM_HELP() {
        return R.string.CITRIX_MAM_HELP;
    }

    /**
     * These three string ids use a different prefix from the rest, but they resolve through
     * R.string in exactly the same way.
     */
    public static int CITRIX_LD_ENABLED() {
        return R.string.CITRIX_LD_ENABLED;
    }

    public static int CITRIX_LD_FEATURE() {
        return R.string.CITRIX_LD_FEATURE;
    }

    public static int CITRIX_LD_DISABLED() {
        return R.string.CITRIX_LD_DISABLED;
    }

    /**
     * Returns an R.xml id, which Resources.getXml opens as an XmlResourceParser. A manifest
     * attribute that refers to the same file does so by name at build time and does not go through
     * this method.
     */
    public static int network_security_config_ctx11() {
        return R.xml.network_security_config_ctx11;
    }
}
