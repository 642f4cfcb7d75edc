/*
 * Lets the user draw over a background image and save the result as a JPEG at a path given in the
 * launch intent, then returns an IS_DRAWN flag to the caller. ctx_onCreate inflates the layout and
 * wires the listeners, and a loading dialog covers the background load. The bitmap is decoded off
 * the main thread and handed to DrawingView, which then reports stroke changes back through the
 * DrawingListener callbacks that enable undo, redo and save. Saving compresses the view's bitmap
 * in a background task and finishes with RESULT_OK or RESULT_CANCELED. Cancel and back both go
 * through cancelDrawing, which asks for confirmation only when strokes exist.
 */
package com.bradarex.customworkflow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.commons.app.ProgressDialogFragment;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;
import com.bradarex.customworkflow.fragments.DialogCallback;
import com.bradarex.customworkflow.fragments.LoadingDialog;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.fragments.factory.DialogFactory;
import com.bradarex.customworkflow.utils.HtmlUtils;
import com.bradarex.customworkflow.utils.StreamUtils;
import com.bradarex.customworkflow.view.custom.DrawingView;

import java.io.File;
import java.io.FileOutputStream;

public class DrawingActivity extends NotificationFormActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, DrawingView.DrawingListener {

    /**
     * Intent extra keys: the first names the source image drawn upon, the second the file the
     * finished drawing is written to. Both are read back from getIntent().
     */
    public static String BACKGROUND_IMG_PATH_KEY = "BACKGROUND_IMG_PATH";
    public static String DRAWN_IMG_PATH_KEY = "DRAWN_IMG_PATH";
    private Logger logger = Logger.getLogger(DrawingActivity.class);
    private DrawingView drawingView;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private Button cancelButton;
    private Button saveButton;
    private RadioGroup colorChooser;

    /**
     * The context is cast to Activity, so callers must pass an Activity; the outcome reaches the
     * caller's onActivityResult under request code 13 with the IS_DRAWN extra.
     */
    public static void start(Context context, Bundle extras) {
        Intent i = createIntent(context, false);
        citrix.android.content.Intent.putExtras(i, extras);
        citrix.android.app.Activity.startActivityForResult((Activity) context, i, 13);
    }

    /**
     * The notificationMode flag is stored as an extra, and CLEAR_TOP with SINGLE_TOP makes an
     * existing instance in the stack be reused instead of stacking a second one.
     */
    public static Intent createIntent(Context context, boolean foregroundActivity) {
        Intent intent = citrix.android.content.Intent.createObject(context, DrawingActivity.class);
        citrix.android.content.Intent.putExtra(intent, "notificationMode", foregroundActivity);
        citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Listeners are attached before the drawing view is initialized; the loading dialog shown here
     * stays up until loadBackgroundImage's onPostExecute dismisses it.
     */
    private void initViews() {
        undoButton = (ImageButton) ViewUtils.findView(this, R.id.btn_undo);
        redoButton = (ImageButton) ViewUtils.findView(this, R.id.btn_redo);
        cancelButton = (Button) ViewUtils.findView(this, R.id.cancel_btn);
        saveButton = (Button) ViewUtils.findView(this, R.id.save_btn);
        colorChooser = (RadioGroup) ViewUtils.findView(this, R.id.color_chooser);
        drawingView = (DrawingView) ViewUtils.findView(this, R.id.drawing_view);
        colorChooser.setOnCheckedChangeListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        LoadingDialog.show(this, citrix.android.app.Activity.getString(this, R.string.text_loading_file));
        loadBackgroundImage();
    }

    private void loadBackgroundImage() {
        final String imagePath = citrix.android.content.Intent.getStringExtra(getIntent(), BACKGROUND_IMG_PATH_KEY);
        new BackgroundTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                Bitmap logo = null;
                // When EncryptedPathUtils reports no file at the path, null is returned and
                // DrawingView.initialize receives a null bitmap.
                if (EncryptedPathUtils.exists(imagePath)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds false decodes the pixels rather than only the dimensions,
                    // and inMutable asks BitmapFactory for a bitmap whose pixels can be modified.
                    options.inJustDecodeBounds = false;
                    options.inMutable = true;
                    logo = BitmapFactory.decodeFile(imagePath, options);
                }

                return logo;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                LoadingDialog.dismiss(DrawingActivity.this);
                // The view is shown and initialized only after the load completes, and the
                // listener is set after initialize, so stroke callbacks begin only once the
                // background is in place.
                drawingView.setVisibility(View.VISIBLE);
                drawingView.initialize(DrawingActivity.this, bitmap);
                drawingView.setDrawEventListener(DrawingActivity.this);
            }
        }.execute(10);
    }

    /**
     * Each radio button's tag holds a colour string for Color.parseColor; for example a tag of
     * "#FF0000" yields the int 0xFFFF0000. This relies on one button in the group being checked.
     */
    private int getSelectedColor() {
        View btn = findViewById(colorChooser.getCheckedRadioButtonId());
        String color = (String) btn.getTag();
        return Color.parseColor(color);
    }

    @Override
    public void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        initViews();

        // The title is wrapped in a font tag so HtmlUtils renders it black in the action bar.
        String title = "<font color=\"black\">" + citrix.android.app.Activity.getString(this, R.string.header_drawing) + "</font>";
        getSupportActionBar().setTitle(HtmlUtils.fromHtml(title));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        drawingView.setDrawingColor(getSelectedColor());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                onBackPressed();
                break;
            case R.id.save_btn:
                saveDrawing();
                break;
            case R.id.btn_undo:
                drawingView.undo();
                // After an undo or redo, the colour selected in the radio group is applied to the
                // view again.
                drawingView.setDrawingColor(getSelectedColor());
                break;
            case R.id.btn_redo:
                drawingView.redo();
                drawingView.setDrawingColor(getSelectedColor());
                break;
        }
    }

    private void saveDrawing() {
        // The destination path is read up front and captured by the task, and it is also checked
        // before the task is started.
        final String drawnPath = citrix.android.content.Intent.getStringExtra(getIntent(), DRAWN_IMG_PATH_KEY);
        BackgroundTask<Bitmap, Void, Boolean> saveTask = new BackgroundTask<Bitmap, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is never dismissed explicitly; finishWithResult ends the
                // activity once the task completes.
                ProgressDialogFragment.show(DrawingActivity.this,
                        citrix.android.app.Activity.getString(DrawingActivity.this, R.string.saving_drawing_text));
            }

            @Override
            protected Boolean doInBackground(Bitmap... params) {
                Bitmap image = params[0];
                boolean isValid = false;
                if (image != null) {
                    FileOutputStream out = null;
                    isValid = true;
                    try {
                        // FileOutputStream creates the file, or truncates an existing one, at
                        // drawnPath.
                        out = new FileOutputStream(new File(drawnPath));
                        // The bitmap is written as JPEG at quality 90 on a 0 to 100 scale.
                        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (Exception e) {
                        // Any exception while opening or writing is logged and turns the result
                        // into false; the finally block closes the stream in both cases.
                        logger.log("Field", "Unable to write drawn bitmap to path",
                                new String[]{e.getMessage()});
                        isValid = false;
                    } finally {
                        StreamUtils.close(out);
                    }
                }
                return isValid;
            }

            @Override
            protected void onPostExecute(Boolean drawn) {
                super.onPostExecute(drawn);
                finishWithResult(drawn);
            }
        };


        // Saving runs only when a destination path was supplied and at least one stroke exists.
        // For example, with zero strokes the activity finishes at once with RESULT_CANCELED and
        // IS_DRAWN false, and no file is written.
        if (!TextUtils.isEmpty(drawnPath) && drawingView.getNumStrokes() > 0) {
            // The bitmap is taken from the view on the main thread before the task starts, and it
            // reaches doInBackground as params[0].
            saveTask.execute(10, drawingView.getBitmapFromView());
        } else {
            finishWithResult(false);
        }
    }

    /**
     * The IS_DRAWN extra and the result code always agree: true gives RESULT_OK and false gives
     * RESULT_CANCELED.
     */
    private void finishWithResult(Boolean drawn) {
        Intent resultData = citrix.android.content.Intent.createObject();
        citrix.android.content.Intent.putExtra(resultData, "IS_DRAWN", drawn);
        setResult(drawn ? RESULT_OK : RESULT_CANCELED, resultData);
        finish();
    }

    /**
     * Back is routed through cancelDrawing, so unsaved strokes trigger a confirmation instead of a
     * silent exit.
     */
    @Override
    public void ctx_onBackPressed() {
        cancelDrawing();
    }

    private void cancelDrawing() {
        if (drawingView.getNumStrokes() > 0) {
            showCancelDrawingDialog();
        } else {
            finishWithResult(false);
        }
    }

    private void showCancelDrawingDialog() {
        DialogFactory.createDialog(this, R.string.title_dialog_cancel_drawing, R.string.warning_msg_cancel_drawing, R.string.action_yes_cancel, R.string.no_action_uppercase,
                new DialogCallback() {
                    @Override
                    public void onDialogPositive() {
                        // The view is cleared before finishing, so confirming discards the strokes
                        // and reports IS_DRAWN false.
                        drawingView.clear();
                        finishWithResult(false);
                    }

                    @Override
                    public void onDialogNegative() {

                    }
                }).show();
    }

    @Override
    public void onStrokesChanged(Bitmap drawnBitmap) {
        redoButton.setEnabled(drawingView.getRedoCount() > 0);
        undoButton.setEnabled(drawingView.getNumStrokes() > 0);
        saveButton.setEnabled(drawingView.getNumStrokes() > 0);
    }

    @Override
    public void onDrawingReset() {
        // A reset leaves nothing to undo or redo, so both buttons are disabled.
        redoButton.setEnabled(false);
        undoButton.setEnabled(false);
    }
}
