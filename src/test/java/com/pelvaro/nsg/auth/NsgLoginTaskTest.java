package com.pelvaro.nsg.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import com.pelvaro.mdx.plugins.NetworkingPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;

import com.pelvaro.nsg.GatewayConnectionHandler;
import com.bradarex.customworkflow.AppTestSupport;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.agentstandin.AgentStandInProvider;
import com.pelvaro.mdx.state.ProcessStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.GatewayStandIn;

/**
 * L11: gateway logins against the stand-in gateway, delivered to the networking plug-in that the layer made current at
 * the app's start (trusting the certificates the agent hands): the session cookie and VPN config are stored, and the
 * session carries tunnel traffic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NsgLoginTaskTest.EnrolledApp.class, instrumentedPackages = "isolated.layer.net")
public class NsgLoginTaskTest {

    static GatewayStandIn gateway;
    private Context context;

    /** The device: the user accepted the gateway's certificate at the agent. */
    public static class EnrolledApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                gateway = new GatewayStandIn().addUser("jdoe", "s3cret p&ss").addUser("mia", "mia-pw")
                        .intranet("intranet.example", "10.1.0.0/16", 3, 0).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, "<Policies></Policies>");
            AgentStandInProvider.acceptedCerts = gateway.getKeyStore();
            AgentStandInProvider.acceptedCertsPassword = GatewayStandIn.PASSWORD;
            super.attachBaseContext(base);
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        NetworkingPlugin2.putGatewayFQDN(gateway.getUrl());
    }

    @After
    public void tearDown() {
        gateway.stop();
        CookieHandler.setDefault(null);
    }

    /** Runs the login task and returns the result the plug-in recorded. */
    private String run(NsgLoginTask task) throws Exception {
        task.execute();
        AppTestSupport.until(() -> done[0]);
        return ProcessStateManager.getInstance2().getString("NSGAuthResult");
    }

    private final boolean[] done = new boolean[1];

    private NsgLoginTask login(String user, String password) throws Exception {
        done[0] = false;
        LoginParams params = LoginParams.create();
        params.gateway = NetworkingPlugin2.getGatewayFQDN();
        params.username = user;
        params.password = password.getBytes("UTF-8");
        params.trustManagers = NetworkingPlugin.getUserAcceptedTrustManagers();
        params.tag = (NetworkingPlugin2.Callback) () -> done[0] = true;
        return new NsgLoginTask(context, params, (NsgLoginTask.LoginCallback) NetworkingPlugin2.getPlugin());
    }

    @Test
    public void loginStoresCookieAndVpnConfig() throws Exception {
        assertEquals("SUCCESS", run(login("mia", "mia-pw")));
        assertEquals("SUCCESS", run(login("jdoe", "s3cret p&ss")));
        String cookie = NetworkingPlugin2.getNSGCookie();
        assertTrue(cookie, cookie.startsWith("NSC_AAAC="));
        assertTrue(gateway.hasSession(cookie.substring("NSC_AAAC=".length())));
        assertEquals(gateway.getUrl(), NetworkingPlugin2.getGatewayFQDN());
        assertTrue(NetworkingPlugin2.getNSGConfig().getIntranetHosts().contains("intranet.example"));
        assertTrue(NetworkingPlugin2.getNSGConfig().isInternalAddress("10.1.2.3"));
        assertEquals(3, NetworkingPlugin2.getNSGConfig().getSplitTunnelMode());

        // The session carries an app connection to an intranet address through the gateway.
        try (ServerSocket echo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = echo.accept()) {
                    byte[] b = new byte[64];
                    int n = s.getInputStream().read(b);
                    s.getOutputStream().write(("echo:" + new String(b, 0, n, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            }).start();
            assertEquals(0, GatewayConnectionHandler.connect(41, "127.0.0.1", echo.getLocalPort(), true));
            assertTrue(GatewayConnectionHandler.isConnected(41));
            byte[] ping = "ping".getBytes(StandardCharsets.US_ASCII);
            assertEquals(4, GatewayConnectionHandler.send(41, ping, ping.length));
            byte[] buf = new byte[64];
            int n = GatewayConnectionHandler.recv(41, buf, buf.length, true);
            assertEquals("echo:ping", new String(buf, 0, n, StandardCharsets.US_ASCII));
            GatewayConnectionHandler.close(41);
        }
    }

    @Test
    public void rejectedCredentialsClearCookie() throws Exception {
        NetworkingPlugin2.putNSGCookie("NSC_AAAC=old");
        assertEquals("ERROR_INVALID_CREDENTIALS", run(login("jdoe", "wrong")));
        assertEquals("", NetworkingPlugin2.getNSGCookie());

        // The plug-in's own login task carries no user name or password (only an Intune OAuth token).
        done[0] = false;
        assertEquals("ERROR_MISSING_CREDENTIALS", run((NsgLoginTask) NetworkingPlugin2.getPlugin()
                .getNSGAuthAsyncTask(context, () -> done[0] = true)));
    }

    @Test
    public void aLoginWithoutGatewayOrCancelledKeepsTheAppsCookieHandler() throws Exception {
        CookieManager handler = new CookieManager();
        CookieHandler.setDefault(handler);
        NetworkingPlugin2.putGatewayFQDN(null);
        assertEquals("ERROR_MISSING_GATEWAY_FQDN", run(login("jdoe", "s3cret p&ss")));
        assertSame(handler, CookieHandler.getDefault());

        // The lock screen cancels the login while it runs.
        NetworkingPlugin2.putGatewayFQDN(gateway.getUrl());
        NsgLoginTask task = login("jdoe", "s3cret p&ss");
        task.execute();
        AppTestSupport.until(() -> CookieHandler.getDefault() == null);
        task.cancel(true);
        AppTestSupport.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertSame(handler, CookieHandler.getDefault());
    }
}
