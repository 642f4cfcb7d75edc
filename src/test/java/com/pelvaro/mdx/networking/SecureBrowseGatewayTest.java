package com.pelvaro.mdx.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.fragments.asynctasks.StaticMapTask;
import com.pelvaro.MAM.Android.ManagedApp.CtxAppLocked;
import com.pelvaro.MAM.Android.ManagedApp.CtxAppManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
        ActivityController<? extends Activity> lock = next == null ? null
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        AppTestSupport.until(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && CtxMITMService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(CtxMITMService.class, started).create().startCommand(0, 1);
            }
            return !AppPolicyState.isSecureBrowseEnabled() || NetworkingPlugin2.getSecureBrowseStarted()
                    || ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE);
        });
        // The lock screen finishes a moment later; then it goes, as on a device: the app is no longer locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        if (lock != null && lock.get().isFinishing()) {
            lock.pause().stop().destroy();
        }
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

    /**
     * The gateway ends its sessions: the proxy reports the expiry to the app's CtxAppManager; back at an app screen, the
     * app locks and asks the agent to log on, and secure browse starts again on the session of the agent's new login.
     */
    @Test
    @Config(application = TunneledApp.class)
    public void anExpiredGatewaySessionIsLoggedInAgain() throws Exception {
        openScreenAndLoadMap(false);
        gateway.dropSessions();
        assertNull(loadMap(server.getUrl().replace("127.0.0.1", "localhost") + "/staticmap?size=60x30").getDrawable());
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityController<? extends Activity>> front = new ArrayList<>();
        front.add(Robolectric.buildActivity(WrappedActivity.class).setup());
        AppTestSupport.until(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = CtxAppManager.class.getName().equals(service.getComponent().getClassName())
                        ? CtxAppManager.class : CtxMITMService.class;
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            // The lock screen, then its logon at the agent (answered at once, as the agent does for its user).
            Intent next = shadowOf(app).getNextStartedActivity();
            ActivityController<? extends Activity> top = front.get(front.size() - 1);
            if (next != null && next.getComponent() != null) {
                front.add(Robolectric.buildActivity(CtxAppLocked.class, next).setup());
            } else if (next != null) {
                top.pause().stop().restart();
                shadowOf(top.get()).receiveResult(next, Activity.RESULT_OK, AgentStandInProvider.logon(next));
                top.resume();
            }
            return top.get() instanceof CtxAppLocked && top.get().isFinishing();
        });
        assertEquals(60, loadMap(server.getUrl().replace("127.0.0.1", "localhost") + "/staticmap?size=60x30").getDrawable().getIntrinsicWidth());
        assertEquals(2, gateway.relayed().size());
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
        assertNull(map.getDrawable());
        List<String> notices = new ArrayList<>();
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
