package com.pelvaro.nsg.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelvaro.mdx.plugins.NetworkingPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;

import com.pelvaro.nsg.GatewayConnectionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.GatewayStandIn;

/**
 * L11: gateway login against the stand-in gateway stores the session cookie and VPN config, and the
 * session carries tunnel traffic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class, instrumentedPackages = "isolated.layer.net")
public class NsgLoginTaskTest {

    private GatewayStandIn gateway;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        gateway = new GatewayStandIn().addUser("jdoe", "s3cret p&ss").intranet("intranet.example", "10.1.0.0/16", 3, 0).start();
        Bundle trusted = new Bundle();
        trusted.putByteArray("USER_ACCEPTED_CERTS_KEY_STORE", gateway.getKeyStore());
        trusted.putCharArray("USER_ACCEPTED_CERTS_KEY_STORE_PASSWORD", GatewayStandIn.PASSWORD.toCharArray());
        NetworkingPlugin.saveUserAcceptedKeystore(trusted);
        NetworkingPlugin2.putGatewayFQDN(gateway.getUrl());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private LoginResult login(String user, String password) throws Exception {
        LoginParams params = LoginParams.create();
        params.gateway = NetworkingPlugin2.getGatewayFQDN();
        params.username = user;
        params.password = password.getBytes("UTF-8");
        params.trustManagers = NetworkingPlugin.getUserAcceptedTrustManagers();
        final LoginResult[] delivered = new LoginResult[1];
        NetworkingPlugin plugin = new NetworkingPlugin() {
            @Override
            public void onComplete(Context ctx, LoginParams args, LoginResult result) {
                super.onComplete(ctx, args, result);
                delivered[0] = result;
            }
        };
        new NsgLoginTask(context, params, plugin).execute();
        for (int i = 0; i < 400 && delivered[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return delivered[0];
    }

    @Test
    public void loginStoresCookieAndVpnConfig() throws Exception {
        LoginResult result = login("jdoe", "s3cret p&ss");
        assertEquals(result.toString(), LoginResult.Status2.SUCCESS, result.status);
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
        LoginResult result = login("jdoe", "wrong");
        assertEquals(LoginResult.Status2.ERROR_INVALID_CREDENTIALS, result.status);
        assertEquals("", NetworkingPlugin2.getNSGCookie());
    }
}
