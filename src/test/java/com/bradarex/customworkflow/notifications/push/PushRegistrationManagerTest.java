package com.bradarex.customworkflow.notifications.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.cwpn.model.CustomWorkflowNotification;
import com.bradarex.cwpn.model.TemplateWithFormPublished;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInLogin;
import standin.StandInServer;

/** Push registration through the app's manager and the registration client, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationManagerTest {
    private StandInServer server;
    private Account account;

    @Before
    public void signIn() throws Exception {
        server = StandInLogin.start();
        account = StandInLogin.login("ann@example.com", "ann-secret");
    }

    @After
    public void stop() {
        StandInLogin.stop(server);
    }

    @Test
    public void registerThenUnregisterTheDeviceToken() {
        assertTrue(PushRegistrationManager.getInstance().registerDevice(account, "fcm-1"));
        assertEquals("[{\"token\":\"fcm-1\",\"platform\":\"ANDROID\",\"packageId\":\"com.pelvaro.workflows.android\","
                + "\"applicationVersion\":\"1.10.1.5\",\"APIVersion\":\"1.0.0\","
                + "\"registeredUsers\":[{\"userId\":\"u1\",\"accountId\":\"a1\"}]}]", server.get("registrations"));

        account.setDeviceToken("fcm-1");
        assertTrue(PushRegistrationManager.getInstance().unregisterDevice(account));
        assertEquals("[]", server.get("registrations"));
        // Nothing is registered any more: the server answers 404 and the manager reports failure.
        assertFalse(PushRegistrationManager.getInstance().unregisterDevice(account));
    }

    @Test
    public void rejectedTokenIsNotRegistered() {
        account.setAccessToken("expired");
        AccountSession.getInstance().setAccount(account);
        assertFalse(PushRegistrationManager.getInstance().registerDevice(account, "fcm-2"));
        assertEquals("[]", server.get("registrations"));
    }

    @Test
    public void pushDataIsReadAsTheNotificationItsTypeNames() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "TemplateWithFormPublished");
        data.put("userId", "u1");
        data.put("accountId", "a1");
        data.put("templateId", "t1");
        data.put("formId", "f1");
        CustomWorkflowNotification notification = PushRegistrationManager.getInstance().parseNotification(data);
        assertEquals("t1", ((TemplateWithFormPublished) notification).getTemplateId());
        assertEquals("u1", notification.getUserId());
    }
}
