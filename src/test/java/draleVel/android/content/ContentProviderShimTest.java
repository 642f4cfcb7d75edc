package draleVel.android.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentProviderShimTest {
    static final String PLUGIN = "com.pelvaro.MAM.Android.ManagedApp.CtxProvider";

    public static class NotesProvider extends ContentProvider {
        int queries;

        @Override
        public Cursor ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private NotesProvider provider;
    private RecordingHook hook;
    private final Uri uri = Uri.parse("content://notes/7");

    @Before
    public void setUp() {
        provider = new NotesProvider();
        hook = new RecordingHook();
        provider.setHandler(PLUGIN, hook);
    }

    @Test
    public void queryRunsBothPhasesAroundTheAppBody() {
        hook.before.handled = true;
        Cursor cursor = provider.query(uri, new String[] {"note"}, "a = ?", new String[] {"1"}, null);

        assertEquals(Arrays.asList("BEFORE query", "AFTER query"), hook.calls);
        assertArrayEquals(new Object[] {uri, new String[] {"note"}, "a = ?", new String[] {"1"}, null}, hook.args.get(0));
        assertTrue(cursor.moveToFirst());
        assertEquals("7", cursor.getString(0));
        assertEquals(1, provider.queries);
    }

    @Test
    public void refusedQueryReturnsThePluginValueWithoutTheBody() {
        MatrixCursor replacement = new MatrixCursor(new String[] {"note"});
        hook.before = new com.pelvaro.mdx.hooks.Handler2.Result(false, replacement);

        assertSame(replacement, provider.query(uri, new String[] {"note"}, null, null, null));
        assertEquals(0, provider.queries);
        assertEquals(Arrays.asList("BEFORE query"), hook.calls);
    }

    @Test
    public void noPluginResultRunsTheBodyAndSkipsAfter() {
        hook.before = null;
        assertEquals(1, provider.query(uri, new String[] {"note"}, null, null, null).getCount());
        assertEquals(Arrays.asList("BEFORE query"), hook.calls);
    }

    @Test
    public void cancellableQueryReachesThePlatformWhichCallsTheWrappedQuery() {
        Cursor cursor = provider.query(uri, new String[] {"note"}, null, null, null, new CancellationSignal());

        assertEquals(1, cursor.getCount());
        assertEquals(1, provider.queries);
        assertEquals(Arrays.asList("BEFORE query", "BEFORE query"), hook.calls);
        assertEquals(6, hook.args.get(0).length);
        assertEquals(5, hook.args.get(1).length);
    }
}
