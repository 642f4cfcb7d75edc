package com.bradarex.customworkflow.notifications.push;

import static com.bradarex.customworkflow.AppTestSupport.await;
import static com.bradarex.customworkflow.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.dao.AccountDao2;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JOBS 15: the device is registered for push, and the registration goes when the account is locked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class PushNotificationHelper2Test {
    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();

    @Test
    public void pushRegistrationIsMadeAndRemoved() throws Exception {
        assertTrue(await(new PushNotificationHelper2(context(), "fcm-token-1").start()));

        assertTrue(AppPreferences.isPushServiceRegistered(context()));
        assertEquals("fcm-token-1", AccountDao2.getInstance().queryAll().get(0).getDeviceToken());
        assertTrue(session.server.get("registrations").contains("fcm-token-1"));

        assertTrue(await(new LockNotification(context(), AccountSession.getInstance().getAccount()).start()));
        assertFalse(session.server.get("registrations").contains("fcm-token-1"));
    }

    @Test
    public void signingInAgainKeepsTheTokenSoANewTokenReplacesItsRegistration() throws Exception {
        assertTrue(await(new PushNotificationHelper2(context(), "fcm-token-1").start()));
        AppTestSupport.signIn("ann@example.com", "ann-secret");

        assertTrue(await(new PushNotificationHelper2(context(), "fcm-token-3").start()));
        assertFalse(session.server.get("registrations").contains("fcm-token-1"));
        assertTrue(session.server.get("registrations").contains("fcm-token-3"));
    }
}
