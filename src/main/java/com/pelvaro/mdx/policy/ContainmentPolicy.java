/*
 * Checks the device against the containment policies and reacts when one fails. validate reads the
 * policy values from AppPolicyState and runs device checks through SecurityChecks. It gets the
 * network location from ManagementPlugin2 and writes one code per ContainmentError into the shared
 * ErrorCodeStore. When a Wi-Fi-based policy is set, it also checks the location permission. handle
 * is then called with one PolicyError, maps the code back to a ContainmentError, and shows the
 * matching alert through the PolicyHost or asks for location permission, whose result
 * permissionResultListener records in the store. Every handle call ends by removing all
 * containment codes from ErrorCodeStore.
 */
package com.pelvaro.mdx.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.MAM.Android.ManagedApp.SecurityChecks;
import com.pelvaro.MAM.Android.ManagedApp.SecurityChecks.CheckResult;
import com.pelvaro.mdx.policy.PolicyHost.PermissionCallback;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

import java.util.Set;

public class ContainmentPolicy extends PolicyHandler
{
    /**
     * Each constant maps to an integer code through the inherited codeFor, and handle maps codes
     * back with enumForCode. NoError and InvalidError get no code field below and have no case in
     * handle, so they reach its default branch.
     */
    public enum ContainmentError
    {
        NoError,
        Rooted,
        NotEncrypted,
        EncryptionNotSupportedHoneycomb,
        PermissionRequestDenied,
        PermissionRequestDeniedWithNeverAsk,
        LocationPermissionRequired,
        WifiRequired,
        InternalRequired,
        UnauthorizedWifi,
        WifiNotWhiteListed,
        NoPassword,
        PasswordNotSupportedJellybean,
        NoPattern,
        InvalidError
    }

    /**
     * The codes are computed once per instance. validate, the permission callback and the click
     * listeners use these fields to set, add and remove entries in ErrorCodeStore.
     */
    public final int rootedError = codeFor(ContainmentError.Rooted);
    public final int notEncryptedError = codeFor(ContainmentError.NotEncrypted);
    public final int encryptionUnsupportedError = codeFor(ContainmentError.EncryptionNotSupportedHoneycomb);
    public final int locationPermissionError = codeFor(ContainmentError.LocationPermissionRequired);
    public final int wifiRequiredError = codeFor(ContainmentError.WifiRequired);
    public final int internalRequiredError = codeFor(ContainmentError.InternalRequired);
    public final int unauthorizedWifiError = codeFor(ContainmentError.UnauthorizedWifi);
    public final int wifiNotWhiteListedError = codeFor(ContainmentError.WifiNotWhiteListed);
    public final int noPasswordError = codeFor(ContainmentError.NoPassword);
    public final int passwordNotSupportedError = codeFor(ContainmentError.PasswordNotSupportedJellybean);
    public final int noPatternError = codeFor(ContainmentError.NoPattern);
    public final int permissionDeniedError = codeFor(ContainmentError.PermissionRequestDenied);
    public final int permissionDeniedNeverAskError = codeFor(ContainmentError.PermissionRequestDeniedWithNeverAsk);

    /**
     * Takes the result of the request made in handle's LocationPermissionRequired branch, matched
     * by request code 1001 (results for other codes are ignored). A grant is only logged. A
     * denial, or an empty result array from a cancelled request, adds permissionDeniedError if a
     * rationale may still be shown and permissionDeniedNeverAskError if not. On a later handle
     * pass that chooses between the Retry alert and the Go to settings alert.
     */
    private PermissionCallback permissionResultListener = new PermissionCallback() {
        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == 1001) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LoggingPlugin2.getPlugin().Info("MDX-PolicyManager","Obtained Location related permissions.");
                } else {
                    LoggingPlugin2.getPlugin().Critical("MDX-PolicyManager","Failed to get location permissions to get Wifi SSID.");
                    ErrorCodeStore.add(shouldShowLocationRationale(activity) ? permissionDeniedError : permissionDeniedNeverAskError);
                }
            }
        }
    };

    public ContainmentPolicy() {
        super(PolicyCategory.ContainmentPolicies, ContainmentError.class);
    }

    /**
     * Below API 23 there are no runtime permissions, so it returns true and a denial counts as
     * retryable. From API 23 on it asks the activity, which returns false after the user has
     * chosen not to be asked again. That false selects the never-ask code in
     * permissionResultListener.
     */
    private boolean shouldShowLocationRationale(Activity activity) {
        boolean show = true;
        if(Build.VERSION.SDK_INT >= 23) {
            show = activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return show;
    }

    /**
     * Finds the display label of the permission group that ACCESS_COARSE_LOCATION belongs to, for
     * use as the second format argument in the two permission-denied messages. If the package
     * manager throws NameNotFoundException, the error is logged and the initial value is returned.
     */
    private String getLocationGroupLabel(Activity activity) {
        String permissionGroupName = "";
        PackageManager pm = activity.getPackageManager();
        try {
            PermissionInfo info = pm.getPermissionInfo(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.GET_META_DATA);
            PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(info.group, PackageManager.GET_META_DATA);
            CharSequence seq = groupInfo.loadLabel(pm);
            permissionGroupName = seq.toString();
        } catch (PackageManager.NameNotFoundException e) {
            String msg = "Failed to get permission group name for " + Manifest.permission.ACCESS_COARSE_LOCATION;
            LoggingPlugin2.getPlugin().Error("MDX-PolicyManager",msg, e);
        }
        return permissionGroupName;
    }

    @Override
    public void validate(Context ctx) {
        boolean wifiOnly = AppPolicyState.getBoolean("WifiOnly");
        boolean requireInt = AppPolicyState.getBoolean("RequireInternalNetwork");
        String intWifi = AppPolicyState.getString("InternalWifiNetworks");
        boolean reqEnc = AppPolicyState.getBoolean("RequireDeviceEncryption");
        boolean blockRooted = AppPolicyState.getBoolean("BlockRootedDevices");
        String reqLock = AppPolicyState.getString("RequireDeviceLock");

        // Both checks return a CheckResult. FAIL and CAN_NOT_CHECK set different codes below, so a
        // device that cannot be checked gets a quit-only message instead of a link to settings.
        CheckResult enc = SecurityChecks.checkEncryption(ctx);
        CheckResult lock = SecurityChecks.checkKeyguard(ctx);
        String ANY_NETWORK = ManagementPlugin2.VALUE_NETWORK_OUTSIDE;
        // True only if an internal Wi-Fi list is set, the management plugin reports the outside
        // location, and the current SSID is not in that list. With an empty list the && stops at
        // the first test, so the other two checks never run and the value is false.
        Boolean isOnOutsideNetwork =
                !TextUtils.isEmpty(intWifi) && ANY_NETWORK.equals(ManagementPlugin2.getNetworkLocation()) &&
                        !SecurityChecks.isSsidInList(ctx, intWifi);

        String wifiWhitelist = AppPolicyState.getString("AllowedWifiNetworks");

        // At most one of the two flags becomes true. When both stay false, the three lock-related
        // codes at the end of the block below are written as false.
        String deviceLockPref = reqLock;
        boolean checkDeviceLock_PinPasscode = false;
        boolean checkDeviceLock_Pattern = false;
        if("PinOrPasscode".equals(deviceLockPref)) {
            checkDeviceLock_PinPasscode = true; //Pin or passcode is chosen
        } else if("PatternScreenLock".equals(deviceLockPref)) {
            checkDeviceLock_Pattern = true;
        }
        // else it is null or "None" or other value, don't check for a passcode 
        ErrorCodeStore.set(rootedError,blockRooted && SecurityChecks.isRooted());
        // Each code is written with its current condition as the flag, in place of a conditional
        // add. A check that is off, such as reqEnc false, passes false for both encryption codes.
        ErrorCodeStore.set(notEncryptedError, reqEnc && (enc == CheckResult.FAIL));
        ErrorCodeStore.set(encryptionUnsupportedError, reqEnc && (enc == CheckResult.CAN_NOT_CHECK));
        ErrorCodeStore.set(wifiRequiredError, wifiOnly && !SecurityChecks.isWifiConnected(ctx));
        // The check passes only when the reported location equals the inside value. If it is
        // outside, or any other value, and requireInt is true, the code is flagged.
        ErrorCodeStore.set(internalRequiredError, requireInt && !ManagementPlugin2.VALUE_NETWORK_INSIDE.equals(ManagementPlugin2.getNetworkLocation()));
        ErrorCodeStore.set(unauthorizedWifiError, isOnOutsideNetwork);
        // No boolean policy gates this check. The raw AllowedWifiNetworks string goes straight to
        // isWifiAllowed, which decides how an empty or missing list is treated.
        ErrorCodeStore.set(wifiNotWhiteListedError, !SecurityChecks.isWifiAllowed(ctx, wifiWhitelist));
        // The PIN/passcode option uses the keyguard CheckResult and so has an unsupported-check
        // variant. The pattern option below uses isPasscodeEnabled and has only one code.
        ErrorCodeStore.set(noPasswordError, checkDeviceLock_PinPasscode && (lock == CheckResult.FAIL));
        ErrorCodeStore.set(passwordNotSupportedError, checkDeviceLock_PinPasscode && (lock == CheckResult.CAN_NOT_CHECK));
        ErrorCodeStore.set(noPatternError,    checkDeviceLock_Pattern && !SecurityChecks.isPasscodeEnabled(ctx));

        // Reading the SSID needs location permission, as the failure log in
        // permissionResultListener notes. So the permission is checked only when Wi-Fi-only, an
        // allowed list or an internal list is set. Otherwise locationPermissionError is not
        // written during this call.
        if (wifiOnly || !TextUtils.isEmpty(wifiWhitelist) || !TextUtils.isEmpty(intWifi)) {
            updateLocationWarning(ctx);
        }
    }

    private void updateLocationWarning(Context ctx) {
        // Only above API 26 is a missing permission flagged. On API 26 and below this method
        // leaves locationPermissionError untouched.
        if (android.os.Build.VERSION.SDK_INT > 26) {
            // Enable the warning if the location permission is not granted
            ErrorCodeStore.set(locationPermissionError, checkLocationPermission(ctx) != PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so PERMISSION_GRANTED is returned
     * directly. From API 23 on, the runtime state of ACCESS_COARSE_LOCATION is returned.
     */
    private int checkLocationPermission(Context ctx) {
        int permResult = PackageManager.PERMISSION_GRANTED;
        if(android.os.Build.VERSION.SDK_INT >= 23) {
            permResult = ctx.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return permResult;
    }

    /**
     * Handles a single code per call. It builds the three listeners, dispatches on the enum and
     * finally removes every containment code, so each code is shown once per validation pass.
     */
    @Override
    public void handle(final PolicyHost host, PolicyError e) {

        // Quit action, used by most alerts below: it finishes the host activity.
        DialogInterface.OnClickListener cf = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                host.finishActivity();
            }
        };

        // Retry after a plain denial removes permissionDeniedError and lets the host proceed. A
        // later validate can then flag locationPermissionError again, which leads back to the
        // permission request.
        DialogInterface.OnClickListener retryClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ErrorCodeStore.remove(permissionDeniedError);
                host.proceed();
            }
        };

        // After a permanent denial the permission can only be changed in system settings. So this
        // opens the app details screen, addressed by a package: URI built from the host activity's
        // package name, after removing the never-ask code.
        DialogInterface.OnClickListener goToSettingsClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ErrorCodeStore.remove(permissionDeniedNeverAskError);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Activity activity = host.getActivity();
                Uri parts = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(parts);
                activity.startActivity(intent);
            }
        };
        Activity activity = host.getActivity();
        // Converts the integer code back to a ContainmentError. Constants without a case here fall
        // to showUnhandled.
        switch ((ContainmentError)enumForCode(e.getCode())) {
            case Rooted:
                // A rooted device gets no remedy, only Quit. 0 and null go in the positions the
                // two-button alerts use for a second button's text and listener.
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_RootedDeviceAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf, 0, null));
                break;
            case NotEncrypted:
                // The Settings button opens the security settings screen through a listener the
                // host builds from the Intent, and Quit finishes the activity.
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_EncryptionRequiredAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
                        host.createClickListener(new Intent(Settings.ACTION_SECURITY_SETTINGS)),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            case WifiRequired:
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_WifiRequiredAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
                        host.createClickListener(new Intent(Settings.ACTION_WIFI_SETTINGS)),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            case InternalRequired:
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_InternalWifiRequiredAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
                        host.createClickListener(new Intent(Settings.ACTION_WIFI_SETTINGS)),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            case UnauthorizedWifi:
                // Each configured internal SSID is added on its own line after the resource
                // message. For example, entries A and B give the message followed by "\nA\nB", and
                // a null list leaves only the message.
                String [] whiteListedWifiArray = AppPolicyState.getList("InternalWifiNetworks", ",");
                StringBuffer sbwhitelist = new StringBuffer("");
                if (whiteListedWifiArray != null) {
                    for (String string : whiteListedWifiArray) {
                        sbwhitelist.append("\n").append(string);
                    }
                }
                String msg = host.getActivity().getString(RHelper.get_resource("CITRIX_MAM_InternalWifiRequiredAlertMsg")) + new String(sbwhitelist);
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        msg,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
                        host.createClickListener(new Intent(Settings.ACTION_WIFI_SETTINGS)),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            case NoPassword:
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_PasswordRequiredAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
                        host.createClickListener(new Intent(Settings.ACTION_SECURITY_SETTINGS)),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            case NoPattern:
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_PatternRequiredAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
                        host.createClickListener(new Intent(Settings.ACTION_SECURITY_SETTINGS)),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            case EncryptionNotSupportedHoneycomb:
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_PolicyCheckFailedHoneyCombAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf, 0, null));
                break;
            case WifiNotWhiteListed:
                // The allowed list is parsed by SecurityChecks, and empty entries are skipped so
                // that no blank lines appear in the message.
                Set<String> allowedWifiArray = SecurityChecks.parseSsidWhitelist(AppPolicyState.getString("AllowedWifiNetworks"));
                StringBuffer sballowedWifi = new StringBuffer("");
                if (allowedWifiArray != null) {
                    for (String string : allowedWifiArray) {
                        if(!TextUtils.isEmpty(string)) {
                            sballowedWifi.append("\n").append(string);
                        }
                    }
                }
                // Retry removes only this code and proceeds. This alert offers Settings and Retry
                // with no Quit button, unlike the other network alerts.
                DialogInterface.OnClickListener wifiRetryClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ErrorCodeStore.remove(wifiNotWhiteListedError);
                        host.proceed();
                    }
                };
                String wifiMsg = host.getActivity().getString(RHelper.get_resource("CITRIX_MAM_AllowedWifiRequiredAlertMsg")) + new String(sballowedWifi);
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        wifiMsg,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
                        host.createClickListener(new Intent(Settings.ACTION_WIFI_SETTINGS)),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"),
                        wifiRetryClickListener));
                break;
            case PermissionRequestDenied: {
                String resource = "CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED";
                // The resource text is a format string filled with the app label and then the
                // location permission group label.
                String formatted = String.format(activity.getResources().getString(RHelper.get_resource(resource)),
                        AppPolicyState.getAppLabel(activity), getLocationGroupLabel(activity));
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                      formatted ,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"),
                        retryClickListener,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            }
            case PermissionRequestDeniedWithNeverAsk: {
                String resource = "CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED_WITH_NEVER_ASK";
                // Same two format arguments as the plain denial, but the first button opens the
                // app settings page instead of retrying.
                String formatted = String.format(activity.getResources().getString(RHelper.get_resource(resource)),
                        AppPolicyState.getAppLabel(activity), getLocationGroupLabel(activity));
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        formatted,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonGOTOSETTINGS"),
                        goToSettingsClickListener,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf));
                break;
            }
            case PasswordNotSupportedJellybean:
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_PolicyCheckFailedJellyBeanAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf, 0, null));
                break;
            case LocationPermissionRequired: {
                // An earlier never-ask code is removed before the host asks for
                // ACCESS_COARSE_LOCATION again. The outcome comes through
                // permissionResultListener, matched by the same request code 1001.
                ErrorCodeStore.remove(permissionDeniedNeverAskError);
                host.requestPermission(1001, Manifest.permission.ACCESS_COARSE_LOCATION, permissionResultListener);
                break;
            }
            default:
                // Unmapped constants, NoError and InvalidError included, are handed to the
                // PolicyError's own fallback.
                e.showUnhandled(host);
                break;
        }

        // we want to clear containment errors
        ErrorCodeStore.removeAll(getErrorCodes());
    }
}
