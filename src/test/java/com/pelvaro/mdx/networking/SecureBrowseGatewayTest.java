package com.pelvaro.mdx.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.fragments.asynctasks.StaticMapTask;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.agentstandin.AgentStandInProvider;
import com.pelvaro.agentstandin.AppUidRunner;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.GatewayStandIn;
import standin.StandInLogin;
import standin.StandInServer;

/**
 * L10 + L11 from the app's start: with the agent's secure-browse policy, the layer starts its local proxy on the
 * gateway session the agent logged in to, and the app's requests go through both; without it they go direct.
 */
@RunWith(AppUidRunner.class)
@Config(instrumentedPackages = "isolated.layer.netgw")
public class SecureBrowseGatewayTest {

    static final String TUNNELED = "<Policies><NetworkAccess>NetworkAccessTunneled</NetworkAccess></Policies>";
    static GatewayStandIn gateway;
    private StandInServer server;

    /** The device: the agent is enrolled for alice at the gateway and pushes the given policies. */
    static void installAgent(Context base, String policies, String password) {
        AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, policies);
        AppUidRunner.runAsProcessUid(base);
        try {
            gateway = new GatewayStandIn().addUser("alice", "alice-gw").start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AgentStandInProvider.password = password;
        AgentStandInProvider.gatewayUrl = gateway.getUrl();
        AgentStandInProvider.acceptedCerts = gateway.getKeyStore();
        AgentStandInProvider.acceptedCertsPassword = GatewayStandIn.PASSWORD;
        AgentStandInProvider.certificateAuthority = gateway;
    }

    public static class TunneledApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            installAgent(base, TUNNELED, "alice-gw");
            super.attachBaseContext(base);
        }
    }

    public static class RefusedApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            installAgent(base, TUNNELED, "wrong");
            super.attachBaseContext(base);
        }
    }

    public static class DirectApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            installAgent(base, "<Policies></Policies>", "alice-gw");
            super.attachBaseContext(base);
        }
    }

    public static class WrappedActivity extends draleVel.android.app.Activity {
    }

    @After
    public void tearDown() {
        gateway.stop();
        if (server != null) {
            StandInLogin.stop(server);
        }
    }

    /** Opens an app screen (the layer applies the policies on resume), starting the activity and services the app asks for. */
    private void openScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(Robolectric.buildActivity(WrappedActivity.class).setup().get()).getNextStartedActivity();
        if (next != null) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
        AppTestSupport.until(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && CtxMITMService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(CtxMITMService.class, started).create().startCommand(0, 1);
            }
            return !AppPolicyState.isSecureBrowseEnabled() || NetworkingPlugin2.getSecureBrowseStarted()
                    || ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE);
        });
    }

    /** Then the app loads a map from the stand-in server (over https if asked), by name (a loopback address is never tunneled). */
    private ImageView openScreenAndLoadMap(boolean https) throws Exception {
        openScreen();
        server = StandInLogin.start();
        gateway.trust(StandInServer.getCertificate());
        return loadMap((https ? server.getHttpsUrl() : server.getUrl()).replace("127.0.0.1", "localhost") + "/staticmap?size=60x30");
    }

    private static ImageView loadMap(String url) throws Exception {
        ImageView map = new ImageView(RuntimeEnvironment.getApplication());
        new StaticMapTask(map, url).execute();
        for (int i = 0; i < 2; i++) {
            // The first request waits for the user's client certificate, which the agent has issued then.
            AppTestSupport.until(() -> map.getVisibility() == View.VISIBLE && map.getDrawable() != null);
        }
        return map;
    }

    @Test
    @Config(application = TunneledApp.class)
    public void requestsGoThroughTheProxyAndTheGatewaySession() throws Exception {
        ImageView map = openScreenAndLoadMap(false);
        assertTrue(NetworkingPlugin2.getSecureBrowseStarted());
        assertEquals(60, map.getDrawable().getIntrinsicWidth());
        assertEquals(List.of("/SecureBrowse/http/localhost:" + server.getUrl().replaceAll(".*:", "") + "/staticmap?size=60x30"),
                gateway.relayed());
    }

    /** An https request: the local proxy opens it with its own key, and the gateway relays it to the https host. */
    @Test
    @Config(application = TunneledApp.class)
    public void httpsRequestsGoThroughTheProxyAndTheGatewaySession() throws Exception {
        ImageView map = openScreenAndLoadMap(true);
        assertEquals(60, map.getDrawable().getIntrinsicWidth());
        assertEquals(List.of("/SecureBrowse/https/localhost:" + server.getHttpsUrl().replaceAll(".*:", "") + "/staticmap?size=60x30"),
                gateway.relayed());
    }

    /** A back-end behind the gateway asks for a private-key operation: the request comes again signed with the client certificate's key. */
    @Test
    @Config(application = TunneledApp.class)
    public void theClientCertificateAnswersABackEndsPrivateKeyChallenge() throws Exception {
        openScreenAndLoadMap(true);
        ImageView map = loadMap(server.getHttpsUrl().replace("127.0.0.1", "localhost") + "/pkop/staticmap?size=60x30");
        assertEquals(60, map.getDrawable().getIntrinsicWidth());
        assertEquals("/SecureBrowse/https/localhost:" + server.getHttpsUrl().replaceAll(".*:", "") + "/pkop/staticmap?size=60x30",
                gateway.relayed().get(2));
    }

    /** Once the user's certificate is revoked at the gateway, the gateway refuses it and the layer hears AGCertRevoked. */
    @Test
    @Config(application = TunneledApp.class)
    public void aRevokedClientCertificateIsRefused() throws Exception {
        openScreenAndLoadMap(true);
        gateway.revoke(AgentStandInProvider.userName);
        ImageView map = loadMap(server.getHttpsUrl().replace("127.0.0.1", "localhost") + "/staticmap?size=60x30");
        assertEquals(null, map.getDrawable());
        List<String> notices = new java.util.ArrayList<>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            notices.add(started.getAction());
        }
        assertTrue(notices.toString(), notices.contains("AGCertRevoked"));
    }

    @Test
    @Config(application = RefusedApp.class)
    public void aRefusedGatewayLoginLeavesTheAppLockedForSecureBrowse() throws Exception {
        openScreen();
        AppTestSupport.until(() -> ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE));
        assertTrue(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE));
        assertFalse(NetworkingPlugin2.getSecureBrowseStarted());
    }

    @Test
    @Config(application = DirectApp.class)
    public void withoutThePolicyRequestsGoDirect() throws Exception {
        ImageView map = openScreenAndLoadMap(false);
        assertEquals(60, map.getDrawable().getIntrinsicWidth());
        assertTrue(gateway.relayed().isEmpty());
    }
}
