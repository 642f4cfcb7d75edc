package com.bradarex.customworkflow.controller;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.exception.AuthenticationException;
import com.bradarex.customworkflow.exception.DBException;
import com.bradarex.customworkflow.exception.InvalidConfigException;
import com.bradarex.customworkflow.exception.ServerException;
import com.bradarex.customworkflow.fragments.asynctasks.SamlTokenTask;
import com.pelvaro.sharefile.api.authentication.b;
import com.pelvaro.sharefile.api.authentication.c;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFSDKException;
import com.pelvaro.sharefile.api.models.SFAccount;
import com.pelvaro.sharefile.api.models.SFContact;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Sign-in to the file service: turning a finished web login, a SAML assertion, a workspace token
 * or a stored password into an account, and the API session the backend calls through.
 */
public class Sharefile {

    /**
     * One API session per control plane; its client signs calls with the current account's token.
     */
    public static class ApiSessionFactory {
        private static final Map<String, ApiSessionFactory> sessions = new HashMap<>();

        private final String controlPlane;
        private String oauthToken;

        private ApiSessionFactory(String controlPlane) {
            this.controlPlane = controlPlane;
        }

        public static synchronized ApiSessionFactory getInstance(String controlPlane) {
            ApiSessionFactory session = sessions.get(controlPlane);
            if (session == null) {
                session = new ApiSessionFactory(controlPlane);
                sessions.put(controlPlane, session);
            }
            return session;
        }

        public static ApiSessionFactory create(String controlPlane) {
            return getInstance(controlPlane);
        }

        public synchronized void setOAuthToken(String token) throws SFInvalidStateException {
            if (TextUtils.isEmpty(token)) {
                throw new SFInvalidStateException("No OAuth token", null);
            }
            oauthToken = token;
        }

        public synchronized com.pelvaro.sharefile.api.internal.a getClient() {
            Account account = AccountSession.getInstance().getAccount();
            if (account == null) {
                return new com.pelvaro.sharefile.api.internal.a(new b(oauthToken, null, null, null, controlPlane));
            }
            return new com.pelvaro.sharefile.api.internal.a(new b(account.getAccessToken(), account.getRefreshToken(),
                    account.getTokenType(), account.getDomain(), account.getApiControlPlane()));
        }
    }

    /**
     * Makes the account of a sign-in and makes it the session's account; the caller saves it.
     */
    public static class AccountFactory {
        private final String controlPlane;

        private AccountFactory(String controlPlane) {
            this.controlPlane = controlPlane;
        }

        public static AccountFactory getInstance(String controlPlane) {
            return new AccountFactory(controlPlane);
        }

        /**
         * responseUrl is the finish URL of the web login: {base}/oauthcomplete.aspx?code=..&subdomain=..&apicp=..
         */
        public Account createAccount(String responseUrl, LoginEnvironment environment)
                throws AuthenticationException, DBException, InvalidConfigException, ServerException {
            Uri uri = Uri.parse(responseUrl);
            String code = uri.getQueryParameter("code");
            String subdomain = uri.getQueryParameter("subdomain");
            String apiControlPlane = uri.getQueryParameter("apicp");
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(subdomain)) {
                throw new InvalidConfigException("Login finished without code or subdomain");
            }
            if (TextUtils.isEmpty(apiControlPlane)) {
                apiControlPlane = environment.getApiControlPlane();
            }
            try {
                return activate(new c().a(subdomain, apiControlPlane, code, environment.getClientId(), ""), false);
            } catch (SFNotAuthorizedException e) {
                throw new AuthenticationException(e);
            } catch (SFSDKException e) {
                throw new ServerException(e);
            }
        }

        public Account createSamlAccount(String userName, String subdomain, String samlToken, String apiControlPlane)
                throws AuthenticationException, DBException, InvalidConfigException, ServerException {
            try {
                Account account = activate(new c().b(subdomain, apiControlPlane, samlToken,
                        new LoginEnvironment(apiControlPlane).getClientId()), false);
                account.setUsername(userName);
                return account;
            } catch (SFNotAuthorizedException e) {
                throw new AuthenticationException(e);
            } catch (SFSDKException e) {
                throw new ServerException(e);
            }
        }

        public Account createSsoAccount(b credentials, String subdomain, String deviceId)
                throws AuthenticationException, DBException, InvalidConfigException, ServerException {
            if (TextUtils.isEmpty(subdomain)) {
                throw new InvalidConfigException("Workspace sign-in without subdomain");
            }
            try {
                return activate(credentials, true);
            } catch (SFNotAuthorizedException e) {
                throw new AuthenticationException(e);
            } catch (SFSDKException e) {
                throw new ServerException(e);
            }
        }

        /**
         * Signs a stored account in again with its password; its tokens are replaced.
         */
        public void login(Account account) throws AuthenticationException {
            try {
                b credentials = new c().c(account.getDomain(), controlPlane, account.getUsername(),
                        account.getPassword(), new LoginEnvironment(controlPlane).getClientId());
                account.setAccessToken(credentials.b());
                account.setRefreshToken(credentials.c());
                account.setTokenType(credentials.d());
                account.setSignedOff(false);
                AccountSession.getInstance().saveAccount(account);
            } catch (SFSDKException e) {
                throw new AuthenticationException(e);
            }
        }

        private Account activate(b credentials, boolean workspaceSSO) throws SFSDKException {
            com.pelvaro.sharefile.api.internal.a client = new com.pelvaro.sharefile.api.internal.a(credentials);
            SFContact user = new com.pelvaro.sharefile.api.c<SFContact>(client, "GET", client.serviceUri("Users"),
                    SFContact.class).j();
            SFAccount sfAccount = client.f().a().j();

            Account account = new Account();
            account.setUsername(user.getEmail());
            account.setSharefileUserId(user.getId());
            account.setSharefileAccountId(sfAccount.getId());
            account.setAccountAliases(sfAccount.getSubdomains());
            account.setDomain(credentials.e());
            account.setApiControlPlane(credentials.f());
            account.setAppControlPlane(credentials.f());
            account.setAccessToken(credentials.b());
            account.setRefreshToken(credentials.c());
            account.setTokenType(credentials.d());
            account.setWorkspaceSSO(workspaceSSO);

            AccountSession.getInstance().setAccount(account);
            ApiSessionFactory.getInstance(credentials.f()).setOAuthToken(credentials.b());
            return account;
        }
    }

    /**
     * Sign-in with the SAML assertion the management agent hands out, fetched silently or through
     * its screen; the outcome goes to the callback on the main thread.
     */
    public static class SamlFlow {

        public interface SamlCallback {
            void onSuccess();

            void onFailure(Exception exception);

            void onNonSilentFetchRequired();
        }

        public enum SamlResult {
            SUCCESS, FAIL, TRY_NON_SILENT_FETCH
        }

        public static class SamlParams {
            public String samlXml;
            public boolean silentFetch;
        }

        private final Context context;
        private final SamlCallback callback;

        public SamlFlow(Context context, SamlCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public void start(boolean silentFetch, String samlXml) {
            SamlParams params = new SamlParams();
            params.silentFetch = silentFetch;
            params.samlXml = samlXml;
            new SamlTokenTask(callback, context).execute(params);
        }
    }

    /**
     * A SAML assertion: the user is its NameID, the account its Audience
     * (https://{subdomain}.{controlPlane}); the token sent on is the assertion in Base64.
     */
    public static class SamlAssertion {
        private String userName;
        private String domain;
        private String controlPlane;
        private final String samlToken;

        public SamlAssertion(String samlXml) {
            samlToken = Base64.encodeToString(samlXml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document document = factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(samlXml.getBytes(StandardCharsets.UTF_8)));
                userName = text(document, "NameID");
                String audience = text(document, "Audience");
                if (audience != null) {
                    String host = Uri.parse(audience).getHost();
                    int dot = host == null ? -1 : host.indexOf('.');
                    if (dot > 0) {
                        domain = host.substring(0, dot);
                        controlPlane = host.substring(dot + 1);
                    }
                }
            } catch (Exception e) {
                userName = null;
            }
        }

        private static String text(Document document, String localName) {
            NodeList nodes = document.getElementsByTagNameNS("*", localName);
            return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(controlPlane);
        }

        public String getUserName() {
            return userName;
        }

        public String getDomain() {
            return domain;
        }

        public String getControlPlane() {
            return controlPlane;
        }

        public String getSamlToken() {
            return samlToken;
        }
    }
}
