/*
 * Logs a user in on a background task. doInBackground builds an Account from the username and
 * LoginEnvironment through AccountFactory, then fetches device-wipe info with AccountSyncTask to
 * set the locked flag. It then stores the account in AccountSession, both as the current account
 * and persistently. Failures are not thrown; each is turned into an Exception with a localized
 * message and kept in the error field. onPostExecute reads that field to choose between the
 * callback's success and error methods, so the two steps share state through it.
 */
package com.bradarex.customworkflow.fragments.asynctasks;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.backend.DeviceWipeInfo;
import com.bradarex.customworkflow.backend.ShareFileBackend;
import com.bradarex.customworkflow.backend.task.AccountSyncTask;
import com.bradarex.customworkflow.controller.AccountEvents;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.controller.Sharefile.AccountFactory;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.exception.AuthenticationException;
import com.bradarex.customworkflow.exception.DBException;
import com.bradarex.customworkflow.exception.ExceptionUtils;
import com.bradarex.customworkflow.exception.InvalidConfigException;
import com.bradarex.customworkflow.exception.ServerException;

import java.security.cert.CertPathValidatorException;

public class AccountLoginTask extends BackgroundTask<Void, Void, Account> {

	/**
	 * Receives the outcome when the task finishes; onPostExecute calls exactly one of these two
	 * methods, and neither if the callback is null.
	 */
	public interface LoginCallback {
		void onLoginSuccess(Account account);

		void onLoginError(Exception e);
	}

	private final LoginCallback callback;

	/**
	 * Set by doInBackground on every handled failure and read by onPostExecute; a non-null value
	 * means the run failed, and its message is user-facing text rather than the original cause.
	 */
	private Exception error;

	private final LoginEnvironment loginInfo;
	private String username;

	private static final Logger LOG = Logger.getLogger(AccountLoginTask.class);
	private Context context;

    public AccountLoginTask(Context context, String username, LoginEnvironment loginInfo, LoginCallback callback) {
        this.username = username;
		this.callback = callback;
		this.loginInfo = loginInfo;
		this.context = context;
	}

	@Override protected Account doInBackground (Void... arg0) {

		//check if the network is accessible
		if (AccountEvents.getInstance().isNetworkAvailable()) {
			try {
				Account account = AccountFactory.getInstance(this.loginInfo.getDomain())
						.createAccount(this.username, this.loginInfo);
				// sync account info
				final ShareFileBackend shareFileBackend = new ShareFileBackend(
                        account.getApiControlPlane());

                // Wipe info comes from the server through a backend built on the new account's API
                // control plane, so it reflects this account's device state.
                DeviceWipeInfo wipeInfo = new AccountSyncTask(shareFileBackend, context, AppPreferences.getPreferences(context), account).fetchWipeInfo();

                // The locked flag is only changed when the server returned a non-empty status;
                // otherwise the account keeps the flag AccountFactory gave it and is still saved.
                if (wipeInfo != null && !TextUtils.isEmpty(wipeInfo.getStatus())) {
                    account.setAccountLocked(wipeInfo.isLocked());
                }

                // setAccount makes this the current session account and saveAccount persists it;
                // both happen before returning, so a successful result is always already stored.
                AccountSession.getInstance().setAccount(account);
                AccountSession.getInstance().saveAccount(SecureForm.getAppContext(), account);
				return account;
			} catch (AuthenticationException | DBException e) {
				// Authentication and database failures share one generic login message and, unlike
				// the other cases, are not logged.
				error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.login_error));
			} catch (InvalidConfigException e) {
				LOG.logException("Forms", e.getMessage(), e, "Auth");
				error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.config_error));
			} catch (ServerException e) {
				// A certificate path validation failure anywhere in the cause chain gets its own
				// certificate message; any other server failure falls back to the generic server
				// message.
				if (ExceptionUtils.hasCause(CertPathValidatorException.class, e)) {
					LOG.logException("Forms", e.getMessage(), e, "Auth");
					error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.certificate_error));
				} else {
					LOG.logException("Forms", e.getMessage(), e, "Auth");
					error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.server_error));
				}

			}
		} else {
			error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.no_network));
		}

		// Reached only after an error was recorded, so a null result always comes with a non-null
		// error.
		return null;
	}

	@Override protected void onPostExecute (Account account) {
		if (callback != null) {
			if (error != null) {
				callback.onLoginError(error);
			} else {
				callback.onLoginSuccess(account);
			}
		}
	}
}
