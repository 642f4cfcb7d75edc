/*
 * Turns a SAML assertion into a stored account in the background and reports one of three outcomes
 * through SamlFlow.SamlCallback. processSamlParams takes the first SamlParams and fetches the SAML
 * XML through MDXProvider when none was supplied. It validates the XML into a SamlAssertion and
 * has createAccountFromSaml build, sync and save the account. The outcome is a SamlFlow.SamlResult
 * of SUCCESS, FAIL or TRY_NON_SILENT_FETCH, which deliverResult maps to the matching callback
 * method. Account-creation failures leave a localized Exception in the error field, which
 * deliverResult hands to onFailure.
 */
package com.bradarex.customworkflow.fragments.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.mdx.sdk.MDXProvider;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.backend.DeviceWipeInfo;
import com.bradarex.customworkflow.backend.ShareFileBackend;
import com.bradarex.customworkflow.backend.task.AccountSyncTask;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.controller.Sharefile.AccountFactory;
import com.bradarex.customworkflow.controller.Sharefile.SamlAssertion;
import com.bradarex.customworkflow.controller.Sharefile.SamlFlow;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.exception.AuthenticationException;
import com.bradarex.customworkflow.exception.DBException;
import com.bradarex.customworkflow.exception.InvalidConfigException;
import com.bradarex.customworkflow.exception.ServerException;

public class SamlTokenTask extends AsyncTask<SamlFlow.SamlParams, Void, SamlFlow.SamlResult> {

    private final SamlFlow.SamlCallback callback;
    /**
     * Written only by the catch blocks in createAccountFromSaml and passed to onFailure; it stays
     * null when failure comes from any other path, such as a missing wipe status or absent XML.
     */
    private Exception error;

    private static final Logger LOG = Logger.getLogger(SamlTokenTask.class);
    private Context context;

    public SamlTokenTask(SamlFlow.SamlCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Both AsyncTask hooks only delegate, so processSamlParams and deliverResult hold all the
     * logic and, being protected, can be called without running the task.
     */
    @Override
    protected SamlFlow.SamlResult doInBackground(SamlFlow.SamlParams... params) {
        return processSamlParams(params);
    }

    @Override
    protected void onPostExecute(SamlFlow.SamlResult samlResult) {
        deliverResult(samlResult);
    }

    /**
     * Only params[0] is used; extra elements are ignored, and a null or empty array gives FAIL.
     */
    protected SamlFlow.SamlResult processSamlParams(SamlFlow.SamlParams... params) {
        SamlFlow.SamlParams samlParams = null;

        if (params != null && params.length > 0)
            samlParams = params[0];

        // FAIL is the default and is kept whenever no branch below chooses another result.
        SamlFlow.SamlResult samlResult = SamlFlow.SamlResult.FAIL;

        if (samlParams != null) {
            // An empty XML means none was handed in, so it is fetched here and written back into
            // samlParams, where the caller's object also sees it.
            if (TextUtils.isEmpty(samlParams.samlXml)) {
                LOG.debug("Forms", "Background fetch of SAML token");

                samlParams.samlXml = MDXProvider.getDataSAMLTokenXML(SecureForm.getAppContext(), null);

            }

            if (!TextUtils.isEmpty(samlParams.samlXml)) {
                samlResult = processSamlXml(samlParams.samlXml);
            } else {
                LOG.debug("Forms", "SAML Token XML is null");
                // With no XML available, a silent attempt asks for an interactive fetch instead of
                // failing: silentFetch true with an empty fetch gives TRY_NON_SILENT_FETCH, while
                // silentFetch false gives FAIL.
                if (samlParams.silentFetch) {
                    samlResult = SamlFlow.SamlResult.TRY_NON_SILENT_FETCH;
                }
            }
        } else {
            LOG.debug("Forms", "samlParams is null");
        }

        LOG.debug("Forms", "SAML process result is : " + samlResult);

        return samlResult;
    }

    /**
     * An invalid assertion asks for a non-silent fetch, while a valid one that cannot become a
     * stored account gives FAIL.
     */
    private SamlFlow.SamlResult processSamlXml(String samlXml) {

        SamlFlow.SamlResult result = SamlFlow.SamlResult.FAIL;

        SamlAssertion samlAssertion = parseSaml(samlXml);
        if (samlAssertion != null) {
            LOG.debug("Forms", "Succesfully processed SAML XML from WorxHome");

            if (createAccountFromSaml(samlAssertion))
                result = SamlFlow.SamlResult.SUCCESS;
        } else {
            result = SamlFlow.SamlResult.TRY_NON_SILENT_FETCH;
        }

        return result;
    }

    /**
     * Builds the account for the assertion's domain, fetches its wipe info and stores it in
     * AccountSession only when a status came back; it returns true only when the account was
     * stored.
     */
    private boolean createAccountFromSaml(SamlAssertion samlAssertion) {
        boolean isAccountCreated = false;
        try {
            Account account = AccountFactory.getInstance(samlAssertion.getDomain())
                    .createSamlAccount(samlAssertion.getUserName(),
                            samlAssertion.getDomain(),
                            samlAssertion.getSamlToken(),
                            samlAssertion.getControlPlane());

            // sync account info
            final ShareFileBackend shareFileBackend = new ShareFileBackend(account.getApiControlPlane());
            DeviceWipeInfo wipeInfo = new AccountSyncTask(shareFileBackend, context, AppPreferences.getPreferences(context), account).fetchWipeInfo();

            // the account is only stored when the server reports a status
            if( wipeInfo == null || TextUtils.isEmpty(wipeInfo.getStatus())) {
                return isAccountCreated;
            }
            account.setAccountLocked(wipeInfo.isLocked());

            AccountSession.getInstance().setAccount(account);
            AccountSession.getInstance().saveAccount(SecureForm.getAppContext(), account);

            isAccountCreated = true;
        } catch (AuthenticationException | DBException e) {
            LOG.logException("Forms", e.getMessage(), e);
            error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.login_error));
        } catch (InvalidConfigException e) {
            LOG.logException("Forms", e.getMessage(), e, "Auth");
            error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.config_error));
        } catch (ServerException e) {
            LOG.logException("Forms", e.getMessage(), e, "Auth");
            error = new Exception(citrix.android.content.Context.getString(SecureForm.getAppContext(), R.string.server_error));
        }

        return isAccountCreated;
    }

    protected void deliverResult(SamlFlow.SamlResult samlResult) {
        // AsyncTask's own onPostExecute has an empty body, so this call does not change the result
        // or what the callback receives.
        super.onPostExecute(samlResult);

        if (callback != null) {
            if (samlResult == SamlFlow.SamlResult.SUCCESS) {
                callback.onSuccess();
            } else if (samlResult == SamlFlow.SamlResult.TRY_NON_SILENT_FETCH) {
                callback.onNonSilentFetchRequired();
            } else {
                // Every result other than SUCCESS and TRY_NON_SILENT_FETCH reaches onFailure, with
                // error possibly null.
                callback.onFailure(error);
            }
        }
    }


    /**
     * Returns null rather than an invalid assertion so that processSamlXml can branch on null
     * alone.
     */
    private SamlAssertion parseSaml(String samlXml) {
        SamlAssertion samlAssertion = new SamlAssertion(samlXml);
        boolean isValidSaml = samlAssertion.isValid();

        if (!isValidSaml) {
            LOG.debug("Forms", "SAML is invalid");
            samlAssertion = null;
        }

        return samlAssertion;
    }
}
