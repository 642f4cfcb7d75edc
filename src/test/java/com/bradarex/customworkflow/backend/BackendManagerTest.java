package com.bradarex.customworkflow.backend;

import static com.bradarex.customworkflow.AppTestSupport.context;
import static com.bradarex.customworkflow.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.backend.task.DeviceStatusTask;
import com.bradarex.customworkflow.callbacks.BackendCallbacks;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.model.Account;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** JOBS 6: the device status check hands the server's lock state to the screens, or has them remove a wiped account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class BackendManagerTest implements BackendCallbacks {
    private static final String SEED = "{\"devices\": [{\"Id\": \"dev-7\", \"Domain\": \"bradarex.com\", \"Users\": ["
            + "{\"Id\": \"u1\", \"IsLocked\": true, \"Wipe\": false}, {\"Id\": \"u2\", \"IsLocked\": false, \"Wipe\": false},"
            + "{\"Id\": \"u3\", \"IsLocked\": true, \"Wipe\": true}]}]}";
    private StandInServer server;
    private String event;

    @Before
    public void start() throws Exception {
        AppTestSupport.freshApp();
        server = StandInServer.start(0, new ByteArrayInputStream(SEED.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(LoginEnvironment.ENDPOINT_PROPERTY, server.getUrl());
        AppPreferences.setRegisteredDeviceId(context(), "dev-7");
        BackendManager.getInstance().register(this);
    }

    @After
    public void stop() {
        BackendManager.getInstance().unregister(this);
        AppTestSupport.settle();
        System.clearProperty(LoginEnvironment.ENDPOINT_PROPERTY);
        server.stop();
    }

    @Override
    public void onDeviceLocked(Boolean confirmed) {
        event = "locked " + confirmed;
    }

    @Override
    public void onDeviceUnlocked(Boolean confirmed) {
        event = "unlocked " + confirmed;
    }

    @Override
    public void onStatusRefreshRequired(Boolean confirmed, String redirectUrl) {
        event = "refresh " + confirmed;
    }

    private Account saveAccount(String userId) {
        Account account = new Account();
        account.setSharefileUserId(userId);
        account.setDomain("acme");
        account.setApiControlPlane("bradarex.com");
        account.setAccessToken("token-" + userId);
        AccountSession.getInstance().saveAccount(context(), account);
        return account;
    }

    private String check(String userId) throws InterruptedException {
        BackendManager.getInstance().requestDeviceStatus(new ShareFileBackend("bradarex.com"), context(), saveAccount(userId));
        until(() -> event != null);
        return event;
    }

    @Test
    public void lockedUserIsReportedLockedForTheScreenToStore() throws Exception {
        assertEquals("locked false", check("u1"));
    }

    /** A user to wipe: the screen checks again with removal, as BaseActivity does on onStatusRefreshRequired. */
    @Test
    public void wipedUserIsRemovedReportedAndMustLogIn() throws Exception {
        assertEquals("refresh false", check("u3"));
        Account account = AccountSession.getInstance().getAccount();

        DeviceStatus status = AppTestSupport.await(new DeviceStatusTask(context(), new ShareFileBackend("bradarex.com"), null,
                account, "dev-7", null, true).start(10));

        assertTrue(status.isLoginRequired());
        assertNull(AccountSession.getInstance().getAccount());
        assertTrue(server.get("devices").contains("\"Id\":\"u3\",\"IsLocked\":true,\"Wipe\":false"));
        assertNull(AppPreferences.getWipeToken(context()));
    }

    @Test
    public void userNotListedAsLockedIsReportedUnlocked() throws Exception {
        assertEquals("unlocked false", check("u2"));
    }
}
