package com.pelvaro.PAC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.start.ShadowScriptWebView;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.mdx.plugins.PacPlugin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInLogin;
import standin.StandInServer;

/**
 * L12 from the app's start: the agent's policies carry a PAC URL on the stand-in server; PACPlugin.initialize (the
 * app's onCreate) starts CtxPacService through PacClient; its PacServer fetches the script and, for each request,
 * PacEvaluator evaluates FindProxyForURL on the browser's JavaScript (ShadowScriptWebView).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PacPathTest.PacDevice.class, instrumentedPackages = "isolated.layer.pac", shadows = ShadowScriptWebView.class)
public class PacPathTest {

    private static StandInServer server;

    /** The device: the agent hands the app the PAC URL given by {@link #pacPath()}. */
    public static class PacDevice extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, "<Policies><PACFileURL>"
                    + System.getProperty(LoginEnvironment.ENDPOINT_PROPERTY) + pacPath() + "</PACFileURL></Policies>");
            super.attachBaseContext(base);
        }

        protected String pacPath() {
            return "/proxy.pac";
        }
    }

    /** A PAC URL the stand-in server does not serve. */
    public static class UnfetchablePacDevice extends PacDevice {
        @Override
        protected String pacPath() {
            return "/missing.pac";
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInLogin.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInLogin.stop(server);
    }

    @Test
    public void findProxyForUrlAnswersTheProxyForOneUrlAndDirectForAnother() throws Exception {
        int port = hostPacService();
        String proxied = "http://files.example/oauthcomplete.aspx";
        String direct = server.getUrl() + "/oauthcomplete.aspx";

        // files.example resolves nowhere: only the proxy the script names reaches the stand-in server.
        assertEquals("0 <html><body>Signed in.</body></html>", request(port, proxied));
        assertEquals("0 <html><body>Signed in.</body></html>", request(port, direct));
        String log = log("PacScript");
        assertTrue(log, log.contains("findProxyForURL(" + proxied + ", files.example) : PROXY 127.0.0.1:"
                + server.getUrl().replaceAll(".*:", "")));
        assertTrue(log, log.contains("findProxyForURL(" + direct + ", 127.0.0.1) : DIRECT"));
    }

    @Test
    @Config(application = UnfetchablePacDevice.class, instrumentedPackages = "isolated.pac.unfetchable")
    public void aScriptThatCannotBeFetchedMakesNoConnection() throws Exception {
        int port = hostPacService();

        // curl's 52: the server closed the connection without an answer.
        assertEquals("52 ", request(port, server.getUrl() + "/oauthcomplete.aspx"));
        String log = log("PacScript") + log("PacConnection");
        assertTrue(log, log.contains("Script is empty. Can't wait any longer."));
        assertTrue(log, log.contains("NOT making connection because of problem with PAC script"));
    }

    /**
     * The host's part: Android creates and starts the service the app's start asked for and answers its bind; then the
     * port is asked for as the layer's WebView setup does (startPAC), off the main thread.
     */
    private static int hostPacService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CtxPacService.class.getName(), started.getComponent().getClassName());
        // Robolectric answers a bind with no binder (on create's looper turn); the service's binder follows it.
        CtxPacService service = Robolectric.buildService(CtxPacService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        IBinder binder = service.onBind(started);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection.getClass().getName().startsWith(PacClient.class.getName())) {
                connection.onServiceConnected(started.getComponent(), binder);
            }
        }
        AtomicInteger port = new AtomicInteger();
        Thread webViewSetup = new Thread(() -> {
            PacPlugin.getPlugin().startPAC(app, started.getStringExtra("cfg"));
            port.set(PacPlugin.getPlugin().getPort());
        });
        runWhileLooping(webViewSetup);
        assertTrue("port " + port, port.get() > 0);
        return port.get();
    }

    /** The app's traffic through the PAC server (curl as the app's uid: the server admits only its sockets): "exit body". */
    private static String request(int port, String url) throws Exception {
        String uid = String.valueOf(RuntimeEnvironment.getApplication().getApplicationInfo().uid);
        Process curl = new ProcessBuilder("setpriv", "--reuid=" + uid, "--regid=" + uid, "--clear-groups",
                "curl", "-s", "-m", "30", "--noproxy", "", "-x", "127.0.0.1:" + port, url).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        Thread reader = new Thread(() -> {
            try {
                out.append(new String(curl.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                curl.waitFor();
            } catch (Exception e) {
                out.append(e);
            }
        });
        runWhileLooping(reader);
        return curl.exitValue() + " " + out;
    }

    /** Runs the thread while the main looper turns: the WebView's calls and callbacks happen there. */
    private static void runWhileLooping(Thread thread) throws InterruptedException {
        thread.start();
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String log(String tag) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }
}
