/*
 * Turns each error code in the WorxHomePolicies category into an alert dialog on the
 * LockedAppHelper host, wiring its buttons to the helper's listeners. Some cases only set
 * helper.alertDialog, while others also change state first, such as disabling app services or
 * marking the app Managed, or remove their code from ErrorCodeStore after the dialog is built.
 * createInstallAlert serves the missing and upgrade-required cases, offering an install button
 * only when the store intent from MDXProviderClient resolves on the device.
 */
package com.pelvaro.mdx.policy;

import static com.pelvaro.MAM.Android.ManagedApp.RHelper.get_resource;

import android.content.Intent;
import android.provider.Settings;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.lib.MDXProviderClient;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.ManagementState;
import com.pelvaro.mdx.plugins.ManagementPlugin2.WorxHomeErrorCode;

public class WorxHomePolicy extends PolicyHandler {
	
	public WorxHomePolicy() {
		super(PolicyCategory.WorxHomePolicies, WorxHomeErrorCode.class);
	}
	
	@Override
	public void handle(PolicyHost host, PolicyError error) {
		LockedAppHelper helper = (LockedAppHelper)host;
		
		switch ((WorxHomeErrorCode) enumForCode(error.getCode())) {
		case DataIsWiped :
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity,
					get_resource("CITRIX_MAM_DeviceDataHasBeenWipedAlertMsg"),
		            get_resource("CITRIX_MAM_AlertButtonOK"), helper.dataWipedListener,
		            get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener);
			break;
		case WorxHomeIsMissing :
			// Services are disabled before the dialog is built, unlike the upgrade-required case,
			// which only shows the alert.
			helper.disableAppServices();
            helper.alertDialog = createInstallAlert(helper,
            					get_resource("CITRIX_MAM_ReceiverNotInstalledAlertMsg"),
            					get_resource("CITRIX_MAM_WORXHOME_INSTALL_PLAY_STORE_REQUIRED"));
			break;
		case WorxHomeUpgradeRequired :
			// The same resource serves as both the format text and the fallback message.
			helper.alertDialog = createInstallAlert(helper,
								get_resource("CITRIX_MAM_WORXHOME_UPDATE_REQUIRED"),
								get_resource("CITRIX_MAM_WORXHOME_UPDATE_REQUIRED"));
			break;
		case TransitionToManagedSuccess :
			// The management state is set to Managed and the proxy helper notified before the
			// dialog is created, so the OK button's transitionListener runs after both have taken
			// effect.
			ManagementPlugin2.setManagementState(ManagementState.Managed);
			CtxProxyAppHelper.onTransitionToManaged(helper.lockedActivity);
			
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, 
					get_resource("CITRIX_MAM_TRANSITION_TO_MANAGEMENT_SUCCESS"),
					get_resource("CITRIX_MAM_AlertButtonOK"),
					helper.transitionListener, 0, null);
			break;
		case TransitionToManagedFailed :
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, 
					get_resource("CITRIX_MAM_TRANSITION_TO_MANAGEMENT_FAILED"),
	                get_resource("CITRIX_MAM_AlertButtonOK"), helper.transitionFailedListener, 
	                0, null);
			break;
		case AppIsNotRegistered :
            String templateMsg = helper.lockedActivity.getString(get_resource("CITRIX_MAM_REGISTRATION_FAILED_MSG"));
            // The provider label from MDXDiscovery fills the message's placeholder.
            String msg = String.format(templateMsg, MDXDiscovery.getProviderLabel()); 
            helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, msg, 
            		get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener, 0, null);
			break;
		case DebugContentProvider : 
			// No dialog is assigned here, so helper.alertDialog keeps whatever value it already
			// had.
			break;
		case WrongEncryptionKeys :
			// The CLEARDATA button is wired to cancelListener rather than to a listener of its
			// own.
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, 
					get_resource("CITRIX_MAM_WRONG_ENCRYPTION_KEYS"),
					get_resource("CITRIX_MAM_AlertButtonCLEARDATA"), helper.cancelListener,
		            get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener);
			break;
		case FakeLocationAppPresent :
			String name = AppPolicyState.getFakeLocationAppName();
			// getString with an argument already substitutes the app name into the template.
			String templateString = helper.lockedActivity.getString(get_resource("CITRIX_MAM_REMOVE_FAKE_LOCATION_APP"), name);
			String m = String.format(templateString);
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity,
					m,
					get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener, 
					0, null);
			ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_ALLOW_MOCK_LOCATION_SETTING_ENABLED);
			break;
		case AllowMockLocationSettingEnabled :
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity,
					get_resource("CITRIX_MAM_ALLOW_MOCK_LOCATION_SETTING_ENABLED"),
					get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener, 
					0, null);
			ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_ALLOW_MOCK_LOCATION_SETTING_ENABLED);
			break;
		case LocationServicesDisabled :
			// The SETTINGS button fires an intent for the system location settings screen, built
			// by the helper's createClickListener.
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity,
					get_resource("CITRIX_MAM_LOCATION_SERVICES_DISABLED"),
					get_resource("CITRIX_MAM_AlertButtonSETTINGS"),
					helper.createClickListener(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)),
					get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener);
			// As in the mock-location, location-availability and IPC-failure cases, the code is
			// dropped from ErrorCodeStore once the dialog is built.
			ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_LOCATION_SERVICES_DISABLED);
			break;
		case LocationNotAvailable :
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity,
					get_resource("CITRIX_MAM_LOCATION_NOT_AVAILABLE"),
					get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener,
					0, null);
			ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_LOCATION_NOT_AVAILABLE);
			break;			
		case GeofenceBreached :
			// Unlike the location cases above, no code is removed from ErrorCodeStore for a
			// geofence breach.
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity, 
					get_resource("CITRIX_MAM_GEOFENCE_BREACH"),
					get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener,
					0, null);
			break;
		case WorxHomeIPCFailure :
			helper.alertDialog = new PolicyAlertDialog(helper.lockedActivity,
					get_resource("CITRIX_MAM_WORX_HOME_IPC_FAILURE"),
					get_resource("CITRIX_MAM_AlertButtonQUIT"), helper.exitListener, 
					0, null);
			ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
			break;
		default:
			error.showUnhandled(helper);
			break;
		}
	}

	// Offers an install button when the store can be opened, otherwise only a quit button
	private PolicyAlertDialog createInstallAlert(LockedAppHelper helper, int fmtId, int msgId) {
		PolicyAlertDialog dialog;
		String msg;
		Intent intent = MDXProviderClient.createIntentToWorxHomeInStore();
		// resolveActivity returns null when no installed activity can handle the intent, for
		// example when no store app is present.
		if (intent.resolveActivity(helper.lockedActivity.getPackageManager()) != null) {
			msg = String.format(helper.lockedActivity.getString(fmtId), MDXDiscovery.getProviderLabel());
			// Quit comes first in both branches; only this branch adds a second INSTALL button
			// that launches the store intent.
			dialog = new PolicyAlertDialog(helper.lockedActivity,
										msg,
										get_resource("CITRIX_MAM_AlertButtonQUIT"),
										helper.exitListener,
										get_resource("CITRIX_MAM_AlertButtonINSTALL"),
										helper.createClickListener(intent));
		} else {
			// The fallback text is loaded without formatting, so no provider label is inserted.
			msg = helper.lockedActivity.getString(msgId); 
			dialog = new PolicyAlertDialog(helper.lockedActivity,
					msg,
					get_resource("CITRIX_MAM_AlertButtonQUIT"),
					helper.exitListener, 0, null);
		}
		return dialog;
	}	
}
