package com.pelvaro.mdx.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.bradarex.customworkflow.controller.LocationFetcher;
import com.bradarex.customworkflow.utils.IntentUtils;
import com.bradarex.customworkflow.utils.ShareUtils;
import com.google.android.gms.common.api.Status;
import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.MAM.Android.ManagedApp.CtxMediaMonitor;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.MAM.Android.ManagedApp.DataContainmentActivity;
import com.pelvaro.MAM.Android.ManagedApp.HalHandler;
import com.pelvaro.MAM.Android.ManagedApp.IntentHandler;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.mdx.clipboard.ClipboardServiceProxy;
import com.pelvaro.mdx.dictionaries.DictionariesPlugin;
import com.pelvaro.mdx.lib.MDXDictionaryEncryption;
import com.pelvaro.mdx.policy.ContainmentPolicy;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.media.audio.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Data containment as the managed app's start sets it up, with the policies the agent hands over. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = ContainmentJobsTest.ContainedApp.class, instrumentedPackages = "isolated.layer.contain")
public class ContainmentJobsTest {

    public static class ContainedApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, "<Policies>"
                    + "<CutAndCopy>Blocked</CutAndCopy><DocumentExchange>Blocked</DocumentExchange>"
                    + "<DisableLocation>true</DisableLocation>"
                    + "<PrivateFileEncryptionEnum>Application</PrivateFileEncryptionEnum></Policies>");
            // The build disables the encryption hooks (their native library is absent); this app leaves them on.
            shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).applicationInfo.metaData
                    .remove("com.pelvaro.mdx.encryption.hooks.disabled");
            super.attachBaseContext(base);
        }
    }

    @Test
    public void startLoadsTheContainmentPluginsAndTheAspectsReachThem() {
        RuntimeEnvironment.getApplication();
        assertTrue(ContainmentPlugin2.getPlugin() instanceof ContainmentPlugin);
        assertTrue(ClipboardPlugin.getPlugin() instanceof com.pelvaro.mdx.clipboard.ClipboardPlugin);
        assertTrue(EncryptionPlugin2.getPlugin() instanceof EncryptionPlugin);
        assertTrue(DictionaryPlugin.getPlugin() instanceof DictionariesPlugin);
        assertTrue(FeaturesPlugin2.getPlugin() instanceof FeaturesPlugin);
        assertTrue(AnalyticsPlugin2.getPlugin() instanceof AnalyticsPlugin);
        assertTrue(DebugUtilsPlugin2.getPlugin() instanceof DebugUtilsPlugin);
        assertTrue(ClipboardAspect.getClipboardHandler() instanceof ClipboardServiceProxy);
        assertTrue(IntentAspect.getIntentHandler() instanceof IntentHandler);
        assertTrue(HALAspect.getHalHandler() instanceof HalHandler);
    }

    private static String text(ClipData clip) {
        return String.valueOf(clip.getItemAt(0).getText());
    }

    @Test
    public void aBlockedCopyIsKeptInsideTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager system = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        citrix.android.content.ClipboardManager.setPrimaryClip(system, ClipData.newPlainText("shareLink", "https://forms/1"));

        assertEquals("", text(system.getPrimaryClip()));
        ClipData pasted = (ClipData) ClipboardAspect.getClipboardHandler().getPrimaryClip(system).value;
        assertEquals("https://forms/1", text(pasted));
    }

    @Test
    public void theCutAndCopyPolicyDecidesWhetherTheDeviceClipboardGetsTheCopy() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager system = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        AppPolicyState.setPolicy("CutAndCopy", "Unrestricted");
        citrix.android.content.ClipboardManager.setPrimaryClip(system, ClipData.newPlainText("a", "open"));
        assertEquals("open", text(system.getPrimaryClip()));

        // SecurityGroup keeps copies among the managed apps and takes the earlier one off the device.
        AppPolicyState.setPolicy("CutAndCopy", "SecurityGroup");
        citrix.android.content.ClipboardManager.setPrimaryClip(system, ClipData.newPlainText("b", "group"));
        assertEquals("", text(system.getPrimaryClip()));
    }

    private static Activity mailReadyActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        info.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("message/rfc822");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, text);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theOpenInPolicyKeepsASharedFormFromAnotherApp() throws Exception {
        Activity activity = mailReadyActivity();

        ShareUtils.shareViaEmail(activity, new String[] { "a@b.c" }, "Form", "body", Uri.parse("content://forms/1"));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnrestrictedOpenInPolicyLetsTheShareThrough() throws Exception {
        Activity activity = mailReadyActivity();
        AppPolicyState.setPolicy("DocumentExchange", "Unrestricted");

        ShareUtils.shareViaEmail(activity, new String[] { "a@b.c" }, "Form", "body", null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, started.getAction());
    }

    @Test
    public void theShareTargetListLeavesOutAppsTheOpenInPolicyBlocks() throws Exception {
        Activity activity = mailReadyActivity();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "link");

        assertTrue(IntentUtils.getShareTargetIntents(activity, new ArrayList<String>(), share).isEmpty());

        AppPolicyState.setPolicy("DocumentExchange", "Unrestricted");
        assertEquals(1, IntentUtils.getShareTargetIntents(activity, new ArrayList<String>(), share).size());
    }

    @Test
    public void aShareTargetKeepsTheSharedType() throws Exception {
        Activity activity = mailReadyActivity();
        AppPolicyState.setPolicy("DocumentExchange", "Unrestricted");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "link");

        assertEquals("text/plain", IntentUtils.getShareTargetIntents(activity, new ArrayList<String>(), share).get(0).getType());
    }

    private static int fetchLocation(Application app) throws Exception {
        final int[] status = { 0 };
        new LocationFetcher(new LocationFetcher.LocationFetchListener() {
            @Override
            public void onLocationError(Status s) {
                status[0] = s.getStatusCode();
            }

            @Override
            public void onLocationFetched(Address address) {
                status[0] = -1;
            }
        }, app).fetch();
        for (int i = 0; i < 300 && status[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status[0];
    }

    @Test
    public void theHardwarePolicyRefusesTheLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1);
        fix.setLongitude(11.5);
        fix.setTime(1000);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);

        // 6: no position known. The device has one, but DisableLocation hides it from the app.
        assertEquals(6, fetchLocation(app));

        AppPolicyState.setPolicy("DisableLocation", "false");
        assertTrue(fetchLocation(app) != 6);
    }

    @Test
    public void aBlockedFeatureIsExplainedInTheContainmentDialog() {
        Application app = RuntimeEnvironment.getApplication();
        AppPolicyState.setPolicy("DisableCamera", "true");

        assertTrue(AppPolicyState.isFeatureBlocked("Camera", false, true));

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(DataContainmentActivity.class.getName(), shown.getComponent().getClassName());
        Robolectric.buildActivity(DataContainmentActivity.class, shown).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theDeviceLockPolicyFlagsADeviceWithoutAScreenLock() {
        Application app = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        ContainmentPolicy policy = (ContainmentPolicy) PolicyHandler.lookup(PolicyHandler.PolicyCategory.ContainmentPolicies);
        AppPolicyState.setPolicy("RequireDeviceLock", "PinOrPasscode");

        shadowOf(keyguard).setIsKeyguardSecure(false);
        policy.validate(app);
        assertTrue(ErrorCodeStore.contains(policy.noPasswordError));

        shadowOf(keyguard).setIsKeyguardSecure(true);
        policy.validate(app);
        assertFalse(ErrorCodeStore.contains(policy.noPasswordError));
    }

    @Test
    public void aDictionaryEncryptedWithTheGroupKeyOpensOnlyWithThatKey() {
        byte[] half = "half-key".getBytes(StandardCharsets.UTF_8);
        byte[] salt = "salt".getBytes(StandardCharsets.UTF_8);
        byte[] secret = "credentials".getBytes(StandardCharsets.UTF_8);

        byte[] stored = new MDXDictionaryEncryption(MDXDictionaryEncryption.buildKey(half, salt, "Sales")).encrypt(secret);

        assertArrayEquals(secret, new MDXDictionaryEncryption(MDXDictionaryEncryption.buildKey(half, salt, "Sales")).decrypt(stored));
        assertNull(new MDXDictionaryEncryption(MDXDictionaryEncryption.buildKey(half, salt, "Other")).decrypt(stored));
    }

    @Test
    public void withoutTheNativeVaultAFileTheAppWritesReadsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The encryption library is absent: the hooks stay off and the layer records that.
        assertTrue(ErrorCodeStore.contains(EncryptionPlugin2.ERROR_CODE_ENCRYPTION_INIT_FAILED));

        byte[] form = "{\"field\":\"value\"}".getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getFilesDir(), "form-1.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(form);
        }
        byte[] read = new byte[form.length];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(form.length, in.read(read));
        }
        assertArrayEquals(form, read);

        // Media passes the media monitor: the plain file plays as it is, and calls made while a
        // decryption runs wait for its end.
        AudioPlayer player = new AudioPlayer(app, (event, p) -> { });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file), null), new ShadowMediaPlayer.MediaInfo(1000, 0));
        player.setSource(Uri.fromFile(file), "audio/*", null);
        CtxMediaMonitor.isSetDataSourceRunning = true;
        citrix.android.media.MediaPlayer.prepare(player);
        assertEquals(ShadowMediaPlayer.State.INITIALIZED, shadowOf(player).getState());
        CtxMediaMonitor.completeMediaPlayerStack();
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());
    }
}
