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

/**
 * Signature pad: strokes are painted into a bitmap the size of the view. The listener gets the
 * bitmap when the pad is first laid out and after every stroke, and hears when it is cleared.
 */
public class FingerPaintView extends View {

    public interface DrawEventListener {
        void onSignatureChanged(Bitmap signatureBitmap);

        /**
         * The pad was cleared.
         */
        void onSignatureCleared();
    }

    private Paint paint = new Paint();
    private Bitmap bitmap;
    private Canvas canvas;
    private final Path path = new Path();
    private DrawEventListener listener;
    private boolean screenClear = true;

    public FingerPaintView(Context context) {
        this(context, null);
    }

    public FingerPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets the stroke paint, and the starting image when one is given.
     */
    public void init(Activity activity, Paint strokePaint, Bitmap initial) {
        if (strokePaint != null) {
            paint = strokePaint;
        }
        if (initial != null) {
            bitmap = initial.copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(bitmap);
            screenClear = false;
        }
    }

    public void setDrawEventListener(DrawEventListener listener) {
        this.listener = listener;
    }

    public void setScreenClearStatus(boolean clear) {
        this.screenClear = clear;
    }

    public boolean isScreenClear() {
        return screenClear;
    }

    public void clear() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        path.reset();
        screenClear = true;
        invalidate();
        if (listener != null) {
            listener.onSignatureCleared();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h)) {
            Bitmap previous = bitmap;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            if (previous != null) {
                canvas.drawBitmap(previous, 0, 0, null);
            }
            notifyChanged();
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
        c.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (canvas != null) {
                    canvas.drawPath(path, paint);
                }
                path.reset();
                screenClear = false;
                notifyChanged();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void notifyChanged() {
        if (listener != null && bitmap != null) {
            listener.onSignatureChanged(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }
}
