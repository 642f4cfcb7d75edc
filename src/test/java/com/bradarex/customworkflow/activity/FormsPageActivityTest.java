package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.controller.AttachmentController;
import com.bradarex.customworkflow.controller.AudioController;
import com.bradarex.customworkflow.database.model.ControllerType;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.fragments.PageListFragment;
import com.bradarex.customworkflow.fragments.viewadapters.LocationAutoCompleteAdapter;
import com.bradarex.customworkflow.start.Microphone;
import com.bradarex.customworkflow.view.custom.CustomEditText;
import com.pelvaro.media.audio.AudioRecorderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

import standin.StandInLogin;
import standin.StandInServer;

/** A new form opened from a workflow: its fields, the required check and the location field. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class FormsPageActivityTest {

    private static final String FORM = "{\"pages\":[{\"title\":\"Site\",\"fields\":["
            + "{\"id\":\"site\",\"type\":\"text\",\"label\":\"Site name\",\"required\":true},"
            + "{\"id\":\"where\",\"type\":\"location\",\"label\":\"Where\"},"
            + "{\"id\":\"memo\",\"type\":\"audio\",\"label\":\"Voice memo\"}]}]}";

    private ActivityController<FormsPageActivity> screen;
    private FormsPageActivity activity;
    private LinearLayout content;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        AppTestSupport.signIn("ann@example.com", "ann-secret");
        long workflow = ScreenTestSupport.storeWorkflow("Inspection", "f9", FORM);
        screen = Robolectric.buildActivity(FormsPageActivity.class,
                FormsPageActivity.createIntent(AppTestSupport.context(), FormMode.NEW, workflow, false)).setup();
        activity = screen.get();
        AppTestSupport.until(() -> fragment() != null && fragment().getView() != null);
        content = (LinearLayout) ((ViewGroup) fragment().getView()).getChildAt(0);
    }

    @After
    public void tearDown() {
        StandInLogin.stop(server);
    }

    private PageListFragment fragment() {
        return (PageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View field(Class<?> type) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    private List<BaseEntity> forms() {
        return EntityDao.getInstance().query("formType = ?",
                new String[]{String.valueOf(FormsEntity.FormType.SUBMITTED.getValue())}, null);
    }

    @Test
    public void opensTheFormWithItsFields() {
        assertEquals("Site", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("Site name *", ((TextView) content.getChildAt(1)).getText().toString());
        assertNotNull(field(CustomEditText.class));
        assertTrue(field(CustomEditText.class).isEnabled());
    }

    @Test
    public void requiredFieldLeftEmptyIsMarkedAndNothingIsSubmitted() throws Exception {
        View submit = activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_submit);
        submit.performClick();
        AppTestSupport.until(() -> ((TextView) content.getChildAt(1)).getError() != null);

        TextView label = (TextView) content.getChildAt(1);
        assertNotNull(label.getError());
        assertTrue(forms().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageListOfAFormWithSeveralPagesOpensClosed() throws Exception {
        long workflow = ScreenTestSupport.storeWorkflow("Pier", "f8", "{\"pages\":["
                + "{\"title\":\"One\",\"fields\":[{\"id\":\"a\",\"type\":\"text\",\"label\":\"A\"}]},"
                + "{\"title\":\"Two\",\"fields\":[{\"id\":\"b\",\"type\":\"text\",\"label\":\"B\"}]}]}");
        FormsPageActivity form = Robolectric.buildActivity(FormsPageActivity.class,
                FormsPageActivity.createIntent(AppTestSupport.context(), FormMode.NEW, workflow, false)).setup().visible().get();
        View panel = form.findViewById(R.id.page_panel);
        AppTestSupport.until(() -> panel.getHeight() > 1 && panel.getTranslationY() == -panel.getHeight());

        assertTrue(panel.getHeight() > 1);
        assertEquals(-panel.getHeight(), panel.getTranslationY(), 0);
    }

    @Test
    public void locationFieldTakesThePickedAddress() {
        assertFalse(fragment().hasUnsavedChanges());
        LinearLayout box = (LinearLayout) field(LinearLayout.class);
        AutoCompleteTextView where = (AutoCompleteTextView) box.getChildAt(0);
        LocationAutoCompleteAdapter adapter = (LocationAutoCompleteAdapter) where.getAdapter();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Dock Road");
        address.setAddressLine(1, "Harbour City");
        address.setLatitude(51.5);
        address.setLongitude(-0.1);
        adapter.add(address);

        adapter.getView(0, null, box).performClick();

        assertEquals("1 Dock Road, Harbour City", where.getText().toString());
        assertTrue(fragment().hasUnsavedChanges());
    }

    @Test
    public void audioFieldRecordsFromTheMicrophoneAndPlaysTheRecording() throws Exception {
        Button memo = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals(activity.getString(R.string.audio_record), memo.getText().toString());
        memo.performClick();

        // The host's part: Android starts the service that the app asked for.
        Intent started = shadowOf(activity).getNextStartedService();
        assertTrue(started.getBooleanExtra("audioRecordingStart", false));
        AudioRecorderService service = Robolectric.buildService(AudioRecorderService.class, started).create().startCommand(0, 1).get();
        Button stop = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals(activity.getString(R.string.audio_stop), stop.getText().toString());
        stop.performClick();
        AppTestSupport.until(() -> ((Button) content.getChildAt(content.getChildCount() - 1)).getText().equals(activity.getString(R.string.audio_play)));

        Button play = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals(activity.getString(R.string.audio_play), play.getText().toString());
        File[] recorded = new File(((AttachmentController) activity.getController(ControllerType.ATTACHMENT_CONTROLLER)).getBasePath()).listFiles();
        assertTrue(recorded.length == 1 && recorded[0].length() > 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
        play.performClick();
        assertTrue(((AudioController) activity.getController(ControllerType.AUDIO_CONTROLLER)).isPlaying());
    }

    @Test
    public void closedFormStopsListeningForCalls() {
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        PhoneStateListener listener = telephony.getListener();
        assertNotNull(listener);
        screen.pause().stop().destroy();

        assertSame(listener, telephony.getListener());
        assertEquals(PhoneStateListener.LISTEN_NONE, telephony.getEventFlags());
    }
}
