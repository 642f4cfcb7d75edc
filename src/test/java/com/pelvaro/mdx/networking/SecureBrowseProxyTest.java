package com.pelvaro.mdx.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.pelvaro.MAM.Android.AuthSSO.mitm.MitmHttpServer;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyConfig;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyServer;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyTask;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** L10: the secure-browse proxy started by CtxMITMService relays a request to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class, instrumentedPackages = "isolated.layer.net")
public class SecureBrowseProxyTest {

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

        // The accept loop's AppDetector admits only sockets of app uids, never uid 0, and this
        // host runs as root: the accepted socket is handed to the server's worker as the loop does.
        Field serverField = Helper.class.getDeclaredField("proxyServer");
        serverField.setAccessible(true);
        Field workerField = ProxyServer.class.getDeclaredField("tunnelWorker");
        workerField.setAccessible(true);
        MitmHttpServer worker = (MitmHttpServer) workerField.get(serverField.get(null));

        int targetPort = target.getAddress().getPort();
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort())) {
            Socket accepted = listener.accept();
            OutputStream out = client.getOutputStream();
            out.write(("GET http://127.0.0.1:" + targetPort + "/x?q=1 HTTP/1.1\r\nHost: 127.0.0.1:" + targetPort
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            new ProxyTask(accepted, null, worker).call();
            client.setSoTimeout(10000);
            InputStream in = client.getInputStream();
            String response = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(response, response.startsWith("HTTP/1.1 200"));
            assertTrue(response, response.endsWith("hello from target"));
        }
        assertEquals("/x?q=1", seenPath.get());
    }
}
