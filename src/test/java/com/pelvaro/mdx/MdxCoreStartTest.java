package com.pelvaro.mdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradarex.customworkflow.activity.SettingsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.feature.launchdarkly.LaunchDarklyFeatureStore;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.lib.PolicyParser.PolicySource;
import com.pelvaro.mdx.plugins.FeaturesPlugin;
import com.pelvaro.mdx.plugins.FeaturesPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.policy.ContainmentPolicy;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory;
import com.pelvaro.mdx.policy.PolicyLoader;
import com.pelvaro.mdx.policy.PolicyMetadata;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.MvpnDefaults;
import com.pelvaro.mdx.state.ProcessStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The management layer's core as the app's start (the manifest's CtxProxyApp) brings it up.
 */
@RunWith(RobolectricTestRunner.class)
public class MdxCoreStartTest {

    private static String policies(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Policies>" + body + "</Policies>";
    }

    @Test
    public void startReadsTheManifestMetaData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CtxProxyApp);
        assertEquals("com.bradarex.customworkflow.SecureForm", ComponentTracker.appClassName);
        assertTrue(ProcessStateManager.getPluginClassNames().contains("com.pelvaro.mdx.plugins.LoggingPlugin"));
        assertTrue(ProcessStateManager.getPluginClassNames().contains("com.pelvaro.mdx.agent.XMAgent"));
    }

    @Test
    public void startLoadsTheListedPlugins() {
        RuntimeEnvironment.getApplication();
        assertTrue(LoggingPlugin2.getPlugin() instanceof LoggingPlugin);
        assertTrue(ManagementPlugin2.getPlugin() instanceof com.pelvaro.mdx.plugins.ManagementPlugin);
        assertSame(AppPolicyState.getInstance(), PolicyHandler.lookup(PolicyCategory.PolicyManagerPolicies));
        assertTrue(PolicyHandler.lookup(PolicyCategory.ContainmentPolicies) instanceof ContainmentPolicy);
    }

    @Test
    public void startLoadsPoliciesFromTheShippedAssets() {
        RuntimeEnvironment.getApplication();
        assertTrue(AppPolicyState.isReady());
        assertEquals("Unrestricted", AppPolicyState.getString("CutAndCopy"));
        assertEquals(72, AppPolicyState.getInt("MaxOfflinePeriod"));
        assertEquals("Unrestricted", ProcessStateManager.getPolicies().getString("Paste"));

        MvpnDefaults.load(RuntimeEnvironment.getApplication());
        assertTrue(MvpnDefaults.parsed);
        assertTrue(new PolicyParser().getPolicyNames().contains("MvpnExcludeDomains"));
    }

    @Test
    public void agentPoliciesOverrideDefaultsAndAreKeptForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = context.getSharedPreferences("ctxmdx_policies", Context.MODE_PRIVATE);
        android.os.Bundle defaults = PolicyMetadata.getInstance(context).getDefaults();

        PolicyParser fromAgent = new PolicyParser(prefs, policies("<CutAndCopy>Blocked</CutAndCopy>").getBytes(), defaults, null);
        assertEquals(PolicySource.POLICIES_FROM_STORE, fromAgent.getPolicySource());
        assertEquals("Blocked", fromAgent.getString("CutAndCopy"));
        assertEquals("Unrestricted", fromAgent.getString("Paste"));

        PolicyParser restarted = new PolicyParser(prefs, null, defaults, null);
        assertEquals(PolicySource.POLICIES_FROM_CACHE, restarted.getPolicySource());
        assertEquals("Blocked", restarted.getString("CutAndCopy"));

        PolicyParser broken = new PolicyParser(null, "<Policies><CutAndCopy>".getBytes(), defaults, null);
        assertEquals(PolicySource.POLICIES_FROM_DEFAULTS, broken.getPolicySource());
        assertNull(broken.getXML());
    }

    @Test
    public void policyUpdatesApplyAndFlagRestartOnlyForRestartPolicies() {
        Context context = RuntimeEnvironment.getApplication();
        AppPolicyState.applyPolicies(context, policies("<EncryptLogs>false</EncryptLogs>"));
        AppPolicyState.applyPolicies(context, policies("<EncryptLogs>true</EncryptLogs><DisableMicrophone>true</DisableMicrophone>"));
        assertTrue(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_POLICY_CHANGE_REQUIRING_RESTART));
        assertTrue(AppPolicyState.isFeatureBlocked("Microphone", false, false));
        assertFalse(AppPolicyState.isFeatureBlocked("Camera", false, false));
        PolicyError error = AppPolicyState.getInstance().getPolicyError(context);
        assertNotNull(error);
        assertEquals(ManagementPlugin2.ERROR_CODE_POLICY_CHANGE_REQUIRING_RESTART, error.getCode());

        AppPolicyState.applyPolicies(context, policies("<EncryptLogs>true</EncryptLogs><DisableMicrophone>false</DisableMicrophone>"));
        assertFalse(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_POLICY_CHANGE_REQUIRING_RESTART));
        assertFalse(AppPolicyState.isFeatureBlocked("Microphone", false, false));
    }

    @Test
    public void policyChangeListenersHearOnlyChangesOfTheirPolicy() {
        Context context = RuntimeEnvironment.getApplication();
        final java.util.List<android.os.Bundle> heard = new java.util.ArrayList<android.os.Bundle>();
        android.os.Messenger messenger = new android.os.Messenger(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                heard.add(msg.getData());
            }
        });
        AppPolicyState.applyPolicies(context, policies("<Paste>Unrestricted</Paste>"));
        PolicyLoader.registerListener("Paste", messenger);
        try {
            AppPolicyState.applyPolicies(context, policies("<Paste>Unrestricted</Paste><DisableSms>true</DisableSms>"));
            AppPolicyState.applyPolicies(context, policies("<Paste>Blocked</Paste><DisableSms>true</DisableSms>"));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, heard.size());
            assertEquals("Unrestricted", heard.get(0).getString("oldValue"));
            assertEquals("Blocked", heard.get(0).getString("newValue"));
            assertTrue(AppPolicyState.isPasteBlocked());
        } finally {
            PolicyLoader.registerListener("Paste", null);
        }
    }

    @Test
    public void networkAccessAndListPolicies() {
        Context context = RuntimeEnvironment.getApplication();
        AppPolicyState.applyPolicies(context, policies("<NetworkAccess>NetworkAccessBlocked</NetworkAccess>"
                + "<UrlExclusionList> a.example , ,b.example,</UrlExclusionList>"));
        assertTrue(AppPolicyState.isFeatureBlocked("NetworkAccess", false, false));
        assertFalse(AppPolicyState.isSecureBrowseEnabled());
        String[] list = AppPolicyState.getList("UrlExclusionList", ",");
        assertEquals(2, list.length);
        assertEquals("a.example", list[0]);
        assertEquals("b.example", list[1]);
        assertEquals(0, AppPolicyState.getList("SecureWebDomains", ",").length);

        AppPolicyState.applyPolicies(context, policies("<NetworkAccess>NetworkAccessTunneled</NetworkAccess>"));
        assertFalse(AppPolicyState.isNetworkAccessBlocked());
        assertTrue(AppPolicyState.isSecureBrowseEnabled());
    }

    @Test
    public void policyRefreshConfiguresTheLoggingPlugin() {
        Context context = RuntimeEnvironment.getApplication();
        AppPolicyState.applyPolicies(context, policies("<DefaultLoggerLevel>8</DefaultLoggerLevel>"
                + "<DefaultLoggerOutput>console</DefaultLoggerOutput><MaxLogFiles>3</MaxLogFiles>"));
        assertEquals(8, ProcessStateManager.getInstance2().getInt("loggingLevel"));
        assertEquals(2, ProcessStateManager.getInstance2().getInt("loggingMode"));
        assertEquals(3, ProcessStateManager.getInstance2().getInt("loggingMaxFiles"));
    }

    @Test
    public void featureFlagsComeFromTheFeatureStore() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(FeaturesPlugin2.getPlugin() instanceof FeaturesPlugin);
        assertEquals("DISABLED", FeaturesPlugin2.getPlugin().getFeatureFlags(context).get("extended-analytics"));

        context.getSharedPreferences("mdxfeatures", Context.MODE_PRIVATE).edit()
                .putBoolean("extended-analytics", true).commit();
        FeaturesPlugin2.getPlugin().initialize(context);
        assertEquals("ENABLED", FeaturesPlugin2.getPlugin().getFeatureFlags(context).get("extended-analytics"));
    }

    @Test
    // Own sandbox: the layer keeps its lifecycle and flag state in statics, which other tests' screens would leave set.
    @Config(instrumentedPackages = "isolated.layer.features")
    public void flagChangesFetchedWhenTheAppComesBackAreToastedAndReported() throws Exception {
        String before = System.getProperty(LaunchDarklyFeatureStore.ENDPOINT_PROPERTY, "http://127.0.0.1:9");
        StandInServer server = StandInServer.start();
        System.setProperty(LaunchDarklyFeatureStore.ENDPOINT_PROPERTY, server.getUrl());
        try {
            ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
            assertEquals("Feature extended-analytics enabled", toastAfter(0));

            // The flag service's administrator turns the flag off; the app comes back to the front a second later.
            HttpURLConnection put = (HttpURLConnection) new URL(server.getUrl() + "/flags/extended-analytics").openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.getOutputStream().write("false".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, put.getResponseCode());
            screen.pause().stop();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            screen.restart().resume();

            assertEquals("Feature extended-analytics disabled", toastAfter(1));
            assertEquals("DISABLED", FeaturesPlugin2.getPlugin().getFeatureFlags(screen.get()).get("extended-analytics"));
            JsonArray events = JsonParser.parseString(server.get("events")).getAsJsonArray();
            assertEquals(false, events.get(events.size() - 1).getAsJsonObject().get("value").getAsBoolean());
        } finally {
            System.setProperty(LaunchDarklyFeatureStore.ENDPOINT_PROPERTY, before);
            server.stop();
        }
    }

    /** The text of the toast shown after the given number of toasts, once the fetch has shown it. */
    private static String toastAfter(int shown) throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() <= shown; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
