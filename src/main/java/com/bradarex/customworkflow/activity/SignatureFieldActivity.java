/*
 * Lets the user draw a signature on a finger paint view and returns it to the caller as the name
 * of a private file that holds the encoded image. The paint view reports each change or clear
 * through DrawEventListener, which keeps the latest bitmap and the clear button state in step. On
 * Done, a drawn signature goes to a background task that encodes and writes it; with nothing
 * drawn, the screen cancels. Both paths end in finishWithResult, which puts the file name under
 * "imageSignatureResult".
 */
package com.bradarex.customworkflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import citrix.android.app.Activity;

import com.pelvaro.commons.app.ProgressDialogFragment;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.utils.BitmapEncoder;
import com.bradarex.customworkflow.utils.StreamUtils;
import com.bradarex.customworkflow.view.custom.FingerPaintView;

import java.io.FileOutputStream;

public class SignatureFieldActivity extends NotificationFormActivity implements View.OnClickListener,
        FingerPaintView.DrawEventListener {

    /**
     * Pen stroke width in pixels. It is also copied into penWidth as the int 17.
     */
    private static final float STROKE_WIDTH = 17.0f;
    private static final float BLUR_RADIUS = 8;

    private Paint strokePaint;
    private int penColor = Color.BLACK;

    /**
     * Emboss filter set on the stroke paint in ctx_onCreate, which gives the strokes a raised
     * look.
     */
    private MaskFilter embossFilter;

    private MaskFilter blurFilter;

    /**
     * The context must be a FormsPageActivity, because it is cast to one to start for result with
     * request code 11. Any other context throws ClassCastException.
     */
    public static void startForResult(Context context, Bundle extras) {
        Intent intent = createIntent(context, false /* notificationsMode */);
        citrix.android.content.Intent.putExtras(intent, extras);
        Activity.startActivityForResult((FormsPageActivity) context, intent, 11);
    }

    public static Intent createIntent(Context context, boolean notificationsMode) {
        Intent intent = citrix.android.content.Intent.createObject(context, SignatureFieldActivity.class);
        citrix.android.content.Intent.putExtra(intent, "notificationMode", notificationsMode);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and clears the
        // activities above it, instead of stacking a new one.
        citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private Bitmap signatureBitmap;
    private Button clearButton;
    private Button doneButton;
    private FingerPaintView paintView;

    /**
     * The first onSignatureChanged after creation is not stored as the signature; only later
     * changes are.
     */
    private boolean ignoreFirstDraw = true;

    private int penWidth;

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_field);

        // Antialiasing with round joins and caps gives smooth strokes. The paint is handed to the
        // paint view in init below.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(penColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(STROKE_WIDTH);

        embossFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, .4f, 6, 3.5f);
        strokePaint.setMaskFilter(embossFilter);
        blurFilter = new BlurMaskFilter(BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL);
        penWidth = (int) STROKE_WIDTH;

        paintView = ViewUtils.findView(this, (R.id.finger_paint_view));
        paintView.setDrawEventListener(this);
        clearButton = ViewUtils.findView(this, R.id.clear_btn);
        doneButton = ViewUtils.findView(this, R.id.done_btn);
        clearButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        paintView.setScreenClearStatus(true);
        paintView.init(this, strokePaint, null);
        // Nothing is drawn yet, so the clear button starts disabled.
        setClearButtonEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_btn:
                clearSignature();
                break;
            case R.id.done_btn:
                saveSignature();
                break;
        }
    }

    /**
     * Created once with the activity. Its pre and post steps run around the background write,
     * showing and then dismissing a progress dialog.
     */
    BackgroundTask<Bitmap, Void, String> saveTask = new BackgroundTask<Bitmap, Void, String>() {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressDialogFragment.show(SignatureFieldActivity.this,
                    Activity.getString(SignatureFieldActivity.this, R.string.text_saving_signature));
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // bitmaps[0] is the single bitmap passed by saveSignature.
            String imageEncodedString = BitmapEncoder.encode(bitmaps[0]);
            String imageSignatureResult = "";

            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces any earlier file of the same name in app-private storage.
                fos = Activity.openFileOutput(SignatureFieldActivity.this, "signature_field.txt",
                        Context.MODE_PRIVATE);
                fos.write(imageEncodedString.getBytes());
                // The file name is set only after the write succeeds, so a failure at any step
                // leaves the empty result.
                imageSignatureResult = "signature_field.txt";
            } catch (Exception exception) {
                // an empty result means the signature could not be saved
            } finally {
                StreamUtils.closeQuietly(fos);
            }

            return imageSignatureResult;
        }

        @Override
        protected void onPostExecute(String imageSignatureResult) {
            super.onPostExecute(imageSignatureResult);
            ProgressDialogFragment.dismiss(SignatureFieldActivity.this);
            // RESULT_OK is sent even when the write failed; the empty name is then the only sign
            // of it.
            finishWithResult(RESULT_OK, imageSignatureResult);
        }
    };

    private void saveSignature() {
        // signatureBitmap is null until a stored change arrives and again after a clear. In either
        // case Done cancels with an empty name.
        if (signatureBitmap != null) {
            saveTask.execute(signatureBitmap);
        } else {
            finishWithResult(RESULT_CANCELED, "");
        }
    }

    public void clearSignature() {
        // Disables the clear button at once; signatureBitmap itself is reset only in
        // onSignatureCleared.
        paintView.clear();
        setClearButtonEnabled(false);
    }

    private void setClearButtonEnabled(boolean enabled) {
        clearButton.setEnabled(enabled);
        // The disabled state shows in light grey, and the enabled state uses the actionable text
        // color.
        clearButton.setTextColor(enabled
                ? Activity.getResources(this).getColor(R.color.actionable_text_enabled_color) : Color.LTGRAY);
    }

    @Override
    public void onSignatureChanged(Bitmap signatureBitmap) {
        // The first event only flips the flag, and from the second event on the bitmap is kept.
        // The clear button is enabled in both cases.
        if (ignoreFirstDraw) {
            ignoreFirstDraw = false;
        } else {
            this.signatureBitmap = signatureBitmap;
        }
        setClearButtonEnabled(true);
    }

    @Override
    public void onSignatureCleared() {
        signatureBitmap = null;
        setClearButtonEnabled(false);
    }

    /**
     * Finish the current activity after putting the return values to the result intent.
     */
    public void finishWithResult(int resultCode, String imageSignatureResult) {

        // The result carries only the file name, or an empty string, copied into a fresh intent.
        Bundle result = new Bundle();

        Intent intent = citrix.android.content.Intent.createObject();

        result.putString("imageSignatureResult", imageSignatureResult);

        citrix.android.content.Intent.putExtras(intent, result);

        setResult(resultCode, intent);
        finish();
    }

}
