package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.fragments.PageListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A barcode field filled from the scanner app's result, as IntentIntegrator hands it back. */
@RunWith(RobolectricTestRunner.class)
public class LibsBarcodeFieldTest {

    private static final String FORM = "{\"pages\":[{\"title\":\"Stock\",\"fields\":["
            + "{\"id\":\"code\",\"type\":\"barcode\",\"label\":\"Item code\"}]}]}";

    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();

    @Test
    public void scannedBarcodeFillsTheField() throws Exception {
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        scanner.activityInfo.applicationInfo = new ApplicationInfo();
        scanner.activityInfo.applicationInfo.packageName = "com.google.zxing.client.android";
        shadowOf(AppTestSupport.context().getPackageManager()).addResolveInfoForIntent(scan, scanner);
        long workflow = ScreenTestSupport.storeWorkflow("Stock", "f8", FORM);
        final FormsPageActivity activity = Robolectric.buildActivity(FormsPageActivity.class,
                FormsPageActivity.createIntent(AppTestSupport.context(), FormMode.NEW, workflow, false)).setup().get();
        AppTestSupport.until(() -> fragment(activity) != null && fragment(activity).getView() != null);

        fragment(activity).getView().findViewWithTag("code").performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "4006381333931").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        AppTestSupport.until(() -> "4006381333931".equals(text(activity)));

        assertEquals("4006381333931", text(activity));
    }

    private static PageListFragment fragment(FormsPageActivity activity) {
        return (PageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(FormsPageActivity activity) {
        return ((Button) fragment(activity).getView().findViewWithTag("code")).getText().toString();
    }
}
