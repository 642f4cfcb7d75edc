/*
 * Reacts to device and app state codes from ManagementPlugin2: a device check, a wiped or locked
 * device, and an app that is invalid, unsubscribed, disabled or has its services disabled. Unlike
 * the other handlers it does not call host.showAlert. It casts the host to LockedAppHelper and
 * writes to its fields. It either assigns asyncTask, with asyncTaskCode holding the progress
 * message resource, to run a version check, or assigns alertDialog with the matching message and
 * buttons. It has no validate method of its own.
 */
package com.pelvaro.mdx.policy;

import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.DeviceAppStateErrorCode;

public class DeviceAppStatePolicy extends PolicyHandler
{
    public DeviceAppStatePolicy() {
        super(PolicyCategory.DeviceAppStatePolicies,DeviceAppStateErrorCode.class);
    }

    @Override
    public void handle(PolicyHost host, PolicyError e) {
        // Every host given to this handler must be a LockedAppHelper, because the cast throws
        // ClassCastException for any other PolicyHost.
        LockedAppHelper activity = (LockedAppHelper) host;
        switch ((DeviceAppStateErrorCode)enumForCode(e.getCode())) {
            // Starts a fresh device and app state check and removes the device-check code, so the
            // same code is not handled again on the next pass.
            case DeviceCheck:
                activity.asyncTaskCode = RHelper.get_resource("CITRIX_MAM_CHECKING_DEVICE_AND_APP_STATE");
                activity.asyncTask = ManagementHelper.createVersionCheckTask(activity.lockedActivity, activity.messageHandler);
                ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_DEVICE_CHECK);
                break;
            case DeviceWiped:
                // When the flag is set, the first wipe report starts a re-check instead of an
                // alert and clears the flag. A later report, while the flag is still false, builds
                // the Quit-only lock alert.
                if (activity.progressFromBackground)
                {
                    activity.progressFromBackground = false;
                    activity.asyncTaskCode = RHelper.get_resource("CITRIX_MAM_CHECKING_DEVICE_AND_APP_STATE");
                    activity.asyncTask = ManagementHelper.createVersionCheckTask(activity.lockedActivity, activity.messageHandler);
                }
                else
                {
                    activity.alertDialog = new PolicyAlertDialog(activity.lockedActivity,
                            activity.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_GlobalLockAlertMsg")),
                            RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                            activity.exitListener, 0, null);
                }
                break;
            case DeviceLocked:
                // Same background re-check as for a wipe, but this alert has a Check button wired
                // to deviceCheckListener besides Quit.
                if (activity.progressFromBackground)
                {
                    activity.progressFromBackground = false;
                    activity.asyncTaskCode = RHelper.get_resource("CITRIX_MAM_CHECKING_DEVICE_AND_APP_STATE");
                    activity.asyncTask = ManagementHelper.createVersionCheckTask(activity.lockedActivity, activity.messageHandler);
                }
                else
                {
                    activity.alertDialog = new PolicyAlertDialog(activity.lockedActivity,
                            activity.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_GlobalLockAlertMsg")),
                            RHelper.get_resource("CITRIX_MAM_AlertButtonCHECK"),
                            activity.deviceCheckListener,
                            RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                            activity.exitListener);
                }
                break;
            case AppInvalid:
                String msgAppInvalid;
                // A shared device gets only the entitlement-removed message. Otherwise the removal
                // message takes the provider label for both format arguments, and wipeDataIfLocked
                // runs before the Quit alert is built.
                if (ManagementPlugin2.getIsSharedDevice())
                {
                    msgAppInvalid = String.format(activity.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_AppEntitlementRemovedAlertMsg")), MDXDiscovery.getProviderLabel());

                }
                else
                {
                    msgAppInvalid = String.format(activity.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_AppRemovedAlertMsg")), MDXDiscovery.getProviderLabel(), MDXDiscovery.getProviderLabel());
                    ManagementHelper.wipeDataIfLocked(activity.lockedActivity);
                }
                activity.alertDialog = new PolicyAlertDialog(activity.lockedActivity,
                        msgAppInvalid, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), activity.quitAppListener,
                        0, null);
                break;
            case AppNotSubscribed:
                // Reuses the msgAppInvalid variable declared in the previous case, since all cases
                // of a switch share one scope. App services are disabled only on devices that are
                // not shared, and Quit uses exitListener here instead of quitAppListener.
                msgAppInvalid = String.format(activity.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_AppEntitlementRemovedAlertMsg")), MDXDiscovery.getProviderLabel());
                if (!ManagementPlugin2.getIsSharedDevice())
                    activity.disableAppServices();
                
                activity.alertDialog = new PolicyAlertDialog(activity.lockedActivity,
                        msgAppInvalid, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), activity.exitListener,
                        0, null);
                break;
            case AppDisabled:
                // Follows the same pattern as DeviceLocked: a re-check the first time after
                // returning from the background, and otherwise the disabled-app alert with Check
                // and Quit.
                if (activity.progressFromBackground)
                {
                    activity.progressFromBackground = false;
                    activity.asyncTaskCode = RHelper.get_resource("CITRIX_MAM_CHECKING_DEVICE_AND_APP_STATE");
                    activity.asyncTask = ManagementHelper.createVersionCheckTask(activity.lockedActivity, activity.messageHandler);
                }
                else
                {
                    activity.alertDialog = new PolicyAlertDialog(activity.lockedActivity,
                            activity.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_APP_DISABLED")),
                            RHelper.get_resource("CITRIX_MAM_AlertButtonCHECK"),
                            activity.deviceCheckListener,
                            RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                            activity.exitListener);
                }
                break;
            case AppSvcsDisabled:
                // The services-disabled alert offers only Exit and never starts a re-check.
                activity.alertDialog = new PolicyAlertDialog(activity.lockedActivity,
                        activity.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_APP_SVCS_DISABLED")),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonEXIT"), activity.exitListener, 0, null);
                break;
            default:
                e.showUnhandled(activity);
                break;
        }
    }
}
