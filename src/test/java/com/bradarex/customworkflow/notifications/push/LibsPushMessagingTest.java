package com.bradarex.customworkflow.notifications.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bradarex.customworkflow.activity.AllInOneActivity;
import com.bradarex.customworkflow.activity.FormsPageActivity;
import com.bradarex.customworkflow.activity.SettingsActivity;
import com.bradarex.customworkflow.backend.ApiClient2;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelvaro.workflows.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import io.swagger.client.model.Submission;
import standin.StandInLogin;
import standin.StandInServer;

/** Data messages delivered to the app's push service, for the signed-in user and for another. */
@RunWith(RobolectricTestRunner.class)
public class LibsPushMessagingTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInLogin.start();
        StandInLogin.login("ann@example.com", "ann-secret");
    }

    @After
    public void stop() {
        StandInLogin.stop(server);
    }

    private static List<Notification> deliver(String... pairs) {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < pairs.length; i += 2) {
            message.putExtra(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(PushMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void publishedTemplateAndApprovedStepPostTheFetchedTitles() throws Exception {
        List<Notification> posted = deliver("type", "TemplateWithFormPublished", "userId", "u1", "accountId", "a1",
                "templateId", "t1", "formId", "f1");
        assertEquals(1, posted.size());
        assertEquals("New workflow: New form for Site inspection", text(posted.get(0)));

        Submission submission = new Submission();
        submission.setFormId("f1");
        submission.setWorkflowTemplateId("t1");
        Submission stored = ApiClient2.getInstance().submit(submission);
        FormsEntity form = new FormsEntity();
        form.setTitle("Site inspection");
        form.setFormType(FormsEntity.FormType.SUBMITTED);
        form.setServerId(stored.getId());
        EntityDao.getInstance().insert(form);

        posted = deliver("type", "ApprovalStepCompleted", "userId", "u1", "accountId", "a1",
                "instanceId", stored.getId(), "status", "Approved");
        assertEquals(2, posted.size());
        assertTrue(text(posted.get(0)).equals("Approved: Site inspection was approved")
                || text(posted.get(1)).equals("Approved: Site inspection was approved"));
    }

    @Test
    public void whileTheAppIsInFrontTheMessageAlsoShowsAsABanner() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        deliver("type", "TemplateWithFormPublished", "userId", "u1", "accountId", "a1", "templateId", "t1", "formId", "f1");
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        TextView banner = views.get(views.size() - 1).findViewById(R.id.in_app_notification);
        assertEquals("New form for Site inspection", banner.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void tapsOpenTheFormOverTheMainScreenAndTheDefaultNotificationTheList() throws Exception {
        Robolectric.buildActivity(AllInOneActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        Notification form = deliver("type", "TemplateWithFormPublished", "userId", "u1", "accountId", "a1", "templateId", "t1",
                "formId", "f1").get(0);
        form.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FormsPageActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());

        // No title for an unknown template: the default notification, which names no form.
        for (Notification posted : deliver("type", "TemplateWithFormPublished", "userId", "u1", "accountId", "a1", "templateId", "t9")) {
            if (posted != form) {
                posted.contentIntent.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = app.getNextStartedActivity();
        assertEquals(AllInOneActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("TEMPLATES", list.getStringExtra("tab"));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void messageForAnotherUserIsDropped() {
        List<Notification> posted = deliver("type", "TemplateWithFormPublished", "userId", "u2", "accountId", "a1",
                "templateId", "t1", "formId", "f1");
        assertEquals(0, posted.size());
    }
}
