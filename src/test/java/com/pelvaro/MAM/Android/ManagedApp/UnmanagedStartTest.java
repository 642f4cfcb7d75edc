package com.pelvaro.MAM.Android.ManagedApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.sdk.MDXProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The app started with no management agent on the device. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = CtxProxyApp.class, instrumentedPackages = "isolated.layer.unmanaged")
public class UnmanagedStartTest {

    @Test
    public void withoutAnAgentTheAppRunsUnmanagedAndHasNoToken() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.bradarex.customworkflow.SecureForm", CtxProxyApp.getRealApplication().getClass().getName());
        assertFalse(AgentManager.getInstance().isAgentPresent());
        assertTrue(MDXProvider.isThisAppWrapped(app));
        assertNull(MDXProvider.getDataSAMLTokenXML(app, null));
    }

    @Test
    public void aWipeOrderIsIgnoredWhenNoAgentIsPresent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = new File(app.getFilesDir(), "form.db");
        new FileOutputStream(data).close();

        Intent wipe = new Intent("com.pelvaro.MAM.intent.action.WIPE");
        Robolectric.buildService(CtxAppManager.class, wipe).create().get().onStartCommand(wipe, 0, 1);

        assertTrue(data.exists());
    }
}
