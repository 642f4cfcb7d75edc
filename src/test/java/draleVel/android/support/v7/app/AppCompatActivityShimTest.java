package draleVel.android.support.v7.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.mdx.hooks.Handler2;

import draleVel.android.content.RecordingHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCompatActivityShimTest {
    static final String PLUGIN = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity";

    public static class NoteActivity extends AppCompatActivity {
        final List<String> events = new ArrayList<>();

        @Override
        protected void ctx_onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.ctx_onCreate(savedInstanceState);
            events.add("ctx_onCreate");
        }

        @Override
        protected void ctx_onResume() {
            super.ctx_onResume();
            events.add("ctx_onResume");
        }

        @Override
        public void ctx_onBackPressed() {
            events.add("ctx_onBackPressed");
            super.ctx_onBackPressed();
        }
    }

    private NoteActivity start(RecordingHook hook) {
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class);
        controller.get().setHandler(PLUGIN, hook);
        return controller.setup().get();
    }

    @Test
    public void lifecycleRunsThePluginBeforeEachCtxOverride() {
        RecordingHook hook = new RecordingHook();
        NoteActivity activity = start(hook);

        assertEquals(Arrays.asList("ctx_onCreate", "ctx_onResume"), activity.events);
        assertEquals(Arrays.asList("BEFORE onCreate", "BEFORE onStart", "BEFORE onResume"),
                hook.calls.subList(0, 3));
    }

    @Test
    public void refusedBackPressNeverReachesTheAppOrThePlatform() {
        RecordingHook hook = new RecordingHook();
        NoteActivity activity = start(hook);
        hook.before = new Handler2.Result(false, null);

        activity.onBackPressed();

        assertFalse(activity.events.contains("ctx_onBackPressed"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void allowedBackPressReachesTheAppAndFinishes() {
        RecordingHook hook = new RecordingHook();
        NoteActivity activity = start(hook);
        hook.calls.clear();

        activity.onBackPressed();

        assertTrue(activity.events.contains("ctx_onBackPressed"));
        assertTrue(activity.isFinishing());
        assertEquals("BEFORE onBackPressed", hook.calls.get(0));
    }

    @Test
    public void ctxStartActivityForResultOfThePlatformWrapperStartsTheIntent() throws Exception {
        ActivityController<draleVel.android.app.Activity> controller = Robolectric.buildActivity(draleVel.android.app.Activity.class);
        controller.get().setHandler(PLUGIN, new RecordingHook());
        draleVel.android.app.Activity activity = controller.setup().get();
        Intent intent = new Intent("com.example.LOCK");

        // The lock screen reaches this method by reflection, past the intercepted start.
        draleVel.android.app.Activity.class
                .getDeclaredMethod("ctx_startActivityForResult", Intent.class, int.class, Bundle.class)
                .invoke(activity, intent, -1, null);

        assertEquals("com.example.LOCK", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
