package com.bradarex.customworkflow.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing over a background image, stroke by stroke, with undo and redo.
 */
public class DrawingView extends View {

    public interface DrawingListener {
        void onStrokesChanged(Bitmap drawnBitmap);

        void onDrawingReset();
    }

    private static class Stroke {
        final Path path = new Path();
        final int color;

        Stroke(int color) {
            this.color = color;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private final Paint paint = new Paint();
    private Bitmap background;
    private int color = Color.BLACK;
    private Stroke current;
    private DrawingListener listener;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f);
    }

    public void initialize(Activity activity, Bitmap background) {
        this.background = background;
        strokes.clear();
        undone.clear();
        invalidate();
    }

    public void setDrawEventListener(DrawingListener listener) {
        this.listener = listener;
    }

    public void setDrawingColor(int color) {
        this.color = color;
    }

    public int getNumStrokes() {
        return strokes.size();
    }

    public int getRedoCount() {
        return undone.size();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            changed();
        }
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        invalidate();
        if (listener != null) {
            listener.onDrawingReset();
        }
    }

    /**
     * The background with all strokes, at the background's size (else the view's).
     */
    public Bitmap getBitmapFromView() {
        int width = background != null ? background.getWidth() : Math.max(getWidth(), 1);
        int height = background != null ? background.getHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int viewWidth = Math.max(getWidth(), 1);
        int viewHeight = Math.max(getHeight(), 1);
        canvas.scale((float) width / viewWidth, (float) height / viewHeight);
        drawContent(canvas, viewWidth, viewHeight);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas, getWidth(), getHeight());
    }

    private void drawContent(Canvas canvas, int width, int height) {
        if (background != null) {
            canvas.drawBitmap(background, null, new android.graphics.Rect(0, 0, width, height), null);
        }
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            canvas.drawPath(stroke.path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(color);
                current.path.moveTo(x, y);
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.path.lineTo(x, y);
                    current = null;
                    changed();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onStrokesChanged(getBitmapFromView());
        }
    }
}
