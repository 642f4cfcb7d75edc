package com.pelvaro.PAC;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.start.ServiceProcesses;
import com.bradarex.customworkflow.start.ShadowScriptWebView;
import com.bradarex.customworkflow.start.StartApp;
import com.pelvaro.agentstandin.AppUidRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * L12 from the app's start: the agent's policies carry a PAC URL on the stand-in server; PACPlugin.initialize (the
 * app's onCreate) starts CtxPacService in its own process, the web login's WebView setup gets its PAC server's port
 * and hands it to the browser's proxy listener, and the browser's pages go through the PAC server, which evaluates
 * FindProxyForURL on the browser's JavaScript (ShadowScriptWebView). Under the app's uid: the server admits only its sockets.
 */
@RunWith(AppUidRunner.class)
@Config(application = PacPathTest.PacDevice.class, instrumentedPackages = "isolated.layer.pac",
        shadows = {ShadowScriptWebView.class, ServiceProcesses.class})
public class PacPathTest {

    /** The start's device: the agent hands the app the PAC URL given by {@link #pacPath()}. */
    public static class PacDevice extends StartApp.Device {
        @Override
        protected String policies() {
            return "<Policies><PACFileURL>" + System.getProperty(LoginEnvironment.ENDPOINT_PROPERTY) + pacPath() + "</PACFileURL></Policies>";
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
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
        // The proxy the layer set for the app's process (ProxySetup) ends with it.
        for (String name : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
    }

    @Test
    public void theWebLoginsPagesGoThroughTheProxyThatFindProxyForUrlNames() throws Exception {
        // At the web login an address under .example, which resolves nowhere: only the proxy the script names reaches it.
        String walk = String.join("\n", new StartApp().walk(new BufferedReader(new StringReader("http://files.example/oauthcomplete.aspx\nquit\n"))));
        String server = System.getProperty(LoginEnvironment.ENDPOINT_PROPERTY);
        assertTrue(walk, walk.startsWith("web page " + server + "/oauth/authorize: Sign in"));
        assertTrue(walk, walk.contains("\nweb page http://files.example/oauthcomplete.aspx: Signed in.\n"));
        String log = log("PacScript");
        assertTrue(log, log.contains("findProxyForURL(http://files.example/oauthcomplete.aspx, files.example) : PROXY 127.0.0.1:"
                + server.replaceAll(".*:", "") + "\n"));
        assertTrue(log, log.matches("(?s).*findProxyForURL\\(" + server + "/oauth/authorize\\?[^\n]*, 127\\.0\\.0\\.1\\) : DIRECT\n.*"));
    }

    @Test
    @Config(application = UnfetchablePacDevice.class, instrumentedPackages = "isolated.pac.unfetchable")
    public void aScriptThatCannotBeFetchedMakesNoConnection() throws Exception {
        String walk = String.join("\n", new StartApp().walk(null));
        assertTrue(walk, walk.matches("web page [^\n]*/oauth/authorize: \\(no page: [^\n]*\\)\n.*"));
        String log = log("PacScript") + log("PacConnection");
        assertTrue(log, log.contains("Script is empty. Can't wait any longer."));
        assertTrue(log, log.contains("NOT making connection because of problem with PAC script"));
    }

    /** The system destroys the service: its PAC server no longer listens. */
    @Test
    public void aDestroyedServiceStopsItsServer() throws Exception {
        Intent intent = new Intent().putExtra("cfg", System.getProperty(LoginEnvironment.ENDPOINT_PROPERTY) + "/proxy.pac");
        ServiceController<CtxPacService> service = Robolectric.buildService(CtxPacService.class, intent).create().startCommand(0, 1);
        int port = service.get().startServer(null);
        service.destroy();
        assertThrows(ConnectException.class, () -> new Socket(InetAddress.getLoopbackAddress(), port).close());
    }

    private static String log(String tag) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }
}
