package com.bradarex.customworkflow.fragments.asynctasks;

import static com.bradarex.customworkflow.AppTestSupport.await;
import static com.bradarex.customworkflow.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.backend.BackendState;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.notifications.push.PushNotificationHelper2;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JOBS 7: signing out removes the account, its data and its push registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class DeleteAccountTaskTest implements DeleteAccountTask.TaskCallback {
    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();
    private Boolean result;

    @Override
    public void onDeleteResult(Boolean result) {
        this.result = result;
    }

    @Test
    public void signOutClearsTheAccount() throws Exception {
        BackendState.request("onlyWorkflows");
        await(new PushNotificationHelper2(context(), "fcm-token-2").start());

        await(new DeleteAccountTask(context(), this, AccountSession.getInstance().getAccount()).execute(10));

        assertTrue(result);
        assertNull(AccountSession.getInstance().getAccount());
        assertTrue(AccountDao2.getInstance().queryAll().isEmpty());
        assertEquals(0, DaoRegistry.getInstance().getAll().size());
        assertFalse(session.server.get("registrations").contains("fcm-token-2"));
    }
}
