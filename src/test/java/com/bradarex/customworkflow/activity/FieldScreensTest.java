package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.controller.FormController;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;
import com.bradarex.customworkflow.encryption.CryptoHelper;
import com.bradarex.customworkflow.helpers.EntityHelper;
import com.bradarex.customworkflow.start.VideoDecoder;
import com.bradarex.customworkflow.utils.AccountUtils2;

import io.swagger.client.model.Submission;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The screens a form field opens: drawing, signature, image slideshow and video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoDecoder.class)
public class FieldScreensTest {

    private static final String MEDIA_FORM = "{\"pages\":[{\"title\":\"Pier\",\"fields\":["
            + "{\"id\":\"sketch\",\"type\":\"drawing\",\"label\":\"Sketch\"},"
            + "{\"id\":\"plan\",\"type\":\"drawing\",\"label\":\"Plan\"},"
            + "{\"id\":\"photos\",\"type\":\"image\",\"label\":\"Photos\",\"files\":[\"fi3\",\"fi4\"]},"
            + "{\"id\":\"walk\",\"type\":\"video\",\"label\":\"Walk\",\"files\":[\"fi5\"]}]}]}";

    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();

    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = AppTestSupport.context().getFilesDir();
    }

    private File image(String name) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static FormsPageActivity openMediaForm() throws Exception {
        long workflow = ScreenTestSupport.storeWorkflow("Pier", "f4", MEDIA_FORM);
        FormsPageActivity form = Robolectric.buildActivity(FormsPageActivity.class,
                FormsPageActivity.createIntent(AppTestSupport.context(), FormMode.NEW, workflow, false)).setup().get();
        AppTestSupport.until(() -> field(form, "walk") != null);
        return form;
    }

    private static Button field(FormsPageActivity form, String id) {
        Fragment page = form.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return page == null || page.getView() == null ? null : (Button) page.getView().findViewWithTag(id);
    }

    /** The host's part: the screen the form asked for, started with its intent; returned once its file is loaded. */
    private static <T extends Activity> T started(Class<T> type, Intent intent) throws Exception {
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        AppTestSupport.until(() -> screen.getFragmentManager().findFragmentByTag("CommonsProgressFragment") == null);
        return screen;
    }

    @Test
    public void emptyDrawingFieldOpensABlankDrawingAndTakesTheDrawnImage() throws Exception {
        FormsPageActivity form = openMediaForm();
        field(form, "sketch").performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        DrawingActivity drawing = started(DrawingActivity.class, request.intent);
        View canvas = drawing.findViewById(R.id.drawing_view);
        assertEquals(View.VISIBLE, canvas.getVisibility());

        ScreenTestSupport.stroke(canvas, 5, 5, 30, 20);
        drawing.findViewById(R.id.save_btn).performClick();
        AppTestSupport.until(drawing::isFinishing);
        shadowOf(form).receiveResult(request.intent, shadowOf(drawing).getResultCode(), shadowOf(drawing).getResultIntent());
        AppTestSupport.until(() -> field(form, "sketch").getText().toString().endsWith(".jpg"));

        assertTrue(new File(dir, field(form, "sketch").getText().toString()).length() > 0);
    }

    @Test
    public void drawnFieldOfASubmittedFormOpensInThePreviewAndAnEmptyOneNothing() throws Exception {
        ScreenTestSupport.storeWorkflow("Pier", "f4", MEDIA_FORM);
        TemplateEntity template = new TemplateEntity();
        template.setServerId("f4");
        FormsEntity sent = (FormsEntity) new FormController(null).createFormEntity(AccountUtils2.getLoginId(), template, "w-f4", null, EntityDao.getInstance());
        Submission submission = new Submission();
        submission.setFormId("f4");
        File sketch = image("sketch.jpg");
        submission.setFieldValues(Collections.<String, Object>singletonMap("sketch", sketch.getPath()));
        EntityHelper.applySubmission(sent, submission);
        sent.setFormType(FormsEntity.FormType.SUBMITTED);
        EntityDao.getInstance().update(sent, Arrays.asList("formType"));
        // As a submitted form's files are kept: encrypted, the plain file gone.
        CryptoHelper.encrypt(sent);
        AppTestSupport.until(() -> !sketch.exists());
        FormsPageActivity form = Robolectric.buildActivity(FormsPageActivity.class,
                FormsPageActivity.createIntent(AppTestSupport.context(), FormMode.SUBMITTED, sent.getId(), false)).setup().get();
        AppTestSupport.until(() -> field(form, "walk") != null);

        field(form, "plan").performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(field(form, "sketch").isEnabled());
        field(form, "sketch").performClick();
        DrawingImagePreviewActivity preview = started(DrawingImagePreviewActivity.class, shadowOf(form).getNextStartedActivity());
        ImageView picture = preview.findViewById(R.id.previewImg);
        AppTestSupport.until(() -> picture.getDrawable() != null);
        assertEquals(40, picture.getDrawable().getIntrinsicWidth());
        assertEquals("Drawing", ((TextView) preview.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_drawing)).getText().toString());
        assertTrue(shadowOf(preview).clickMenuItem(R.id.action_close));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void formFilesFromTheServerShowInTheSlideshowAndPlay() throws Exception {
        AppPreferences.setAutoDownloadMediaData(AppTestSupport.context(), "networkSettingWiFiAndMobileData");
        FormsPageActivity form = openMediaForm();
        field(form, "photos").performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        ImageSlideShowActivity slides = started(ImageSlideShowActivity.class, request.intent);
        TextView heading = slides.findViewById(R.id.action_bar_heading);
        assertEquals("1 of 2", heading.getText().toString());
        assertNotNull(((ImageView) slides.getSupportFragmentManager().getFragments().get(0).getView()).getDrawable());

        slides.findViewById(R.id.action_bar_delete).performClick();
        assertEquals("1 of 1", heading.getText().toString());
        slides.findViewById(R.id.action_bar_cancel).performClick();
        shadowOf(form).receiveResult(request.intent, shadowOf(slides).getResultCode(), shadowOf(slides).getResultIntent());
        AppTestSupport.until(() -> "fi4".equals(field(form, "photos").getText().toString()));
        assertEquals("fi4", field(form, "photos").getText().toString());

        field(form, "walk").performClick();
        VideoPlayerActivity player = started(VideoPlayerActivity.class, shadowOf(form).getNextStartedActivity());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("/templateFiles/fi5") && new File(video.getVideoPath()).length() == 32);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void withoutAutoDownloadTheFilesAreMissingAndTheScreensShowNothing() throws Exception {
        FormsPageActivity form = openMediaForm();
        assertEquals("fi3, fi4", field(form, "photos").getText().toString());
        field(form, "photos").performClick();
        ImageSlideShowActivity slides = started(ImageSlideShowActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        assertEquals("1 of 2", ((TextView) slides.findViewById(R.id.action_bar_heading)).getText().toString());
        assertNull(((ImageView) slides.getSupportFragmentManager().getFragments().get(0).getView()).getDrawable());

        field(form, "walk").performClick();
        VideoPlayerActivity player = started(VideoPlayerActivity.class, shadowOf(form).getNextStartedActivity());
        assertNull(shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        assertFalse(player.isFinishing());
    }

    @Test
    public void drawingIsSavedAsJpegAndReportedDrawn() throws Exception {
        File drawn = new File(dir, "drawn.jpg");
        Intent intent = DrawingActivity.createIntent(AppTestSupport.context(), false);
        intent.putExtra(DrawingActivity.BACKGROUND_IMG_PATH_KEY, image("background.png").getPath());
        intent.putExtra(DrawingActivity.DRAWN_IMG_PATH_KEY, drawn.getPath());
        final DrawingActivity activity = Robolectric.buildActivity(DrawingActivity.class, intent).setup().visible().get();
        final View drawing = activity.findViewById(R.id.drawing_view);
        AppTestSupport.until(() -> drawing.getVisibility() == View.VISIBLE);
        View save = activity.findViewById(R.id.save_btn);

        ScreenTestSupport.stroke(drawing, 5, 5, 30, 20);
        assertTrue(save.isEnabled());
        save.performClick();
        AppTestSupport.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("IS_DRAWN", false));
        assertTrue(drawn.length() > 0);
    }

    @Test
    public void signatureIsSavedAndABlankPadCancels() throws Exception {
        SignatureFieldActivity signed = Robolectric.buildActivity(SignatureFieldActivity.class,
                SignatureFieldActivity.createIntent(AppTestSupport.context(), false)).setup().visible().get();
        View pad = signed.findViewById(R.id.finger_paint_view);
        ScreenTestSupport.stroke(pad, 10, 10, 60, 40);
        assertTrue(signed.findViewById(R.id.clear_btn).isEnabled());
        signed.findViewById(R.id.done_btn).performClick();
        AppTestSupport.until(signed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signed).getResultCode());
        assertEquals("signature_field.txt", shadowOf(signed).getResultIntent().getStringExtra("imageSignatureResult"));
        assertTrue(new File(dir, "signature_field.txt").length() > 0);

        SignatureFieldActivity blank = Robolectric.buildActivity(SignatureFieldActivity.class,
                SignatureFieldActivity.createIntent(AppTestSupport.context(), false)).setup().visible().get();
        blank.findViewById(R.id.done_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
        assertEquals("", shadowOf(blank).getResultIntent().getStringExtra("imageSignatureResult"));
    }

    @Test
    public void slideshowDeletesImagesAndReturnsTheRest() throws Exception {
        Bundle extras = new Bundle();
        extras.putStringArrayList("imageFieldListOfImages",
                new ArrayList<>(Arrays.asList(image("a.png").getPath(), image("b.png").getPath())));
        extras.putInt("imageFieldSelectedImage", 0);
        extras.putBoolean("imageFieldDeletionDisabled", false);
        Intent intent = ImageSlideShowActivity.createIntent(AppTestSupport.context(), false).putExtras(extras);
        ImageSlideShowActivity activity = Robolectric.buildActivity(ImageSlideShowActivity.class, intent).setup().get();
        TextView heading = activity.findViewById(R.id.action_bar_heading);
        assertEquals("1 of 2", heading.getText().toString());

        activity.findViewById(R.id.action_bar_delete).performClick();
        assertEquals("1 of 1", heading.getText().toString());
        activity.findViewById(R.id.action_bar_delete).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringArrayListExtra("imageSlideShowResult").isEmpty());
    }

    @Test
    public void videoPlaysTheLocalFile() throws Exception {
        File video = new File(dir, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        Intent intent = VideoPlayerActivity.createIntent(AppTestSupport.context(), false);
        intent.setDataAndType(Uri.fromFile(video), "video/mp4");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        final VideoView view = activity.findViewById(R.id.video_view);
        AppTestSupport.until(() -> shadowOf(view).getVideoPath() != null);
        assertEquals(Uri.fromFile(video).toString(), shadowOf(view).getVideoPath());
        assertFalse(activity.isFinishing());
    }
}
