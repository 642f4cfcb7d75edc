package com.pelvaro.mdx.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import com.bradarex.customworkflow.activity.LauncherActivity;
import com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.CompanyPortalHost;
import standin.CompanyPortalStandIn;
import standin.StandInLogin;
import standin.StandInServer;

/** The app started on a device where the Company Portal (its stand-in) is installed, with ann signed in there. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = IntuneStartTest.IntuneDevice.class, instrumentedPackages = "isolated.layer.intune")
public class IntuneStartTest {

    static StandInServer server;

    public static class IntuneDevice extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            start(base, "ann@example.com");
            super.attachBaseContext(base);
        }
    }

    /** An app config with a name of two words, and an address with two query parameters. */
    public static class TwoWordConfigDevice extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            start(base, "ann@example.com");
            CompanyPortalStandIn.signIn("ann@example.com", "ann-secret", Map.of("Blocked Applications", "com.example.game",
                    "DisableScreenCapture", "true", "UrlExclusionList", "https://intranet.example/report?id=1&view=full"));
            super.attachBaseContext(base);
        }
    }

    /** The stand-in server, and the Company Portal's stand-in with user signed in there (their seed password). */
    static void start(Context base, String user) {
        try {
            server = StandInLogin.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        CompanyPortalHost.install(base, user, user.replaceAll("@.*", "-secret"), "<Policies><DisableScreenCapture>true</DisableScreenCapture></Policies>");
    }

    @After
    public void tearDown() {
        StandInLogin.stop(server);
    }

    @Test
    public void intuneIsChosenTheAppEnrolsAndItsAppConfigAndDictionariesApply() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AgentManager.INTUNE_AGENT, AgentManager.agentID);
        assertTrue(AgentManager.getInstance() instanceof IntuneAgent);
        assertTrue(IntuneUtils.isMAMEnrolled());
        assertEquals(ManagementPlugin2.ManagementState.EMSManaged, ManagementPlugin2.getManagementState());

        // The app config's policy takes effect, and the MVPN dictionaries answer with the enrolled user.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        MDXDictionary user = CtxManagedApplication.readDictionary(RuntimeEnvironment.getApplication(), "MDXUserDictionary");
        assertEquals("ann@example.com", user.bundle.getString("EnrollmentUserName"));
    }

    @Test
    @Config(application = TwoWordConfigDevice.class)
    public void everyPolicyOfTheAppConfigApplies() {
        shadowOf(Looper.getMainLooper()).idle();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals("https://intranet.example/report?id=1&view=full", AppPolicyState.getString("UrlExclusionList"));
    }
}
