/*
 * Completes a single sign-on launch without user input. It reads a secondary auth token and SSO
 * data through LaunchUtils, builds an SFDsAuthContext from them, and passes that with the SSO
 * data's encryption key and a listener to the ShareFile SDK. When the listener receives
 * credentials, createAccount updates or creates the Account, which is then synced for wipe status
 * and stored in AccountSession. Outcomes reach the caller only through SsoCallback, as onSsoResult
 * or, when autoPrompt is set and login is needed, as onLoginRequired; doInBackground itself always
 * returns null.
 */
package com.bradarex.customworkflow.fragments.asynctasks;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFSDKException;
import com.pelvaro.sharefile.api.models.SFCitrixCloudCustomerContext;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.backend.DeviceWipeInfo;
import com.bradarex.customworkflow.backend.ShareFileBackend;
import com.bradarex.customworkflow.backend.task.AccountSyncTask;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.controller.Sharefile.AccountFactory;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.exception.AuthenticationException;
import com.bradarex.customworkflow.exception.DBException;
import com.bradarex.customworkflow.exception.InvalidConfigException;
import com.bradarex.customworkflow.exception.ServerException;
import com.bradarex.customworkflow.model.SsoDataParser;
import com.bradarex.customworkflow.utils.LaunchUtils;
import com.bradarex.customworkflow.utils.SharefileLog;

public class SsoLoginTask extends BackgroundTask<Void, Void, Void> {

    /**
     * onLoginRequired is used only when autoPrompt is true; every other reported outcome, success
     * or failure, goes through onSsoResult.
     */
    public interface SsoCallback {
        void onSsoResult(boolean success);

        void onLoginRequired();
    }

    private SsoCallback callback;
    /**
     * When false, cases that would ask for a login are reported as onSsoResult(false) instead.
     */
    private final boolean autoPrompt;
    private Context context;

    public SsoLoginTask(SsoCallback callback, boolean autoPrompt, Context context) {
        this.callback = callback;
        this.autoPrompt = autoPrompt;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Nothing is done unless the app was launched for SSO and that launch has not already been
        // handled; both checks go through LaunchUtils with the task's context.
        if (!LaunchUtils.isSsoLaunch(context) || LaunchUtils.isSsoHandled(context)) {
            notifyCallback(false);
            return null;
        }

        String dsAuthToken = LaunchUtils.getDsAuthToken(context);
        String ssoData = LaunchUtils.getSsoData(context);

        // Without a token the SDK sign-on cannot run, so the caller is either asked to show a
        // login or told SSO failed.
        if (TextUtils.isEmpty(dsAuthToken)) {
            if (callback != null && autoPrompt) {
                callback.onLoginRequired();
            } else {
                notifyCallback(false);
            }
        } else {
            authenticateSso(dsAuthToken, ssoData);
        }

        return null;
    }

    /**
     * Parses the SSO data once, so platform id, customer id and geo id all come from the same
     * parsed object; the OAuth client id is looked up from the platform id through
     * LoginEnvironment.
     */
    private SFDsAuthContext buildAuthContext(String dsAuthToken, String encryptedSsoData) throws SFSDKException {
        SsoDataParser parsedSsoData = SsoDataParser.parse(encryptedSsoData);

        SFDsAuthContext dsAuthContext = new SFDsAuthContext();

        String platformId = parsedSsoData.getPlatformId();
        dsAuthContext.setOAuthClientId(new LoginEnvironment(LoginEnvironment.fromPlatformId(platformId)).getClientId());

        // A blank token or blank SSO data throws SFSDKException, which authenticateSso catches and
        // reports as onSsoResult(false); both checks run after SsoDataParser.parse has already
        // been called on the data.
        if (dsAuthToken == null || dsAuthToken.trim().isEmpty()) {
            throw new SFSDKException("Secondary token is empty");
        } else {
            dsAuthContext.setDsAuthToken(dsAuthToken);
        }

        if (encryptedSsoData == null || encryptedSsoData.trim().isEmpty()) {
            throw new SFSDKException("SSOData is empty");
        }

        SFCitrixCloudCustomerContext cloudCustomerContext = new SFCitrixCloudCustomerContext();
        cloudCustomerContext.setCustomerId(parsedSsoData.getCustomerContext().getCustomerId());
        cloudCustomerContext.setGeoId(parsedSsoData.getCustomerContext().getGeoId());
        dsAuthContext.setCitrixCloudContext(cloudCustomerContext);

        return dsAuthContext;
    }

    /**
     * Parses the same SSO data again, this time to take out the encryption key that goes to the
     * SDK along with the auth context.
     */
    private String parseSsoData(String ssoData) {
        SsoDataParser parsedSsoData = SsoDataParser.parse(ssoData);
        return parsedSsoData.getEncryptionKey();
    }

    private boolean isNotAuthorized(SFSDKException error) {
        return error instanceof SFNotAuthorizedException;
    }

    /**
     * Builds the auth context and key first; account creation, syncing and saving then take place
     * inside the listener overrides below.
     */
    private void authenticateSso (String dsAuthToken, String encryptedSsoData) {

        try {
            SFDsAuthContext dsAuthContext = buildAuthContext(dsAuthToken, encryptedSsoData);
            String encryptionKey = parseSsoData(encryptedSsoData);

            new com.pelvaro.sharefile.api.authentication.c().a(dsAuthContext, encryptionKey, new com.pelvaro.sharefile.api.interfaces.e() {
                @Override
                public void a(com.pelvaro.sharefile.api.authentication.b credentials) {
                    if (credentials != null) {
                        Account account = createAccount(credentials);

                        // createAccount already reports its own exceptions through
                        // notifyCallback(false), so a null account is not reported again here.
                        if (account != null) {
                            final ShareFileBackend shareFileBackend = new ShareFileBackend(
                                    account.getApiControlPlane());

                            DeviceWipeInfo wipeInfo = new AccountSyncTask(
                                    shareFileBackend, context, AppPreferences.getPreferences(context), account)
                                    .fetchWipeInfo();

                            // As in the password login, the locked flag changes only when a
                            // non-empty status came back, and the account is saved either way.
                            if (wipeInfo != null && !TextUtils.isEmpty(wipeInfo.getStatus())) {
                                account.setAccountLocked(wipeInfo.isLocked());
                            }

                            AccountSession.getInstance().setAccount(account);
                            AccountSession.getInstance().saveAccount(
                                    SecureForm.getAppContext(), account);

                            notifyCallback(true);
                        }
                    }
                }

                @Override
                public void a(SFSDKException error) {
                    // A not-authorized error becomes a login prompt when autoPrompt is set; any
                    // other error, or autoPrompt false, gives onSsoResult(false).
                    SharefileLog.LOG.logError("Sharefile", error.getMessage());

                    if (callback != null) {
                        if (isNotAuthorized(error) && autoPrompt) {
                            callback.onLoginRequired();
                        } else {
                            callback.onSsoResult(false);
                        }
                    }
                }
            });
        } catch (SFSDKException e) {
            // Catches the SFSDKException thrown by buildAuthContext for blank input, and any
            // thrown by the other calls in the try, and reports it as a failed SSO.
            SharefileLog.LOG.logError("Auth", e.getMessage());
            notifyCallback(false);
        }


    }

    /**
     * An existing session account is reused: its tokens are replaced from the credentials, its
     * signed-off flag is cleared, and it is saved. Only when there is no session account is a new
     * one created through AccountFactory, with the device id read from LaunchUtils.
     */
    private Account createAccount(com.pelvaro.sharefile.api.authentication.b credentials) {
        Account account = AccountSession.getInstance().getAccount();


        if(account != null) {
            account.setAccessToken(credentials.b());
            account.setRefreshToken(credentials.c());
            account.setTokenType(credentials.d());
            account.setSignedOff(false);
            AccountSession.getInstance().saveAccount(account);
        } else {
            try {
                String deviceId = LaunchUtils.getDeviceId(context);
                account = AccountFactory.getInstance(credentials.f()).createSsoAccount(credentials,
                        credentials.e(), deviceId);
            } catch (DBException | AuthenticationException
                    | InvalidConfigException | ServerException e) {
                SharefileLog.LOG.logError("Auth", e.getMessage());
                // On failure the task reports false and returns null, which makes the caller skip
                // the sync and save steps.
                notifyCallback(false);
            }
        }


        return account;
    }

    /**
     * Holds the null check for onSsoResult, so paths that only report success or failure can call
     * this without guarding callback themselves.
     */
    private void notifyCallback(boolean result) {
        if (callback != null) {
            callback.onSsoResult(result);
        }
    }
}
