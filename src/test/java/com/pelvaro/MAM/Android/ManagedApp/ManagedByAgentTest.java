package com.pelvaro.MAM.Android.ManagedApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.bradarex.customworkflow.AppTestSupport;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.agentstandin.AgentStandInProvider;
import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.sdk.MDXActivity;
import com.pelvaro.mdx.sdk.MDXProvider;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The app started with the agent stand-in on the device: it is managed by the agent. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = ManagedByAgentTest.AgentManagedApp.class, instrumentedPackages = "isolated.layer.agent")
public class ManagedByAgentTest {

    public static class AgentManagedApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN,
                    "<Policies><CutAndCopy>Blocked</CutAndCopy><WipeDataOnAppLock>true</WipeDataOnAppLock></Policies>");
            super.attachBaseContext(base);
        }
    }

    @Test
    public void agentPoliciesReachTheApp() {
        assertEquals(AgentManager.XM_AGENT, AgentManager.agentID);
        assertTrue(AgentManager.getInstance().isAgentPresent());
        assertEquals("Blocked", AppPolicyState.getString("CutAndCopy"));
        assertTrue(AppPolicyState.getBoolean("WipeDataOnAppLock"));
    }

    @Test
    public void theNetworkingPlugInIsCurrentFromTheStart() {
        assertTrue(NetworkingPlugin2.getPlugin() instanceof NetworkingPlugin);
    }

    @Test
    public void theAgentKeepsTheAppsDictionaries() {
        Application app = RuntimeEnvironment.getApplication();
        MDXDictionary saved = new MDXDictionary("Sites", site("Pier 4"), 0);
        assertTrue(CtxManagedApplication.saveDictionary(app, saved));
        saved.bundle.putString("site", "Pier 5");
        assertTrue(CtxManagedApplication.editDictionary(app, saved));

        MDXDictionary read = CtxManagedApplication.readDictionary(app, "Sites");
        assertEquals("Pier 5", read.bundle.getString("site"));
        assertEquals(saved.sequence, read.sequence);
        assertTrue(CtxManagedApplication.deleteDictionary(app, "Sites"));
        assertNull(CtxManagedApplication.readDictionary(app, "Sites"));
    }

    @Test
    public void theAgentRefusesAStaleEditAndWhatItDoesNotKeep() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(CtxManagedApplication.saveDictionary(app, new MDXDictionary("Sites", site("Pier 4"), 0)));
        assertFalse(CtxManagedApplication.editDictionary(app, new MDXDictionary("Sites", site("Pier 5"), 0)));
        assertEquals("Pier 4", CtxManagedApplication.readDictionary(app, "Sites").bundle.getString("site"));
        assertFalse(CtxManagedApplication.editDictionary(app, new MDXDictionary("Other", site("Pier 5"), 0)));
        assertFalse(CtxManagedApplication.deleteDictionary(app, "Other"));
        assertFalse(CtxManagedApplication.stopNotifyDictionary(app, "Other"));
    }

    @Test
    public void aRegisteredMessengerHearsAnotherCallersChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android binds the app's CtxAppManager for the layer.
        CtxAppManager manager = Robolectric.buildService(CtxAppManager.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CtxAppManager.class), manager.onBind(null));
        List<Message> heard = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), m -> heard.add(Message.obtain(m))));
        assertTrue(CtxManagedApplication.startNotifyDictionary(app, "Sites", messenger));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();

        // Another managed app on the device (its own uid) saves the dictionary, then this one does (no notice for its own change).
        shadowOf(app.getPackageManager()).setNameForUid(10999, "com.example.other");
        ShadowBinder.setCallingUid(10999);
        assertTrue(CtxManagedApplication.saveDictionary(app, new MDXDictionary("Sites", site("Pier 4"), 0)));
        ShadowBinder.reset();
        Intent notice = shadowOf(app).getNextStartedService();
        assertTrue(CtxManagedApplication.saveDictionary(app, new MDXDictionary("Sites", site("Pier 5"), 1)));
        assertNull(shadowOf(app).getNextStartedService());

        manager.onStartCommand(notice, 0, 1);
        AppTestSupport.until(() -> !heard.isEmpty());
        assertEquals("Sites", heard.get(0).getData().getString("name"));

        // Once it stops listening, another app's change is not told.
        assertTrue(CtxManagedApplication.stopNotifyDictionary(app, "Sites"));
        ShadowBinder.setCallingUid(10999);
        assertTrue(CtxManagedApplication.deleteDictionary(app, "Sites"));
        ShadowBinder.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getAllStartedServices().stream().noneMatch(i -> "DictionaryNotice".equals(i.getAction())));
    }

    private static Bundle site(String name) {
        Bundle values = new Bundle();
        values.putString("site", name);
        return values;
    }

    @Test
    public void mdxProviderAnswersTheAppsCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(MDXProvider.isThisAppWrapped(app));
        assertEquals(AgentStandInProvider.samlTokenXml, MDXProvider.getDataSAMLTokenXML(app, null));

        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(MDXActivity.getDataSAMLToken(caller.get(), 1, null));
        Intent started = shadowOf(caller.get()).getNextStartedActivity();
        MDXActivity fetch = Robolectric.buildActivity(MDXActivity.class, started).create().get();
        for (int i = 0; i < 200 && !fetch.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fetch.isFinishing());
        assertEquals(AgentStandInProvider.samlTokenXml,
                shadowOf(fetch).getResultIntent().getStringExtra(MDXActivity.EXTRA_DATA_SAML_TOKEN));
    }

    @Test
    public void theServiceStartsWhereReceiversMustSayWhoMaySendToThem() {
        // Android 14 refuses, for an app that targets it, a receiver that names no export (Robolectric checks it when asked).
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Robolectric.buildService(CtxAppManager.class).create();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void agentWipeOrderWipesTheAppData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File secret = new File(app.getFilesDir(), "form.db");
        new FileOutputStream(secret).close();

        AgentStandInProvider.sendWipe(app);
        Intent wipe = shadowOf(app).getNextStartedService();
        CtxAppManager service = Robolectric.buildService(CtxAppManager.class, wipe).create().get();
        service.onStartCommand(wipe, 0, 1);

        assertFalse(secret.exists());
        assertTrue(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_DATA_IS_WIPED));
    }

    @Test
    public void anotherUserAtTheAgentReachesTheUserChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("site", "Pier 4"));

        AgentStandInProvider.signIn(app, "bo");
        Intent changed = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CtxAppManager.class, changed).create().startCommand(0, 1);

        AppTestSupport.until(() -> clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0);
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void lockingWipesWhenThePolicyAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File secret = new File(app.getFilesDir(), "form.db");
        new FileOutputStream(secret).close();

        ManagementHelper.wipeDataIfLocked(app);

        assertFalse(secret.exists());
    }
}
