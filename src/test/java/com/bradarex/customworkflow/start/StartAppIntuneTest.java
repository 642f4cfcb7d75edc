package com.bradarex.customworkflow.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.pelvaro.agentstandin.AppUidRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

/**
 * The README's Intune start with the tunnel policy (-Dintune.user, -Dagent.policies): the lock screen signs in to the
 * gateway with the Intune token, then lets the app start.
 */
@RunWith(AppUidRunner.class)
@Config(application = StartApp.Device.class, instrumentedPackages = "isolated.start.intune", shadows = {ShadowScriptWebView.class,
        GeocodingService.class, TypedTextFilter.class})
public class StartAppIntuneTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(StartApp.INTUNE_USER, "ann@example.com");
        System.setProperty(StartApp.POLICIES, "stubs/standin/policies-intune-tunnel.xml");
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
        System.clearProperty(StartApp.INTUNE_USER);
        System.clearProperty(StartApp.POLICIES);
    }

    @Test
    public void theLockScreenLogsInAtTheGatewayWithTheIntuneToken() throws Exception {
        List<String> screens = new StartApp().walk(new BufferedReader(new StringReader("Retry\n\n\nquit\n")));
        String walk = String.join("\n", screens);
        assertTrue(walk, screens.get(0).startsWith("MVPNLockActivity"));
        assertTrue(walk, screens.get(screens.size() - 1).startsWith("AllInOneActivity"));
        // The gateway knows no password: its session came from the login with the token the stand-in server issued.
        String cookie = NetworkingPlugin2.getNSGCookie();
        assertTrue(cookie, StartApp.gateway.hasSession(cookie.replace("NSC_AAAC=", "")));
        // Secure browse, started before the login, started again and its proxy took the login's session.
        assertTrue(NetworkingPlugin2.getSecureBrowseStarted() && !NetworkingPlugin2.getSecureBrowseStarting());
        assertEquals(cookie, ErrorReporter.getInstance().getCookie());
    }
}
