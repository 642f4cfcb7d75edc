/*
 * Tracks an app upgrade against a grace period and turns the upgrade error codes into alert
 * dialogs. validate compares the time since ManagementPlugin2 reported the upgrade with
 * AppPolicyState's grace period, and once it has run out it leaves only
 * ERROR_CODE_UPGRADE_REQUIRED in ErrorCodeStore. handle recomputes the remaining time in whole
 * minutes and builds the dialog for the matching UpgradeErrorCode. formatDuration and
 * describeRemaining turn those minutes into an amount and a localized unit.
 */
package com.pelvaro.mdx.policy;

import static com.pelvaro.MAM.Android.ManagedApp.RHelper.get_resource;

import android.content.Context;

import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.UpgradeErrorCode;

import java.util.concurrent.TimeUnit;

public class UpgradePolicy extends PolicyHandler {

	public UpgradePolicy() {
		super(PolicyCategory.UpgradePolicies, UpgradeErrorCode.class);
	}
	
	@Override
	public void validate(Context context) {
	    long upgradeConfigTime = ManagementPlugin2.getUpgradeAvailableTime();
	    if (upgradeConfigTime > 0L)
	    {
	      // Example: with a grace period of 86,400,000 ms and an upgrade seen 25 hours ago,
	      // elapsed is 90,000,000 ms, which meets the grace period and flips the stored codes.
	      long elapsedMillis = System.currentTimeMillis() - upgradeConfigTime;
	      long gracePeriod = AppPolicyState.getUpgradeGracePeriod();
	      // Once the grace period has run out, only the "upgrade required" error remains
	      if (gracePeriod <= elapsedMillis)
	      {
	        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_UPGRADE_REQUIRED);
	        
	        ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_UPGRADE_AVAILABLE);
	        ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_UPGRADE_WARNING);
	      }
	    }
	  }
	
	@Override
	public void handle(PolicyHost host, PolicyError error) {
		LockedAppHelper helper = (LockedAppHelper) host;
		
		long configTime = ManagementPlugin2.getUpgradeAvailableTime();
	    long elapsedMillis = System.currentTimeMillis() - configTime;
	    long gracePeriod = AppPolicyState.getUpgradeGracePeriod();
	    long remainingMillis = gracePeriod - elapsedMillis;
	    
	    // toMinutes truncates, so adding one counts a partial minute as whole: 90,000 ms left
	    // gives 2 minutes, 30,000 ms gives 1, and an overdue -30,000 ms also gives 1.
	    int remainingMinutes = (int)TimeUnit.MILLISECONDS.toMinutes(remainingMillis) + 1;
		
		switch ((UpgradeErrorCode) enumForCode(error.getCode())) {
		case UpgradeRequired:
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, 
					get_resource("CITRIX_MAM_AppUpdateGracePeriodExpiredAlertMsg"),
					get_resource("CITRIX_MAM_AlertButtonUPDATENOW"), helper.retryLogonListener,
					get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener); 
			// The code is removed once its dialog is built; validate adds it again on a later run
			// while the grace period stays expired.
			ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_UPGRADE_REQUIRED);
			break;
		case UpgradeAvailable:
        	String templateMsg = helper.lockedActivity.getString(get_resource("CITRIX_MAM_AppUpdateDeferAlertMsg"));
        	// Amount and unit are joined into one string for a single placeholder, whereas the
        	// warning text below takes them as two separate format arguments.
        	String timeLeft = describeRemaining(helper.lockedActivity, remainingMinutes);
        	String msg = String.format(templateMsg, timeLeft);
          	helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, msg,
					get_resource("CITRIX_MAM_AlertButtonUPDATENOW"), helper.retryLogonListener,
              		get_resource("CITRIX_MAM_AlertButtonLATER"), helper.upgradeListener);
          	break;
        case UpgradeWarning:
        	UpgradeDuration duration = formatDuration(helper.lockedActivity, remainingMinutes);
        	final String templateString = helper.lockedActivity.getString(get_resource("CITRIX_MAM_AppUpdateGracePeriodWarningAlertMsg"));
        	final String s = String.format(templateString, duration.amount, duration.unit);
          	helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, s,
					get_resource("CITRIX_MAM_AlertButtonUPDATENOW"), helper.retryLogonListener,
              		get_resource("CITRIX_MAM_AlertButtonLATER"), helper.upgradeListener);
          	break;
        case UpgradeInProgress:
        	templateMsg = helper.lockedActivity.getString(get_resource("CITRIX_MAM_UPGRADING_MSG"));
        	msg = String.format(templateMsg, AppPolicyState.getAppLabel(helper.lockedActivity));
            // Zero and null stand in for a second button's label and listener, so quit is the only
            // choice offered.
            helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, msg,
            		get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener, 0, null);
			break;
		default:
			error.showUnhandled(helper);
			break;
		}
	}

	public class UpgradeDuration {
		public String amount;
		public String unit;
	}
	
	// Picks days, hours or minutes as the unit, depending on how long is left
	public UpgradeDuration formatDuration(Context context, int minutes) {	
		UpgradeDuration ud = new UpgradeDuration();
		long minutesPerDay = TimeUnit.DAYS.toMinutes(1);
		long minutesPerHour = TimeUnit.HOURS.toMinutes(1);
		// Thresholds are inclusive: exactly 1440 minutes is 1.0 day and is shown as 24 hours, and
		// exactly 60 minutes is shown as 60 minutes.
		double days = minutes / (double)minutesPerDay;
		
		if (days <= 1) {
			double hours = minutes / (double)minutesPerHour;
			if (hours <= 1) {
				if (minutes > 1) { 
					ud.amount = String.format("%d", minutes);
					ud.unit = context.getString(get_resource("CTXMINUTES"));
				} else {
					// Any count of one or less, including zero or a negative value, is shown as 1
					// in the singular unit.
					ud.amount = String.format("%d", 1);
					ud.unit = context.getString(get_resource("CTXMINUTE"));
				}
			} else {
				// Math.round rounds halves up, so 90 minutes shows as 2 hours and 61 minutes as 1
				// with the plural hours unit.
				ud.amount = String.format("%d", (long)Math.round(hours));
				ud.unit = context.getString(get_resource("CTXHOURS"));
			}
		} else {
			// Only counts above 1440 minutes reach here; 1441 minutes rounds to 1 with the plural
			// days unit, and 2160 minutes to 2.
			ud.amount = String.format("%d", (long)Math.round(days));
			ud.unit = context.getString(get_resource("CTXDAYS"));
		}
		return ud;
	}
	
	public String describeRemaining(Context context, int minutes) {
  		UpgradeDuration d = formatDuration(context, minutes);
  		return d.amount + " " + d.unit;
  	}
}
