/*
 * Policy handler for activation. validate records error codes in ErrorCodeStore from the opt-in
 * profile id, a saved enumeration flag and the unlock state. handle later turns the
 * unlock-required code into an intent for the unlock screen, picking the tablet variant from a
 * resource flag. Any other activation error goes to the error's own unhandled display.
 */
package com.pelvaro.mdx.activation;

import android.content.Context;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.plugins.ActivationPlugin.ActivationError;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.PolicyHost;
import com.pelvaro.mdx.state.ErrorCodeStore;

public class ActivationPolicy extends PolicyHandler {

    public ActivationPolicy() {
        super(PolicyCategory.ActivationPolicies, ActivationError.class);
    }

    @Override
    public void validate(Context context) {
        int ppid = ManagementPlugin2.getOptInProfileID();

        // Only applies when the missing-app code is absent and the logon-to-refresh code is
        // already stored; it is added again only if the AppResourceEnumerated preference is false.
        if (!ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_WORX_HOME_IS_MISSING)
                && ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_LOGON_TO_REFRESH_RESOURCE)) {
            boolean enumerated = com.pelvaro.MAM.Android.ManagedApp.MdxPreferences.getBoolean2(context, "AppResourceEnumerated", false);
            if (!enumerated) {
                ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_TO_REFRESH_RESOURCE);
            }
        }

        // The branches are ordered: a profile id of -1, without the missing-app code, records
        // not-subscribed and skips the unlock check entirely. The unlock-required code is set only
        // when that branch is not taken and LicenseManager reports locked.
        if (!ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_WORX_HOME_IS_MISSING) && ppid == -1) {
            ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_APP_NOT_SUBSCRIBED);
        } else if (!LicenseManager.isUnlocked(context)) {
            // The second argument comes from isNotMailApp, so it depends on the running package
            // name.
            ErrorCodeStore.set(ActivationPlugin.ERROR_CODE_UNLOCK_REQUIRED, LicenseManager.isNotMailApp());
        } else {
            if (ppid != -1) {
                com.pelvaro.mdx.plugins.LoggingPlugin2.getPlugin().Warning("MDX-PolicyManager", "optInProfileId = " + ppid);
            }
        }
    }

    @Override
    public void handle(PolicyHost host, PolicyError error) {
        // The numeric code is mapped back to an ActivationError constant through the enum class
        // passed to the superclass constructor.
        ActivationError errorCode = (ActivationError) this.enumForCode(error.getCode());
        switch (errorCode) {
            case UnlockRequired:
                boolean isTablet = host.getActivity().getResources().getBoolean(RHelper.get_resource("ctxmam_isTablet"));
                if (isTablet)
                    host.setIntent(ActivateActivityTablet.createTabletIntent(host.getActivity()));
                else
                    host.setIntent(ActivateActivity.createIntent(host.getActivity()));
                break;
            default:
                error.showUnhandled(host);
                break;
        }
    }
}
