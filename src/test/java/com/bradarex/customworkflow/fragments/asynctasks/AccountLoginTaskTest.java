package com.bradarex.customworkflow.fragments.asynctasks;

import static com.bradarex.customworkflow.AppTestSupport.await;
import static com.bradarex.customworkflow.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.activity.login.LoginUrls;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInLogin;
import standin.StandInServer;

/** JOBS 2: the web login's finish URL becomes a stored account, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class AccountLoginTaskTest implements AccountLoginTask.LoginCallback {
    private final LoginEnvironment environment = new LoginEnvironment(LoginEnvironment.Environment.PRODUCTION);
    private StandInServer server;
    private Account loggedIn;
    private Exception error;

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
    public void onLoginSuccess(Account account) {
        loggedIn = account;
    }

    @Override
    public void onLoginError(Exception e) {
        error = e;
    }

    @Test
    public void loginWithCodeCreatesAndSavesTheAccount() throws Exception {
        String finishUrl = StandInLogin.finishUrl("ann@example.com", "ann-secret");
        await(new AccountLoginTask(context(), finishUrl, environment, this).launch());

        assertNull(error);
        List<Account> stored = AccountDao2.getInstance().queryAll();
        assertEquals(1, stored.size());
        assertEquals("ann@example.com", stored.get(0).getUsername());
        assertEquals("u1", stored.get(0).getSharefileUserId());
        assertEquals("a1", stored.get(0).getSharefileAccountId());
        assertEquals("acme", stored.get(0).getDomain());
        assertTrue(stored.get(0).isValid());
        assertEquals(stored.get(0).getId(), loggedIn.getId());
        assertNotNull(AppPreferences.getRegisteredDeviceId(context()));
    }

    @Test
    public void refusedCodeStoresNoAccount() throws Exception {
        String finishUrl = LoginUrls.getBaseUrl(environment.getApiControlPlane())
                + "/oauthcomplete.aspx?code=forged&subdomain=acme&apicp=bradarex.com";
        await(new AccountLoginTask(context(), finishUrl, environment, this).launch());

        assertNull(loggedIn);
        assertNotNull(error);
        assertTrue(AccountDao2.getInstance().queryAll().isEmpty());
    }
}
