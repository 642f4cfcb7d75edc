/*
 * Drives app start-up: a setup task runs first, its onSetupDone starts a config fetch, and the
 * fetch hands the stored account to onAccountLoaded, which picks the route. With no account, the
 * logged-out flow optionally reports device status from a stored wipe token and then starts login
 * through workspace login, SAML or the login screen. A signed-off or invalid account signs in
 * again, and a valid one gets its OAuth token restored and opens the main screen while account
 * aliases refresh in the background. The dialogShown flag is shared by showProgress, hideProgress
 * and the lifecycle callbacks.
 */
package com.bradarex.customworkflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import citrix.android.app.Activity;

import com.pelvaro.commons.app.ProgressDialogFragment;
import com.pelvaro.commons.logger.Logger;
import com.pelvaro.mdx.sdk.MDXActivity;
import com.pelvaro.mdx.sdk.MDXProvider;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.models.SFAccount;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.backend.ShareFileBackend;
import com.bradarex.customworkflow.backend.task.DeviceStatusTask;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.controller.Sharefile.AccountFactory;
import com.bradarex.customworkflow.controller.Sharefile.ApiSessionFactory;
import com.bradarex.customworkflow.controller.Sharefile.SamlFlow;
import com.bradarex.customworkflow.controller.Sharefile.SamlFlow.SamlCallback;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.exception.AuthenticationException;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.fragments.asynctasks.ConfigFetchTask;
import com.bradarex.customworkflow.fragments.asynctasks.SetupTask;
import com.bradarex.customworkflow.utils.AccountUtils;
import com.bradarex.customworkflow.utils.LaunchUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * launcher Activity
 */
public class LauncherActivity extends BaseActivity implements ConfigFetchTask.ConfigFetchListener, SetupTask.SetupListener {

    private static final Logger LOG = Logger.getLogger(LauncherActivity.class);

    /**
     * True from showProgress until the next hideProgress; pause and destroy read it to decide
     * whether a progress dialog still needs hiding.
     */
    private boolean dialogShown;

    /**
     * When launched from the home screen while another activity is already the task root, this
     * instance finishes at once and runs no setup, leaving the existing task in front.
     */
    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);

        if (isLauncherIntent(getIntent())) {
            if (!isTaskRoot()) {
                finish();
                return;
            }

            LOG.info("Forms", "App launched from home screen");
            // Only the launcher path waits 1000 ms before setting the layout and starting setup;
            // other entry points do both immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setContentView(R.layout.addaccountactivity);
                    startSetup();
                }
            }, 1000);
        } else {
            LOG.info("Forms", "App not launched from home screen");
            setContentView(R.layout.addaccountactivity);
            startSetup();
        }
    }

    /**
     * True only for ACTION_MAIN with CATEGORY_LAUNCHER among the categories; null or empty
     * categories give false.
     */
    private boolean isLauncherIntent(Intent intent) {
        String action = citrix.android.content.Intent.getAction(intent);
        Set<String> cats = citrix.android.content.Intent.getCategories(intent);
        return Intent.ACTION_MAIN.equals(action)
                && cats != null
                && cats.size() > 0
                && cats.contains(Intent.CATEGORY_LAUNCHER);
    }

    final void startSetup() {
        // The activity is passed as the SetupListener, so onSetupDone continues the start-up chain
        // once setup completes.
        SetupTask setupTask = new SetupTask(this);
        setupTask.start();

    }


    @Override
    public void onSetupDone() {
        LOG.info("Forms", "App config setup done");
        // The config task reports back through onAccountLoaded, which decides between the
        // logged-out flow, re-login and the main screen.
        startConfigTask();
    }

    private void showLoginScreen() {
        Intent intent = LoginActivity.createLoginIntent();
        Activity.startActivity(this, intent);
        // Finishing removes the launcher from the back stack, so Back from the login screen
        // doesn't return to it.
        finish();
    }

    private void navigateToLoggedOut() {
        // The wipe token is read as three comma-separated parts: device token, user id and API
        // control plane; e.g. "d,u,h" gives device token d, user id u and control plane h. Any
        // other part count skips the device status task.
        String wipeToken = AppPreferences.getWipeToken(this);
        if (!TextUtils.isEmpty(wipeToken)) {
            String[] wipeTokenParts = wipeToken.split(",");
            if (wipeTokenParts.length == 3) {
                String deviceToken = wipeTokenParts[0];
                Account account = new Account();
                account.setSharefileUserId(wipeTokenParts[1]);
                account.setApiControlPlane(wipeTokenParts[2]);

                ShareFileBackend shareFileService = new ShareFileBackend(account.getApiControlPlane());
                DeviceStatusTask task = new DeviceStatusTask(this, shareFileService, null, account, AppPreferences.getRegisteredDeviceId(this), deviceToken, false);
                task.execute(10);
            }
        }
        // Login starts whether or not a device status task was launched; it doesn't wait for that
        // task.
        startLogin(false);
    }

    /**
     * With skipWorkspace false and workspace login enabled, the workspace login screen opens with
     * request code 2. With skipWorkspace true that branch is skipped, so a failed workspace login
     * falls back to SAML or the plain login screen.
     */
    private void startLogin(boolean skipWorkspace) {
        if (LaunchUtils.isWorkspaceLoginEnabled(Activity.getApplicationContext(this)) && !skipWorkspace) {
            Intent loginIntent = LoginActivity.createWorkspaceLoginIntent(this);
            Activity.startActivityForResult(this, loginIntent, 2);
        } else
        if (MDXProvider.isThisAppWrapped(Activity.getApplicationContext(this))) {
            LOG.info("Forms", "Wrapped app trying saml sso", "Auth");

            runSamlLogin(true, null, createSamlCallback());
        } else {
            LOG.info("Forms", "Unwrapped app. Loading login screen.", "Auth");
            showLoginScreen();
        }
    }

    /**
     * Callback for first-run SAML login: success opens the main screen, failure shows the login
     * screen, and a needed non-silent fetch asks for a token whose answer comes back through
     * ctx_onActivityResult; if that request can't start, the login screen opens. Each branch hides
     * the progress dialog that runSamlLogin showed.
     */
    private SamlCallback createSamlCallback() {
        return new SamlCallback() {
            @Override
            public void onSuccess() {
                LOG.debug("Forms", "SAML SSO success", "Auth");
                openMainScreen();
                hideProgress(LauncherActivity.this);
            }

            @Override
            public void onFailure(Exception exception) {

                LOG.debug("Forms", "SAML SSO failed: " + exception.getMessage(), "Auth");
                showLoginScreen();
                hideProgress(LauncherActivity.this);

            }

            @Override
            public void onNonSilentFetchRequired() {
                LOG.debug("Forms", "SAML SSO trying non silent fetch", "Auth");
                if (!requestSamlToken(LauncherActivity.this)) {
                    showLoginScreen();
                }
                hideProgress(LauncherActivity.this);

            }
        };
    }

    @Override
    protected void ctx_onResume() {
        super.ctx_onResume();

        // With no dialog flagged, any progress dialog fragment still present is hidden on resume;
        // a flagged dialog stays up while its login runs.
        if (!dialogShown) {
            hideProgress(this);
        }
    }

    @Override
    public void ctx_onPause() {
        super.ctx_onPause();

        if (dialogShown) {
            hideProgress(this);
        }
    }

    @Override
    public void ctx_onDestroy() {
        super.ctx_onDestroy();

        if (dialogShown) {
            hideProgress(this);
        }
    }

    private void startConfigTask() {
        ConfigFetchTask fetchTask = new ConfigFetchTask(this);
        fetchTask.execute(10);
    }


    @Override
    protected void ctx_onActivityResult(int requestCode, int resultCode, Intent data) {
        super.ctx_onActivityResult(requestCode, resultCode, data);

        // Code 1 is the SAML token request from requestSamlToken; code 2 is the workspace login
        // from startLogin.
        if (requestCode == 1) {

            // A cancelled request or a missing result intent falls back to the login screen.
            if (resultCode != RESULT_OK || data == null) {
                showLoginScreen();
                return;
            }

            String token = citrix.android.content.Intent.getStringExtra(data, "DataSAMLToken");
            if (TextUtils.isEmpty(token)) {
                LOG.error("Forms", "Received null SAML from WorxHome");
                showLoginScreen();
            } else {
                LOG.debug("Forms", "Processing SAML from WorxHome");
                // The received token is used with silentFetch false, through the same first-run
                // callback.
                runSamlLogin(false, token, createSamlCallback());
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                openMainScreen();
            } else {
                // A failed or cancelled workspace login retries with the workspace branch skipped.
                startLogin(true);
            }
        }
    }

    /**
     * Requires AccountSession to hold an account. A locked account opens the device locked screen
     * instead of the main one; both branches finish the launcher.
     */
    public void openMainScreen() {
        if (!AccountSession.getInstance().getAccount().isAccountLocked()) {

            AccountUtils.applyAccount(this, AccountSession.getInstance().getAccount());
            AllInOneActivity.start(this);
            finish();
        } else {

            DeviceLockedActivity.start(this, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
        }
    }

    /**
     * Returns true only when the token request was started with request code 1; a RemoteException
     * is logged and gives false, so callers fall back.
     */
    public boolean requestSamlToken(android.app.Activity activity) {
        try {
            LOG.debug("Forms", "Starting MDXActivity to get SAML token");
            return MDXActivity.getDataSAMLToken(activity, 1, null);
        } catch (RemoteException exception) {
            LOG.error("Forms", exception.getMessage(), exception, "Auth");
        }
        return false;
    }

    /**
     * The dialog can't be cancelled by the user; it stays until hideProgress runs.
     */
    protected void showProgress(android.app.Activity activity, String message) {
        dialogShown = true;
        ProgressDialogFragment.show(activity, message).setCancelable(false);
    }

    protected void hideProgress(android.app.Activity activity) {
        dialogShown = false;
        ProgressDialogFragment.hide(activity);
    }

    /**
     * The progress dialog is shown before the flow starts; each SamlCallback branch is responsible
     * for hiding it. Silent fetch is tried with a null token; a token from an activity result is
     * passed with silentFetch false.
     */
    private void runSamlLogin(boolean silentFetch, String samlToken, SamlCallback callback) {
        String message = citrix.android.app.Activity.getString(this, R.string.logging_in);
        showProgress(this, message);

        SamlFlow flow = new SamlFlow(SecureForm.getInstance(), callback);
        flow.start(silentFetch, samlToken);
    }

    @Override
    public void onAccountLoaded(final Account account) {

        // No stored account means a first run or a signed-out state: go through the logged-out
        // flow.
        if (account == null) {
            LOG.debug("Forms", "No account found");
            navigateToLoggedOut();
            return;
        }

        LOG.debug("Forms", "Account found domain: " + account.getDomain());

        // Signed-off or invalid accounts sign in again: wrapped apps through silent SAML, others
        // with the stored password if there is one, or else through the logged-out flow. Workspace
        // SSO accounts are left to the account check on resume, which opens the logged-out screen.
        if (account.isSignedOff() || !account.isValid()) {
            if (!account.isWorkspaceSSO()) {

                if (MDXProvider.isThisAppWrapped(Activity.getApplicationContext(this))) {
                    LOG.info("Forms", "Wrapped app trying saml sso", "Auth");
                    runSamlLogin(true, null, createNonFtuSamlCallback());
                } else if (!TextUtils.isEmpty(account.getPassword())) {

                    // Re-login with the stored password runs off the main thread; loginFailed is
                    // set in doInBackground and read in onPostExecute to choose between the
                    // logged-out flow and the main screen.
                    new BackgroundTask<Account, Void, Void>() {

                        boolean loginFailed;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            String message = Activity.getString(LauncherActivity.this, R.string.logging_in);
                            showProgress(LauncherActivity.this, message);
                        }

                        @Override
                        protected Void doInBackground(Account... params) {
                            try {
                                // A failed login is logged; onPostExecute hides progress and
                                // sends the user through the logged-out flow.
                                AccountFactory.getInstance(params[0].getApiControlPlane()).login(params[0]);
                            } catch (AuthenticationException authException) {
                                LOG.error("Forms", "Error using existing password", authException);
                                loginFailed = true;
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            hideProgress(LauncherActivity.this);
                            if (loginFailed) {
                                navigateToLoggedOut();
                                return;
                            }
                            openMainScreen();
                        }


                    }.execute(10, account);
                } else {
                    navigateToLoggedOut();
                }
            }
        } else {
            try {
                // The alias check runs in the background and is not awaited: openMainScreen runs
                // right after it is queued. backendAccount carries the fetched account from
                // doInBackground to onPostExecute, which saves new aliases only when they differ.
                new BackgroundTask<Account, Void, Boolean>() {

                    SFAccount backendAccount = null;

                    @Override
                    protected Boolean doInBackground(Account... params) {

                        Account account = params[0];
                        ShareFileBackend backend = new ShareFileBackend(account.getDomain());
                        backendAccount = backend.getAccount();
                        return accountAliasesChanged(account, backendAccount);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (result) {
                            account.setAccountAliases(backendAccount.getSubdomains());
                            AccountSession.getInstance().saveAccount(account);
                        }
                    }
                }.execute(1, account);

                // The stored OAuth token is set on the API session before the main screen opens.
                ApiSessionFactory.getInstance(account.getApiControlPlane()).setOAuthToken(account.getSFOAuthToken());
                openMainScreen();
            } catch (SFInvalidStateException e) {
                // If anything in the try block throws SFInvalidStateException, it is logged, a
                // delete is issued for an Account with id Long.MAX_VALUE, and the logged-out flow
                // starts.
                LOG.error("Forms", e.getMessage(), e, "login");
                Account dummyAccount = new Account();
                dummyAccount.setId(Long.MAX_VALUE);

                AccountDao2.getInstance().delete(dummyAccount);
                navigateToLoggedOut();
            }
        }

    }

    /**
     * Returns true when the stored comma-separated aliases are missing or differ as a set from the
     * backend subdomains. E.g. stored "a,b" against [a, c] has equal sizes, but "b" is missing, so
     * true; stored "a,b" against [b, a] gives false. Null input, or a null backend list with
     * stored aliases, gives false.
     */
    private boolean accountAliasesChanged(Account account, SFAccount sfAccount) {

        if (account == null || sfAccount == null) {
            return false;
        }

        List<String> accountSubdomains = null;
        List<String> newSubdomains = null;

        if (account.getAccountAliases() != null) {
            String[] subdomains = account.getAccountAliases().split(",");
            accountSubdomains = Arrays.asList(subdomains);
            newSubdomains = sfAccount.getSubdomains();
        }

        if (accountSubdomains == null) {

            return true;
        }
        if (newSubdomains != null) {
            if (accountSubdomains.size() != newSubdomains.size()) {

                return true;
            }

            for (String subdomain : accountSubdomains) {

                if (!newSubdomains.contains(subdomain)) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Callback for re-login of a signed-off or invalid account: success opens the main screen, but
     * failure only hides progress and opens no login screen, and a failed non-silent request is
     * only logged.
     */
    private SamlCallback createNonFtuSamlCallback() {

        return new SamlCallback() {

            @Override
            public void onSuccess() {
                LOG.error("Forms", "NonFTU Callback : SAML SSO success", new String[]{"Auth"});
                openMainScreen();
                hideProgress(LauncherActivity.this);
            }

            @Override
            public void onFailure(Exception exception) {

                LOG.error("Forms", "NonFTU Callback : SAML SSO failed: " + exception.getMessage(), new String[]{"Auth"});
                hideProgress(LauncherActivity.this);

            }

            @Override
            public void onNonSilentFetchRequired() {
                LOG.error("Forms", "NonFTU Callback : SAML SSO trying non silent fetch", new String[]{"Auth"});
                if (!requestSamlToken(LauncherActivity.this)) {
                    LOG.info("Forms", "NonFTU Callback : SAML SSO trying non silent fetch failed", "Auth");

                }
                hideProgress(LauncherActivity.this);

            }
        };
    }

}
