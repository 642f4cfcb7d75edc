/*
 * Builds the alert for a logon-failure code on a locked app screen. handle casts its host to
 * LockedAppHelper, maps the code to a ManagementPlugin2.LogonFailureErrorCode through the
 * inherited enumForCode, and stores the PolicyAlertDialog in lockState.alertDialog rather than
 * showing it. The buttons are wired to listeners owned by LockedAppHelper, so the choice of
 * listener per case decides what retry, logon, later or quit do.
 */
package com.pelvaro.mdx.policy;

import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

public class LogonFailurePolicyHandler extends PolicyHandler
{
    public LogonFailurePolicyHandler()
    {
        // Registers the category and the enum used by enumForCode to decode codes.
        super(PolicyCategory.LogonFailurePolicies, ManagementPlugin2.LogonFailureErrorCode.class);
    }

    @Override
    public void handle(PolicyHost policyContext, PolicyError error)
    {
        // The host passed in must be a LockedAppHelper; any other PolicyHost fails this cast.
        LockedAppHelper lockState = (LockedAppHelper)policyContext;

        switch ((ManagementPlugin2.LogonFailureErrorCode)enumForCode(error.getCode()))
        {
            case ProfileError:
                String title = String.format(lockState.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_AppRemovedAlertMsg")), MDXDiscovery.getProviderLabel(), MDXDiscovery.getProviderLabel());
                // Services are disabled and app data wiped before the quit dialog is built; the
                // provider label fills both placeholders of the removal message.
                lockState.disableAppServices();
                ManagementHelper.wipeDataIfLocked(lockState.lockedActivity);
                lockState.alertDialog = new PolicyAlertDialog(lockState.lockedActivity,
                                                              title,
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                                                              lockState.quitAppListener,
                                                              0,
                                                              null);
                break;
            case Cancelled:
                // Cancelled and NetworkErrorLogonWarning build the same logon-required dialog,
                // offering logon or exit.
                title = String.format(lockState.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_LogonRequiredAlertMsg")), MDXDiscovery.getProviderLabel());
                lockState.alertDialog = new PolicyAlertDialog(lockState.lockedActivity,
                                                              title,
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonLOGON"),
                                                              lockState.logonWarningListener,
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                                                              lockState.exitListener);
                break;
            case LogonFailed:
                lockState.alertDialog = new PolicyAlertDialog(lockState.lockedActivity,
                                                              RHelper.get_resource("CITRIX_MAM_LogonFailedAlertMsg"),
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonLOGON"),
                                                              lockState.logonWarningListener,
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                                                              lockState.exitListener);
                break;
            case NetworkErrorLogonWarning:
                title = String.format(lockState.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_LogonRequiredAlertMsg")), MDXDiscovery.getProviderLabel());
                lockState.alertDialog = new PolicyAlertDialog(lockState.lockedActivity,
                                                              title,
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonLOGON"),
                                                              lockState.logonWarningListener,
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                                                              lockState.exitListener);
                break;
            case NetworkError:
                // Unlike the logon cases, the retry button here goes to logonFailureListener.
                lockState.alertDialog = new PolicyAlertDialog(lockState.lockedActivity,
                                                              RHelper.get_resource("CITRIX_MAM_NetworkFailureAlertMsg"),
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"),
                                                              lockState.logonFailureListener,
                                                              RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                                                              lockState.exitListener);
                break;
            case LogonWarning:
                long now = System.currentTimeMillis();
                long elapsed = now - ManagementPlugin2.getPoliciesTime();
                // Minutes left of the offline lease since policies were last fetched, rounded up:
                // a remaining span of 29.5 MINUTE_MILLIS truncates to 29 and the +1 gives 30; a
                // span between 0 and -1 units also truncates to 0 and still shows 1, and only a
                // full unit past the limit yields 0.
                int offlineTimeRemaining = (int)((AppPolicyState.getMaxOfflinePeriod() - elapsed) / MINUTE_MILLIS) + 1;
                // While time remains, the dialog warns and allows LATER through upgradeListener;
                // otherwise logon is required and the second button exits.
                if (offlineTimeRemaining > 0)
                {
                    // The arguments are given to getString, which formats them itself, so the
                    // outer String.format receives already finished text.
                    title = String.format(lockState.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_OfflineLeaseWarningAlertMsg"), String.valueOf(offlineTimeRemaining), lockState.lockedActivity.getString(RHelper.get_resource("CTXMINUTES")), MDXDiscovery.getProviderLabel()));
                    lockState.alertDialog = new PolicyAlertDialog(lockState.lockedActivity,
                                                                  title,
                                                                  RHelper.get_resource("CITRIX_MAM_AlertButtonLOGON"),
                                                                  lockState.logonWarningListener,
                                                                  RHelper.get_resource("CITRIX_MAM_AlertButtonLATER"),
                                                                  lockState.upgradeListener);
                }
                else
                {
                    title = String.format(lockState.lockedActivity.getString(RHelper.get_resource("CITRIX_MAM_LogonRequiredAlertMsg")), MDXDiscovery.getProviderLabel());
                    lockState.alertDialog = new PolicyAlertDialog(lockState.lockedActivity,
                                                                  title,
                                                                  RHelper.get_resource("CITRIX_MAM_AlertButtonLOGON"),
                                                                  lockState.logonWarningListener,
                                                                  RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                                                                  lockState.exitListener);
                }
                break;
            default:
                // Codes without a case fall back to the base class display on the locked host.
                error.showUnhandled(lockState);
                break;
        }
    }
}
