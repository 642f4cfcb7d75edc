package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.fragments.asynctasks.SsoLoginTaskTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInLogin;
import standin.StandInServer;

/** JOBS 8: the workspace logged-out screen shows the account and, without a workspace session, opens the workspace login. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceLoggedOutActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.bradarex.workspace.provider";
        info.name = SsoLoginTaskTest.WorkspaceHost.class.getName();
        info.packageName = "com.bradarex.workspace";
        Robolectric.buildContentProvider(SsoLoginTaskTest.WorkspaceHost.class).create(info);
        shadowOf(AppTestSupport.context().getPackageManager()).addOrUpdateProvider(info);
    }

    @After
    public void tearDown() {
        StandInLogin.stop(server);
    }

    @Test
    public void screenShowsTheAccountAndStartsTheWorkspaceLogin() throws Exception {
        AppTestSupport.signIn("ann@example.com", "ann-secret");
        AllInOneActivity host = Robolectric.buildActivity(AllInOneActivity.class).get();
        WorkspaceLoggedOutActivity.start(host, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(WorkspaceLoggedOutActivity.class.getName(), opened.getComponent().getClassName());

        WorkspaceLoggedOutActivity screen = Robolectric.buildActivity(WorkspaceLoggedOutActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.user_account_banner).getVisibility());
        assertEquals("ann@example.com", ((TextView) screen.findViewById(R.id.account_user_mail)).getText().toString());
        assertEquals("acme.bradarex.com", ((TextView) screen.findViewById(R.id.account_user_domain)).getText().toString());

        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, login.requestCode);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("workspaceLogin", false));
    }
}
