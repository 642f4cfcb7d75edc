package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.utils.LaunchUtils;
import com.bradarex.workspacestandin.WorkspaceHost;
import com.bradarex.workspacestandin.WorkspaceStandInProvider;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInLogin;
import standin.StandInServer;

/**
 * JOBS 8: the workspace logged-out screen shows the account and, without a workspace session, opens the workspace login;
 * a sign-out at the workspace leads there, and that login asks the workspace again; another user signed in at the
 * workspace signs the account off.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceLoggedOutActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        WorkspaceHost.install(AppTestSupport.context(), null);
        LaunchUtils.prepareLogin(AppTestSupport.context());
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

    /** Ann signs in with the workspace; after the change at the workspace the main screen leads to the logged-out screen. */
    private static Intent mainScreenAfterWorkspaceChange(Runnable change) throws Exception {
        WorkspaceStandInProvider.signIn("ann@example.com");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createWorkspaceLoginIntent(AppTestSupport.context())).setup().get();
        AppTestSupport.until(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        change.run();
        AllInOneActivity main = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        AppTestSupport.until(() -> main.isFinishing() && !checkRunning());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkspaceLoggedOutActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** The app's account check, whose flag all screens share, has not ended yet. */
    private static boolean checkRunning() {
        try {
            Field flag = BaseActivity.class.getDeclaredField("checkInProgress");
            flag.setAccessible(true);
            return ((AtomicBoolean) flag.get(null)).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anotherUserAtTheWorkspaceSignsTheAccountOff() throws Exception {
        mainScreenAfterWorkspaceChange(() -> WorkspaceStandInProvider.signIn("bo@example.com"));
        assertTrue(AccountSession.getInstance().getAccount().isSignedOff());
    }

    @Test
    public void signOutAtTheWorkspaceShowsTheScreenWhoseLoginAsksTheWorkspace() throws Exception {
        Intent opened = mainScreenAfterWorkspaceChange(WorkspaceStandInProvider::signOut);
        WorkspaceLoggedOutActivity screen = Robolectric.buildActivity(WorkspaceLoggedOutActivity.class, opened).setup().get();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        AppTestSupport.until(() -> again.isFinishing() || shadowOf(again).peekNextStartedActivityForResult() != null);
        assertEquals(WorkspaceStandInProvider.ACTION_LOGIN, shadowOf(again).getNextStartedActivityForResult().intent.getAction());
    }
}
