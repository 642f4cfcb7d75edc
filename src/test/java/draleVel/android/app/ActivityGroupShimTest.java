package draleVel.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;

import draleVel.android.content.RecordingHook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityGroupShimTest {
    static final String PLUGIN = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity";

    public static class Group extends ActivityGroup {
        final List<String> events = new ArrayList<>();

        @Override
        protected void ctx_onCreate(Bundle savedInstanceState) {
            super.ctx_onCreate(savedInstanceState);
            events.add("ctx_onCreate");
        }

        @Override
        protected void ctx_onPause() {
            super.ctx_onPause();
            events.add("ctx_onPause");
        }

        @Override
        public void ctx_startActivity(Intent intent) {
            events.add("ctx_startActivity");
            super.ctx_startActivity(intent);
        }
    }

    public static class Tabs extends TabActivity {
        final List<String> events = new ArrayList<>();

        @Override
        protected void ctx_onCreate(Bundle savedInstanceState) {
            super.ctx_onCreate(savedInstanceState);
            events.add("ctx_onCreate");
        }

        @Override
        public void ctx_onBackPressed() {
            events.add("ctx_onBackPressed");
            super.ctx_onBackPressed();
        }
    }

    /** The tracker the intent aspect records started components in. */
    static class MapTracker extends ComponentTracker {
        final Map<String, Object> values = new HashMap<>();
        public void putString(String key, String value) { values.put(key, value); }
        public void putInt(String key, int value) { values.put(key, value); }
        public void putBoolean(String key, boolean value) { values.put(key, value); }
        public String getString(String key) { return (String) values.get(key); }
        public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }
        public int getInt(String key) { return values.containsKey(key) ? (Integer) values.get(key) : 0; }
        public boolean contains(String key) { return values.containsKey(key); }
        public void remove(String key) { values.remove(key); }
    }

    @Before
    public void setUp() {
        if (ComponentTracker.getInstance() == null) {
            ComponentTracker.setInstance(new MapTracker());
        }
    }

    private static <T extends android.app.Activity & com.pelvaro.mdx.hooks.ContextHolder> T start(Class<T> type, RecordingHook hook) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        controller.get().setHandler(PLUGIN, hook);
        return controller.setup().get();
    }

    @Test
    public void groupLifecycleRunsThePluginAndReachesThePlatform() {
        RecordingHook hook = new RecordingHook();
        ActivityController<Group> controller = Robolectric.buildActivity(Group.class);
        controller.get().setHandler(PLUGIN, hook);
        Group group = controller.setup().pause().get();

        assertEquals(Arrays.asList("ctx_onCreate", "ctx_onPause"), group.events);
        assertTrue(hook.calls.contains("BEFORE onCreate"));
        assertTrue(hook.calls.contains("BEFORE onPause"));
        assertTrue(hook.calls.indexOf("BEFORE onCreate") < hook.calls.indexOf("BEFORE onPause"));
    }

    @Test
    public void groupStartActivityPassesPluginAndIntentAspectThenStarts() {
        RecordingHook hook = new RecordingHook();
        Group group = start(Group.class, hook);
        hook.calls.clear();

        group.startActivity(new Intent("com.example.OPEN"));

        assertEquals("BEFORE startActivity", hook.calls.get(0));
        assertTrue(group.events.contains("ctx_startActivity"));
        assertEquals("com.example.OPEN", shadowOf(group).getNextStartedActivity().getAction());
    }

    @Test
    public void refusedGroupStartActivityStartsNothing() {
        RecordingHook hook = new RecordingHook();
        Group group = start(Group.class, hook);
        hook.before = new Handler2.Result(false, null);

        group.startActivity(new Intent("com.example.OPEN"));

        assertFalse(group.events.contains("ctx_startActivity"));
        assertNull(shadowOf(group).getNextStartedActivity());
    }

    @Test
    public void tabLifecycleRunsThePluginAndReachesThePlatform() {
        RecordingHook hook = new RecordingHook();
        Tabs tabs = start(Tabs.class, hook);

        assertEquals(Arrays.asList("ctx_onCreate"), tabs.events);
        assertTrue(hook.calls.contains("BEFORE onCreate"));
        assertTrue(tabs.getTabHost() != null);
    }

    @Test
    public void refusedTabBackPressKeepsTheActivity() {
        RecordingHook hook = new RecordingHook();
        Tabs tabs = start(Tabs.class, hook);
        hook.before = new Handler2.Result(false, null);

        tabs.onBackPressed();

        assertFalse(tabs.events.contains("ctx_onBackPressed"));
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void allowedTabBackPressFinishes() {
        RecordingHook hook = new RecordingHook();
        Tabs tabs = start(Tabs.class, hook);

        tabs.onBackPressed();

        assertTrue(tabs.events.contains("ctx_onBackPressed"));
        assertTrue(tabs.isFinishing());
    }
}
