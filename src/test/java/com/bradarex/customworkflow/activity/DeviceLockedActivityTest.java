package com.bradarex.customworkflow.activity;

import static com.bradarex.customworkflow.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

import standin.StandInLogin;
import standin.StandInServer;

/** JOBS 7: a locked account opens the locked-device screen; removing the account there goes to the login. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLockedActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
    }

    @After
    public void tearDown() {
        StandInLogin.stop(server);
    }

    @Test
    public void lockedAccountIsRemovedAndTheLoginOpens() throws Exception {
        Account account = AppTestSupport.signIn("ann@example.com", "ann-secret");
        account.setAccountLocked(true);
        AccountDao2.getInstance().updateColumns(account, new ArrayList<>(Collections.singletonList("sharefileIsAccountLocked")));
        AccountSession.getInstance().setAccount(null);

        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        until(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DeviceLockedActivity.class.getName(), next.getComponent().getClassName());

        final DeviceLockedActivity screen = Robolectric.buildActivity(DeviceLockedActivity.class, next).setup().get();
        screen.findViewById(R.id.account_locked_remove_action).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(screen.isFinishing());
        assertNull(AccountSession.getInstance().getAccount());
        assertTrue(AccountDao2.getInstance().queryAll().isEmpty());
    }
}
