package com.pelvaro.commons.activitylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.pelvaro.commons.R;
import com.pelvaro.commons.app.LaunchInterceptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibsChooserTest {

    private static ResolveInfo handler(String pkg, int match) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Viewer";
        ri.activityInfo.exported = true;
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.nonLocalizedLabel = pkg;
        ri.isDefault = true;
        ri.match = match;
        return ri;
    }

    @Test
    public void chooserLaunchesTheChosenActivityAndRemembersAlways() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/page"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(view, handler("org.example.one", IntentFilter.MATCH_CATEGORY_SCHEME));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(view, handler("org.example.two", IntentFilter.MATCH_CATEGORY_SCHEME));
        LaunchInterceptActivity activity = Robolectric.buildActivity(LaunchInterceptActivity.class).setup().get();

        activity.startActivity(new Intent(view));
        shadowOf(Looper.getMainLooper()).idle();
        ResolverDialog dialog = (ResolverDialog) activity.getFragmentManager().findFragmentByTag(ResolverDialog.class.getName());
        assertNotNull(dialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ListView list = dialog.getView().findViewById(R.id.wv_resolver_list_view);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        dialog.getView().findViewById(R.id.wv_always).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ComponentName two = new ComponentName("org.example.two", "org.example.two.Viewer");
        assertEquals(two, shadowOf(activity).getNextStartedActivity().getComponent());

        activity.startActivity(new Intent(view));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(two, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void rememberedTypeChoiceHoldsForItsTypeOnly() throws Exception {
        IntentFilterBuilder saved = new IntentFilterBuilder();
        saved.addAction(Intent.ACTION_VIEW);
        saved.addDataType("image/png");
        PreferredActivityStore store = PreferredActivityStore.getInstance(RuntimeEnvironment.getApplication());
        store.addPreferredEntry(new PreferredActivity("org.example/.Images", saved, IntentFilter.MATCH_CATEGORY_TYPE));

        assertEquals("org.example/.Images", store.findPreferredPackage(query("image/png", "file")));
        assertNull(store.findPreferredPackage(query("video/mp4", "file")));
    }

    private static IntentFilterBuilder query(String type, String scheme) {
        IntentFilterBuilder filter = new IntentFilterBuilder();
        filter.addAction(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        return filter;
    }
}
