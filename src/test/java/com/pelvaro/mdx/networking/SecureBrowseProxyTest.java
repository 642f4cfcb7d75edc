package com.pelvaro.mdx.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyConfig;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.agentstandin.AgentDevice;
import com.pelvaro.agentstandin.AppUidRunner;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** L10: the secure-browse proxy started by CtxMITMService relays a request to a local server. */
@RunWith(AppUidRunner.class)
@Config(application = SecureBrowseProxyTest.AppUnderItsUid.class, instrumentedPackages = "isolated.layer.net")
public class SecureBrowseProxyTest {

    public static class AppUnderItsUid extends AgentDevice {
        @Override
        protected void attachBaseContext(Context base) {
            AppUidRunner.runAsProcessUid(base);
            super.attachBaseContext(base);
        }
    }

    private HttpServer target;

    @After
    public void tearDown() {
        if (target != null) {
            target.stop(0);
        }
    }

    @Test
    public void proxyServiceStartsAndRelaysRequest() throws Exception {
        // The networking plug-in loaded at the app's start has handed the network hooks to the aspects.
        assertEquals(NetworkInvocationHandler.class.getCanonicalName(),
                ComponentTracker.getInstance().getString("_secure_invocationHandlerNetwork"));
        assertEquals(SecureBrowseInvocationHandler.class.getCanonicalName(),
                ComponentTracker.getInstance().getString("_secure_invocationHandlerSecureBrowse"));

        AtomicReference<String> seenPath = new AtomicReference<>();
        target = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        target.createContext("/", ex -> {
            seenPath.set(ex.getRequestURI().toString());
            byte[] body = "hello from target".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        target.start();

        ProxyConfig config = new ProxyConfig();
        config.directMode = true;
        config.forceRestart = true;
        AtomicReference<Message> reply = new AtomicReference<>();
        Intent intent = new Intent("com.pelvaro.mam.intent.action.StartProxySvc");
        intent.putExtra("Args", config);
        intent.putExtra("SBMessenger", new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            reply.set(Message.obtain(msg));
            return true;
        })));
        Robolectric.buildService(CtxMITMService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, reply.get().what);
        int proxyPort = reply.get().arg1;
        assertEquals(Helper.getProxyPort(), proxyPort);
        assertTrue(proxyPort > 0);

        // Through the accept loop: its AppDetector admits this connection, owned by the app's uid.
        int targetPort = target.getAddress().getPort();
        try (Socket client = new Socket(InetAddress.getLoopbackAddress(), proxyPort)) {
            OutputStream out = client.getOutputStream();
            out.write(("GET http://127.0.0.1:" + targetPort + "/x?q=1 HTTP/1.1\r\nHost: 127.0.0.1:" + targetPort
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            client.setSoTimeout(10000);
            InputStream in = client.getInputStream();
            String response = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(response, response.startsWith("HTTP/1.1 200"));
            assertTrue(response, response.endsWith("hello from target"));
        }
        assertEquals("/x?q=1", seenPath.get());
    }
}
