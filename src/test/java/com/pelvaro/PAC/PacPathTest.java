package com.pelvaro.PAC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.plugins.PACPlugin;
import com.pelvaro.mdx.plugins.PacPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * L12: PACPlugin → PacClient → CtxPacService → PacServer starts on a local port with the script
 * downloaded. Evaluating FindProxyForURL needs the WebView's JavaScript engine, absent on this host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class, instrumentedPackages = "isolated.layer.pac")
public class PacPathTest {

    private HttpServer scriptHost;

    @After
    public void tearDown() {
        if (scriptHost != null) {
            scriptHost.stop(0);
        }
    }

    @Test
    public void dynamicPacStartsLocalProxyServer() throws Exception {
        AtomicInteger fetched = new AtomicInteger();
        scriptHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        scriptHost.createContext("/proxy.pac", ex -> {
            fetched.incrementAndGet();
            byte[] body = "function FindProxyForURL(url, host) { return \"DIRECT\"; }".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        scriptHost.start();
        String pacUrl = "http://127.0.0.1:" + scriptHost.getAddress().getPort() + "/proxy.pac";
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PacPlugin.getPlugin() instanceof PACPlugin);

        // The service answers the bind PacClient makes (same component and extras).
        ComponentName component = new ComponentName(app.getPackageName(), "com.pelvaro.PAC.CtxPacService");
        Intent bind = new Intent().setComponent(component).putExtra("cfg", pacUrl);
        IBinder binder = Robolectric.buildService(CtxPacService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder);

        AtomicReference<PacPlugin.ProxyServerType> type = new AtomicReference<>();
        Thread caller = new Thread(() -> type.set(PacPlugin.getPlugin().startPAC(app, pacUrl)));
        caller.start();
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PacPlugin.ProxyServerType.DYNAMIC_PROXY_SERVER, type.get());
        int port = PacPlugin.getPlugin().getPort();
        assertTrue("port " + port, port > 0);
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
            assertTrue(s.isConnected());
        }
        for (int i = 0; i < 200 && fetched.get() == 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(1, fetched.get());
    }
}
