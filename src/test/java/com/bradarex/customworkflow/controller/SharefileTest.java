package com.bradarex.customworkflow.controller;

import static com.bradarex.customworkflow.AppTestSupport.context;
import static com.bradarex.customworkflow.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.exception.AuthenticationException;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInLogin;
import standin.StandInServer;

/** JOBS 3 (SAML sign-in) and 5 (a returning, signed-off account signs in again). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class SharefileTest implements Sharefile.SamlFlow.SamlCallback {
    private StandInServer server;
    private String outcome;

    @Before
    public void start() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
    }

    @After
    public void stop() {
        StandInLogin.stop(server);
    }

    @Override
    public void onSuccess() {
        outcome = "success";
    }

    @Override
    public void onFailure(Exception exception) {
        outcome = "failure";
    }

    @Override
    public void onNonSilentFetchRequired() {
        outcome = "non-silent";
    }

    private String saml(String audience) throws InterruptedException {
        String xml = "<saml:Assertion xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\"><saml:Subject>"
                + "<saml:NameID>ann@example.com</saml:NameID></saml:Subject><saml:Conditions><saml:AudienceRestriction>"
                + "<saml:Audience>" + audience + "</saml:Audience></saml:AudienceRestriction></saml:Conditions></saml:Assertion>";
        new Sharefile.SamlFlow(context(), this).start(false, xml);
        until(() -> outcome != null);
        return outcome;
    }

    @Test
    public void samlAssertionSignsInAndSavesTheAccount() throws Exception {
        assertEquals("success", saml("https://acme.bradarex.com"));
        Account stored = AccountDao2.getInstance().queryAll().get(0);
        assertEquals("u1", stored.getSharefileUserId());
        assertEquals("ann@example.com", stored.getUsername());
    }

    @Test
    public void assertionWithoutAccountAsksForTheAgentScreen() throws Exception {
        assertEquals("non-silent", saml("urn:no-account"));
        assertTrue(AccountDao2.getInstance().queryAll().isEmpty());
    }

    @Test
    public void signedOffAccountSignsInAgainWithItsPassword() throws Exception {
        Account account = AppTestSupport.signIn("ann@example.com", "ann-secret");
        String oldToken = account.getAccessToken();
        account.setPassword("ann-secret");
        AccountSession.getInstance().signOff(account, false);

        Sharefile.AccountFactory.getInstance(account.getApiControlPlane()).login(account);

        Account stored = AccountDao2.getInstance().queryAll().get(0);
        assertFalse(stored.isSignedOff());
        assertTrue(stored.isValid());
        assertNotEquals(oldToken, stored.getAccessToken());

        account.setPassword("wrong");
        try {
            Sharefile.AccountFactory.getInstance(account.getApiControlPlane()).login(account);
            fail();
        } catch (AuthenticationException expected) {
            assertTrue(AccountDao2.getInstance().queryAll().get(0).isValid());
        }
    }
}
