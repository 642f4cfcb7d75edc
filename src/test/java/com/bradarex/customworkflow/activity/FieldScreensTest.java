package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The screens a form field opens: drawing, signature, image slideshow and video. */
@RunWith(RobolectricTestRunner.class)
public class FieldScreensTest {

    private File dir;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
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
