package citrix.android.webkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.SecureBrowseHook;

import citrix.android.content.IntentShimTest;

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
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewShimTest {

    /** Keeps the secure browse operations it is handed. */
    static class RecordingSecureBrowseHook extends SecureBrowseHook {
        final List<Object> seen = new ArrayList<>();

        @Override
        public Object invoke(Enum<?> operation, Object instance, Method method, Object[] args, Object context) {
            seen.add(operation);
            return null;
        }
    }

    private final RecordingSecureBrowseHook hook = new RecordingSecureBrowseHook();
    private Field handlerField;
    private Object previous;

    @Before
    public void setUp() throws Exception {
        if (ComponentTracker.getInstance() == null) {
            ComponentTracker.setInstance(new IntentShimTest.MapTracker());
        }
        handlerField = SecureBrowseAspect.class.getDeclaredField("secureBrowseHandler");
        handlerField.setAccessible(true);
        previous = handlerField.get(null);
        handlerField.set(null, hook);
    }

    @After
    public void tearDown() throws Exception {
        handlerField.set(null, previous);
    }

    @Test
    public void loadWithHeadersLetsTheSecureBrowseHandlerSetUpTheViewFirst() {
        android.webkit.WebView view = new android.webkit.WebView(RuntimeEnvironment.getApplication());

        WebView.loadUrl(view, "https://files.example/page", Map.of("X-Trace", "1"));

        assertEquals(List.of(SecureBrowseHook.SecureBrowseOperation.SECUREBROWSE_SET_PROXY), hook.seen);
        assertEquals("https://files.example/page", shadowOf(view).getLastLoadedUrl());
    }
}
