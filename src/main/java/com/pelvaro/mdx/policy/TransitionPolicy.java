/*
 * Reports a transition error whenever the app's subscription state is not SUBSCRIBED, and answers
 * that error by preparing a logon on the LockedAppHelper host. findError reads the state from
 * ManagementPlugin2 and passes the flag to errorFor. handle decodes the error's index with
 * TransitionStatus.fromCode, fills a new LogonReasons with TransitionToManaged and copies the
 * error's extra into optInRequested.
 */
package com.pelvaro.mdx.policy;

import android.content.Context;

import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.LogonReason;

import java.util.List;

public class TransitionPolicy extends PolicyHandler {
  /**
   * Holds the code that codeFor yields for LogonToTransition, computed once per instance.
   */
  public final int logonToTransitionId = codeFor(TransitionStatus.LogonToTransition);
  
  public TransitionPolicy() {
    super(PolicyCategory.TransitionPolicies, TransitionStatus.class);
  }
  
  @Override
  public PolicyError findError(Context context, List<Integer> cfgApplied)
  {
    // A logon for the transition is needed while the app is not yet subscribed
    boolean optInRequested = ManagementPlugin2.getSubscriptionState() != MAMAppInfo.SubscriptionState.SUBSCRIBED;
    return errorFor(TransitionStatus.LogonToTransition, optInRequested);
  }
  
  @Override
  public void handle(PolicyHost host, PolicyError error) {
    LockedAppHelper helper = (LockedAppHelper)host;

    switch (TransitionStatus.fromCode(error.getIndex()))
    {
    case LogonToTransition :
      {
        helper.logonRequest = new LogonReasons();
        helper.logonRequest.onlineReason = LogonReason.TransitionToManaged;
        helper.logonRequest.logonReason = LogonReason.TransitionToManaged;
        helper.optInRequested = (Boolean)error.getExtra();
      }
      break;
    // NoError, InvalidError and any unknown index all reach this branch.
    default :
        error.showUnhandled(helper);
        break;
    }
  }
  
  public static enum TransitionStatus
  {
    NoError,
    LogonToTransition,
    InvalidError;
    
    /**
     * Maps 0, 1 and 2 to the constants in declaration order; any other code, such as 7 or -1,
     * yields InvalidError, so the result is never null.
     */
    public static TransitionStatus fromCode(int code) {
      TransitionStatus status;
      switch (code) {
        case 0:
          status = TransitionStatus.NoError;
          break;
        case 1:
          status = TransitionStatus.LogonToTransition;
          break;
        case 2:
          status = TransitionStatus.InvalidError;
          break;
        default:
          status = TransitionStatus.InvalidError;
      }
      return status;
    }
  }
}
