package com.pelvaro.mdx.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.pelvaro.MAM.Android.AuthSSO.mitm.MitmHttpServer;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyServer;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyTask;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.plugins.NetworkingPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.nsg.auth.LoginParams;
import com.pelvaro.nsg.auth.NsgLoginTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import standin.GatewayStandIn;

/**
 * L10 + L11 joined: after the gateway login, the secure-browse starter starts the proxy service,
 * which routes an intranet request through the gateway session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class, instrumentedPackages = "isolated.layer.netgw")
public class SecureBrowseGatewayTest {

    private GatewayStandIn gateway;
    private HttpServer intranet;

    @After
    public void tearDown() {
        if (gateway != null) {
            gateway.stop();
        }
        if (intranet != null) {
            intranet.stop(0);
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void intranetRequestGoesThroughGatewaySession() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        intranet = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        intranet.createContext("/", ex -> {
            seen.set(ex.getRequestURI().toString());
            byte[] body = "intranet page".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        intranet.start();
        gateway = new GatewayStandIn().addUser("jdoe", "pw").intranet("localhost", "10.0.0.0/8", 1, 0).start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle trusted = new Bundle();
        trusted.putByteArray("USER_ACCEPTED_CERTS_KEY_STORE", gateway.getKeyStore());
        trusted.putCharArray("USER_ACCEPTED_CERTS_KEY_STORE_PASSWORD", GatewayStandIn.PASSWORD.toCharArray());
        NetworkingPlugin.saveUserAcceptedKeystore(trusted);
        NetworkingPlugin2.putGatewayFQDN(gateway.getUrl());

        LoginParams params = LoginParams.create();
        params.gateway = NetworkingPlugin2.getGatewayFQDN();
        params.username = "jdoe";
        params.password = "pw".getBytes(StandardCharsets.UTF_8);
        params.trustManagers = NetworkingPlugin.getUserAcceptedTrustManagers();
        new NsgLoginTask(app, params, (NsgLoginTask.LoginCallback) NetworkingPlugin2.getPlugin()).execute();
        idleUntil(() -> NetworkingPlugin2.getNSGConfig() != null);
        assertNotNull(NetworkingPlugin2.getNSGConfig());

        boolean[] completed = new boolean[1];
        NetworkingPlugin2.getPlugin().getSecureBrowseAsyncTask(app, () -> completed[0] = true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        idleUntil(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && CtxMITMService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(CtxMITMService.class, started).create().startCommand(0, 1);
            }
            return completed[0];
        });
        assertTrue(NetworkingPlugin2.getSecureBrowseStarted());
        assertEquals(Helper.getProxyPort(), NetworkingPlugin2.getSecureBrowsePort());

        // As in the accept loop after AppDetector (which refuses uid 0, the uid of this host).
        Field serverField = Helper.class.getDeclaredField("proxyServer");
        serverField.setAccessible(true);
        Field workerField = ProxyServer.class.getDeclaredField("tunnelWorker");
        workerField.setAccessible(true);
        MitmHttpServer worker = (MitmHttpServer) workerField.get(serverField.get(null));
        int port = intranet.getAddress().getPort();
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort())) {
            Socket accepted = listener.accept();
            OutputStream out = client.getOutputStream();
            out.write(("GET http://localhost:" + port + "/doc?id=7 HTTP/1.1\r\nHost: localhost:" + port
                    + "\r\nUser-Agent: test\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            new ProxyTask(accepted, null, worker).call();
            client.setSoTimeout(10000);
            String response = new String(client.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(response, response.startsWith("HTTP/1.1 200"));
            assertTrue(response, response.endsWith("intranet page"));
        }
        assertEquals("/doc?id=7", seen.get());
    }
}
