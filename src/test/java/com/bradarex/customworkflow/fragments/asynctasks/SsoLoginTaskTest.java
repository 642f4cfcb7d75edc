package com.bradarex.customworkflow.fragments.asynctasks;

import static com.bradarex.customworkflow.AppTestSupport.await;
import static com.bradarex.customworkflow.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.utils.LaunchUtils;
import com.bradarex.workspacestandin.WorkspaceHost;
import com.bradarex.workspacestandin.WorkspaceStandInProvider;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInLogin;
import standin.StandInServer;

/** JOBS 4: the workspace host's session token signs the app in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class SsoLoginTaskTest implements SsoLoginTask.SsoCallback {
    private StandInServer server;
    private String outcome;

    @Before
    public void start() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        WorkspaceHost.install(context(), null);
        LaunchUtils.prepareLogin(context());
    }

    @After
    public void stop() {
        StandInLogin.stop(server);
    }

    @Override
    public void onSsoResult(boolean success) {
        outcome = "result " + success;
    }

    @Override
    public void onLoginRequired() {
        outcome = "login required";
    }

    /** The user signs in to the workspace, then the app's workspace login runs. */
    private String signIn(String user) throws Exception {
        WorkspaceStandInProvider.signIn(user);
        await(new SsoLoginTask(this, true, context()).start(10));
        return outcome;
    }

    @Test
    public void workspaceTokenSignsTheAccountIn() throws Exception {
        assertEquals("result true", signIn("ann@example.com"));
        Account stored = AccountDao2.getInstance().queryAll().get(0);
        assertEquals("u1", stored.getSharefileUserId());
        assertTrue(stored.isWorkspaceSSO());
    }

    @Test
    public void theSameWorkspaceSessionSignsInOnce() throws Exception {
        assertEquals("result true", signIn("ann@example.com"));
        assertEquals("result false", signIn("ann@example.com"));
    }

    @Test
    public void refusedTokenAsksForTheHostsLogin() throws Exception {
        assertEquals("login required", signIn("cy@example.com"));
        assertTrue(AccountDao2.getInstance().queryAll().isEmpty());
    }
}
