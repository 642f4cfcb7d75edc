package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.EntityState;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.notifications.push.PushNotificationBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** A shared link handed to the app, and a push notification tapped while no screen is open. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndPushTest {

    @Test
    public void sharedLinkIsForwardedAsShareLinkBroadcast() {
        Uri link = Uri.parse("https://acme.bradarex.com/workflows/share/s1");
        LinkHandlerActivity activity = Robolectric.buildActivity(LinkHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ShadowLooper.idleMainLooper();

        List<Intent> sent = shadowOf((Application) AppTestSupport.context()).getBroadcastIntents();
        Intent forwarded = sent.get(sent.size() - 1);
        assertEquals("com.bradarex.customworkflow.SHARE_LINK", forwarded.getAction());
        assertEquals(link, forwarded.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedPushOpensTheListWithTheFormOnTop() {
        Intent tap = new Intent("com.bradarex.customworkflow.notifications.push.FORM_PUSH_NOTIFICATION");
        tap.putExtra("formId", 7L);
        tap.putExtra("formMode", FormMode.SUBMITTED.ordinal());
        new PushNotificationBroadcastReceiver().onReceive(AppTestSupport.context(), tap);

        Intent form = shadowOf((Application) AppTestSupport.context()).getNextStartedActivity();
        Intent list = shadowOf((Application) AppTestSupport.context()).getNextStartedActivity();
        assertEquals(AllInOneActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(EntityState.SUBMITTED.toString(), list.getStringExtra("tab"));
        assertEquals(FormsPageActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(7L, form.getLongExtra("formId", -1));
    }
}
