package citrix.android.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.IntentHook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentShimTest {

    /** Answers every intent operation with a set result and keeps what it was handed. */
    public static class RecordingIntentHook extends IntentHook {
        Handler2.Result answer;
        final List<Object[]> seen = new ArrayList<>();

        @Override
        public Object invoke(Enum<?> operation, Object instance, Method method, Object[] args, Object context) {
            seen.add(new Object[] {operation, instance, context});
            return answer;
        }
    }

    /** The tracker the intent aspect records started components in. */
    public static class MapTracker extends ComponentTracker {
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

    private final RecordingIntentHook hook = new RecordingIntentHook();
    private Field handlerField;
    private Object previous;
    private Application app;

    @Before
    public void setUp() throws Exception {
        if (ComponentTracker.getInstance() == null) {
            ComponentTracker.setInstance(new MapTracker());
        }
        handlerField = IntentAspect.class.getDeclaredField("intentHandler");
        handlerField.setAccessible(true);
        previous = handlerField.get(null);
        handlerField.set(null, hook);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        handlerField.set(null, previous);
    }

    private android.content.Intent formIntent() {
        android.content.Intent intent = Intent.createObject(app, android.app.Activity.class);
        Intent.setFlags(intent, android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent.putExtra(intent, "formId", 7L);
        return intent;
    }

    @Test
    public void createdIntentGoesThroughTheHookToThePlatformStart() {
        android.content.Intent intent = formIntent();

        Context.startActivity(app, intent);

        assertEquals(IntentHook.IntentOperation.INTENT_START_ACTIVITY, hook.seen.get(0)[0]);
        assertSame(intent, hook.seen.get(0)[1]);
        assertSame(app, hook.seen.get(0)[2]);
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, android.app.Activity.class), Intent.getComponent(started));
        assertEquals(7L, Intent.getLongExtra(started, "formId", -1L));
        assertEquals(android.app.Activity.class.getName(), ComponentTracker.getInstance().getString("lastComponentStarted"));
        assertFalse(IntentAspect.cflowCounter.isValid());
    }

    @Test
    public void refusedStartLaunchesTheReplacementInstead() {
        android.content.Intent replacement = Intent.createObject("com.example.CHOOSE");
        Intent.setFlags(replacement, android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        hook.answer = new Handler2.Result(false, replacement);

        Context.startActivity(app, formIntent());

        assertEquals("com.example.CHOOSE", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedStartWithoutReplacementStartsNothing() {
        hook.answer = new Handler2.Result(false, null);

        Context.startActivity(app, formIntent());

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(IntentAspect.cflowCounter.isValid());
    }
}
