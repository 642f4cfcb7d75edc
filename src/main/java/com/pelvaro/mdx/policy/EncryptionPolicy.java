/*
 * Flags encryption key failures and shows an alert for each EncryptionError code. validate only
 * adds the failed-keys code when EncryptionPlugin2 reports a key failure and does not remove it in
 * this class. handle builds three host actions, finish, restart and reload, and picks the alert
 * from the enum that enumForCode returns for the code. Unlike the containment handler, it removes
 * no codes from ErrorCodeStore.
 */
package com.pelvaro.mdx.policy;

import android.content.Context;
import android.content.DialogInterface;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.EncryptionPlugin2.EncryptionError;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

public class EncryptionPolicy extends PolicyHandler
{

    public EncryptionPolicy() {
        super(PolicyCategory.EncryptionPolicies, EncryptionError.class);
    }

    @Override
    public void validate(Context appContext) {
        if (EncryptionPlugin2.getEncryptionKeyFailure())
        {
            ErrorCodeStore.add(EncryptionPlugin2.ERROR_CODE_FAILED_TO_GET_ENCRYPTION_KEYS);
        }
    }

    @Override
    public void handle(final PolicyHost host, PolicyError e) {

        // cf finishes the activity, acf restarts it and reload_cf asks the host to reload. Each
        // alert below uses one or two of them.
        DialogInterface.OnClickListener cf = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                host.finishActivity();
            }
        };
        DialogInterface.OnClickListener acf = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                host.restartActivity();
            }
        };
        DialogInterface.OnClickListener reload_cf = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                host.reload();
            }
        };
        // Codes with no case here, or ones enumForCode cannot map to one of these constants, reach
        // showUnhandled.
        switch ((EncryptionError) enumForCode(e.getCode()))
        {
            case UnsupportedPolicyChange:
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_EncryptionChangedErrorMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        cf, 0, null));
                break;
            case EncryptionInitFailed:
                // A positive upgrade-available time turns an init failure into the update message,
                // whose Update Now button restarts the activity. At zero or below, only the
                // init-failure message with Quit is shown.
                if (ManagementPlugin2.getUpgradeAvailableTime() > 0)
                {
                    host.showAlert(new PolicyAlertDialog(host.getActivity(),
                            RHelper.get_resource("CITRIX_MAM_AppUpdateGracePeriodExpiredAlertMsg"),
                            RHelper.get_resource("CITRIX_MAM_AlertButtonUPDATENOW"),
                            acf, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), cf));
                }
                else
                {
                    host.showAlert(new PolicyAlertDialog(host.getActivity(),
                            RHelper.get_resource("CITRIX_MAM_EncryptionInitFailedErrorMsg"),
                            RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                            cf, 0, null));
                }
                break;
            case FailedToGetKeys:
                // Dismisses the dialog and then ends the whole app process through
                // ProcessStateManager, instead of finishing only the activity as cf does.
                DialogInterface.OnClickListener mCF = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ProcessStateManager.killApp(host.getActivity());
                    }
                };
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_FAILED_TO_GET_ENCRYPTION_KEYS"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        mCF, 0, null));
                break;
            case FeatureChangeRequiringRestart:
                // A feature change that needs a restart offers a single OK button that calls
                // host.reload.
                host.showAlert(new PolicyAlertDialog(host.getActivity(),
                        RHelper.get_resource("CITRIX_MAM_RESTART_APP_FEATURE_MSG"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonOK"),
                        reload_cf, 0, null));
                break;
            default:
                e.showUnhandled(host);
                break;
        }
    }

}
