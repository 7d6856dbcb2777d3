// Replacement for the photoView widget (repackaged open source): an ImageView that zooms (double tap: medium, then
// maximum, then back; pinch) and pans, and reports taps on the photo.
package com.yy.mobile.ui.widget.photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private ScaleType fit = ScaleType.FIT_CENTER;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    private PhotoViewAttacher.OnPhotoTapListener tapListener;
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF shown = getDisplayRect();
                if (tapListener != null && shown != null && shown.contains(e.getX(), e.getY())) {
                    tapListener.onPhotoTap(PhotoView.this, (e.getX() - shown.left) / shown.width(), (e.getY() - shown.top) / shown.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                setScale(scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : 1f, e.getX(), e.getY());
                return true;
            }

            // Pans without bounds in this stub, so the photo can be dragged past the view's edges.
            // PhotoView stops a pan at the photo's edges.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        if (!pinch.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    /** How the photo fits the view at scale 1 (FIT_CENTER, or CENTER for its own size). */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // In this stub, every type except CENTER fits the photo as FIT_CENTER. PhotoView follows
        // CENTER_CROP and the other fit types, and throws for MATRIX.
        fit = scaleType;
        reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** The zoom: 1 when the photo just fits. */
    public float getScale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to this scale (kept between 1 and the maximum) around the view's centre. */
    private void setScale(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(scale, maximumScale));
        float factor = scale / getScale();
        zoom.postScale(factor, factor, focusX, focusY);
        apply();
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /**
     * Takes any value in this stub. PhotoView throws IllegalArgumentException unless the minimum,
     * medium and maximum scales rise in that order.
     */
    public void setMaximumScale(float scale) {
        maximumScale = scale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public void setMediumScale(float scale) {
        mediumScale = scale;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        tapListener = listener;
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    private void reset() {
        if (zoom == null) {
            return; // called by ImageView's constructor
        }
        zoom.reset();
        base.reset();
        Drawable d = getDrawable();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && vw > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            if (fit == ScaleType.CENTER) {
                base.setTranslate((vw - dw) / 2, (vh - dh) / 2);
            } else {
                base.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
            }
        }
        apply();
    }

    private void apply() {
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setImageMatrix(m);
    }
}
