package com.pelvaro.mdx.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.workflows.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app built in the demo edition, whose plug-in list names the Activation plug-in. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = ActivationTest.DemoEditionApp.class, instrumentedPackages = "isolated.layer.activation")
public class ActivationTest {

    public static class DemoEditionApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            Bundle meta = shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).applicationInfo.metaData;
            meta.putString("com.pelvaro.mdx.application.type", "WORXDEMO");
            meta.putString("com.pelvaro.mdx.plugin.ActivationPlugin", "_Lcom/pelvaro/mdx/activation/ActivationPlugin;");
            super.attachBaseContext(base);
        }
    }

    @Test
    public void activationRefusesAWrongUnlockCode() {
        Application app = RuntimeEnvironment.getApplication();
        com.pelvaro.mdx.plugins.ActivationPlugin plugin = com.pelvaro.mdx.plugins.ActivationPlugin.getPlugin();
        assertFalse(plugin.isUnlocked(app));
        AppPolicyState.getInstance().getPolicyError(app);
        assertTrue(ErrorCodeStore.contains(com.pelvaro.mdx.plugins.ActivationPlugin.ERROR_CODE_UNLOCK_REQUIRED));

        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable());
        Intent intent = plugin.getActivationIntent(app);
        ActivateActivity activity = Robolectric.buildActivity(ActivateActivity.class, intent).setup().get();
        EditText pin = activity.findViewById(R.id.ctxmam_pinText);
        pin.setText("12345678");
        shadowOf(Looper.getMainLooper()).idle();

        TextView invalid = activity.findViewById(R.id.ctxmam_invalidAccessTextView);
        assertEquals(View.VISIBLE, invalid.getVisibility());
        assertEquals(app.getString(R.string.CITRIX_MAM_INVALID_UNLOCK_CODE), invalid.getText().toString());
        assertFalse(LicenseManager.isUnlocked(app));
    }

    @Test
    public void aCodeShorterThanEightDigitsIsRefusedOnDone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable());
        ActivateActivity activity = Robolectric.buildActivity(ActivateActivity.class,
                com.pelvaro.mdx.plugins.ActivationPlugin.getPlugin().getActivationIntent(app)).setup().get();
        EditText pin = activity.findViewById(R.id.ctxmam_pinText);
        pin.setText("1234");
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);

        TextView invalid = activity.findViewById(R.id.ctxmam_invalidAccessTextView);
        assertEquals(View.VISIBLE, invalid.getVisibility());
        assertEquals("", pin.getText().toString());
    }
}
