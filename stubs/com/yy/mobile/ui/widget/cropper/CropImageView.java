// Replacement for the cropper widget (repackaged open source): shows a bitmap under a crop window (the largest of the
// aspect ratio, centred, when the ratio is fixed); when enabled the window is dragged; rotates and crops the bitmap.
package com.yy.mobile.ui.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private Bitmap bitmap;
    /** The crop window in the bitmap's pixels. */
    private final Rect crop = new Rect();
    private boolean fixedRatio;
    private int ratioX = 1;
    private int ratioY = 1;
    private final Paint dim = new Paint();
    private final Paint frame = new Paint();
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
    }

    public void setImageBitmap(Bitmap b) {
        bitmap = b;
        resetCrop();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedRatio = fixed;
        resetCrop();
    }

    public void setAspectRatio(int x, int y) {
        if (x != ratioX || y != ratioY) {
            ratioX = x;
            ratioY = y;
            resetCrop();
        }
    }

    /** Turns the bitmap clockwise by degrees; the crop window starts again. */
    public void rotateImage(int degrees) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            resetCrop();
        }
    }

    /** The part of the bitmap under the crop window (null without a bitmap). */
    public Bitmap getCroppedImage() {
        return bitmap == null ? null : Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    private void resetCrop() {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (fixedRatio && w * ratioY > h * ratioX) {
                w = h * ratioX / ratioY;
            } else if (fixedRatio) {
                h = w * ratioY / ratioX;
            }
            int left = (bitmap.getWidth() - w) / 2;
            int top = (bitmap.getHeight() - h) / 2;
            crop.set(left, top, left + w, top + h);
        }
        invalidate();
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float s = scale();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        canvas.clipRect(crop, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), dim);
        canvas.restore();
        frame.setStrokeWidth(2 / s);
        canvas.drawRect(crop, frame);
        canvas.restore();
    }

    /**
     * Touches in this stub only move the crop window, clamped so it stays inside the bitmap. In
     * the cropper library, dragging the window's corners and edges also resizes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float s = scale();
            int dx = Math.max(-crop.left, Math.min(Math.round((event.getX() - lastX) / s), bitmap.getWidth() - crop.right));
            int dy = Math.max(-crop.top, Math.min(Math.round((event.getY() - lastY) / s), bitmap.getHeight() - crop.bottom));
            crop.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
