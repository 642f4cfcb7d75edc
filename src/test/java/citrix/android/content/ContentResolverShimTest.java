package citrix.android.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.pelvaro.APIContainment.aspects.PluginAspect2;
import com.pelvaro.mdx.hooks.Handler2;

import draleVel.android.content.RecordingHook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentResolverShimTest {
    static final String PLUGIN = "com.pelvaro.MAM.Android.ManagedApp.CtxResolver";

    public static class MediaProvider extends android.content.ContentProvider {
        int queries;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            cursor.addRow(new Object[] {1});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final RecordingHook hook = new RecordingHook();
    private final MediaProvider provider = new MediaProvider();
    private final Uri uri = Uri.parse("content://media.test/images/1");
    private PluginAspect2 aspect;
    private android.content.ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        Field field = ContentResolver.class.getDeclaredField("ajc$perTypeWithinAspectInstance");
        field.setAccessible(true);
        aspect = (PluginAspect2) field.get(null);
        aspect.setPlugin(PLUGIN, hook);
        ShadowContentResolver.registerProviderInternal("media.test", provider);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        aspect.setPlugin(PLUGIN, null);
    }

    @Test
    public void allowedQueryReachesTheProviderAndTheAfterPhaseSeesItsCursor() {
        Cursor cursor = ContentResolver.query(resolver, uri, null, "pkg", null, null);

        assertEquals(1, cursor.getCount());
        assertEquals(1, provider.queries);
        assertEquals("BEFORE query", hook.calls.get(0));
        assertSame(uri, hook.args.get(0)[1]);
        assertEquals("pkg", hook.args.get(0)[3]);
        assertEquals("AFTER query", hook.calls.get(1));
    }

    @Test
    public void blockedQueryAnswersThePluginValueWithoutAskingTheProvider() {
        hook.before = new Handler2.Result(false, null);

        assertNull(ContentResolver.query(resolver, uri, null, null, null, null));
        assertEquals(0, provider.queries);
        assertEquals(1, hook.calls.size());
    }
}
