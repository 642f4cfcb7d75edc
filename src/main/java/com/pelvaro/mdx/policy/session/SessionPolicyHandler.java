package com.pelvaro.mdx.policy.session;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.SessionErrorCode;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.PolicyHost;

/**
 * Handles session errors: a required online session is checked with the agent in the background.
 */
public class SessionPolicyHandler extends PolicyHandler {
    public SessionPolicyHandler() {
        super(PolicyCategory.SessionPolicies, SessionErrorCode.class);
    }

    @Override
    public void handle(PolicyHost host, PolicyError error) {
        switch ((SessionErrorCode) enumForCode(error.getCode())) {
            case OnlineSessionRequired:
                host.startTask(ManagementPlugin2.getPlugin().getSessionCheckAsyncTask(host.getActivity(), host.getHandler()),
                        RHelper.get_resource("CITRIX_MAM_CHECKING_SESSION_STATE"));
                break;
            default:
                error.showUnhandled(host);
                break;
        }
    }
}
