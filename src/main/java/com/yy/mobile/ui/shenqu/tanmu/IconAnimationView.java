/*
 * Plays bitmap animations that callers build with createAnimation, give property values and a
 * duration, and then start. startAnimation adds each one to a list shared under the view's lock,
 * and starts a drawing thread when none is running. Each period that thread locks the surface
 * canvas, erases what recent frames drew, draws every queued animation at its current frame and
 * requeues the unfinished ones. The thread stops itself once the list is empty, the surface is
 * gone or the activity is finishing, and then clears the surface.
 */
package com.yy.mobile.ui.shenqu.tanmu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.mobile.util.log.MLog;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Frame animations of bitmaps on a transparent SurfaceView, drawn by its own thread every
 * {@link IconAnimationTextureView#TIME_IN_FRAME} ms: the same engine as
 * {@link IconAnimationTextureView}. Each property moves linearly from its first to its second
 * value over the animation's frames.
 */
public class IconAnimationView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Mode 1 wipes the whole canvas each frame and any other value clears the saved rects, but
     * only mode 2 records new bounds in drawFrame.
     */
    private int mUpdateModel = 2;
    private AnimationThread mThread;
    /**
     * Set by the surface callbacks and read by the drawing thread, so a canvas is locked only
     * between surfaceCreated and surfaceDestroyed.
     */
    private volatile boolean mSurfaceReady;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mClearPaint = new Paint();
    /**
     * Together with the two rects below, these are the bounds drawn in the last three frames, and
     * all of them are erased before the next frame.
     */
    private final RectF mDirtyRF = new RectF();
    private final RectF mLastDirtyRF = new RectF();
    private final RectF mLastLastDirtyRF = new RectF();
    /**
     * Shared by caller threads and the drawing thread, and every access goes through a
     * synchronized method.
     */
    private LinkedList<IconAnimation> mAnimations = new LinkedList<>();

    protected static class IconFrameHolds {
        public Bitmap bitmap;
        public float x = 0.0F;
        public float y = 0.0F;
        public float rotation = 0.0F;
        public float scaleX = 1.0F;
        public float scaleY = 1.0F;
        public float alpha = 1.0F;
    }

    public IconAnimationView(Context context) {
        super(context);
        init();
    }

    public IconAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A translucent surface lets pixels erased with mClearPaint be transparent.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public IconAnimation createAnimation(Bitmap target) {
        return new IconAnimation(target);
    }

    /** Stops the drawing thread and drops every animation without calling their listeners. */
    public void endAllAnimation() {
        if (null != mThread) {
            // This only flags the thread, which leaves its loop at the next check and then clears
            // the surface if it is still ready.
            mThread.mRunning.set(false);
        }
        clearAnimations();
    }

    /** @param updateMode 1: clear the whole surface each frame, 2 (default): clear the dirty rects only */
    public void setUpdateModel(int updateMode) {
        mUpdateModel = updateMode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        clearCanvas();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        endAllAnimation();
    }

    protected synchronized void clearAnimations() {
        mAnimations.clear();
    }

    public synchronized boolean isFinished() {
        return mAnimations.isEmpty();
    }

    public synchronized boolean isThreadStopped() {
        return null == mThread || !mThread.mRunning.get();
    }

    private synchronized void addAnimation(IconAnimation ia) {
        mAnimations.add(ia);
    }

    /**
     * Swaps the list out under the lock so that drawing runs without holding it, while other
     * threads add to the fresh list.
     */
    private synchronized LinkedList<IconAnimation> popAllAnimations() {
        LinkedList<IconAnimation> list = mAnimations;
        mAnimations = new LinkedList<>();
        return list;
    }

    private synchronized void addAnimations(LinkedList<IconAnimation> list) {
        mAnimations.addAll(list);
    }

    /** Draws one frame of every animation, then ends those past their last frame. */
    public void drawAnimations(Canvas canvas) {
        clearDirty(canvas);
        LinkedList<IconAnimation> rest = new LinkedList<>();
        for (IconAnimation ia : popAllAnimations()) {
            // Animations without a bitmap or without any property are dropped without calling
            // their listener.
            if (ia.target == null || ia.animationHolds.size() == 0) {
                continue;
            }
            IconFrameHolds frame = getCurrentFrame(ia);
            drawFrame(canvas, frame);
            frameDrew(ia, frame);
            // The index advances after drawing, so frames 0 through frameCount are all drawn. With
            // frameCount 40 that is 41 frames, and the last one, at index 40, gives each property
            // its end value. A frameCount of -1 never ends here.
            if (ia.frameCount == -1 || ++ia.frameIndex <= ia.frameCount) {
                rest.add(ia);
            } else if (ia.listener != null) {
                ia.listener.onAnimationEnd(ia);
            }
        }
        // Survivors go back after any animations started during this frame, and those are first
        // drawn in the next frame.
        addAnimations(rest);
    }

    /** Called after each frame of an animation is drawn, before its frame index advances. */
    protected void frameDrew(IconAnimation ia, IconFrameHolds frame) {
    }

    private void clearDirty(Canvas canvas) {
        if (1 == mUpdateModel) {
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mClearPaint);
            return;
        }
        canvas.drawRect(ArkMath.min(mDirtyRF.left, mLastDirtyRF.left, mLastLastDirtyRF.left),
                ArkMath.min(mDirtyRF.top, mLastDirtyRF.top, mLastLastDirtyRF.top),
                ArkMath.max(mDirtyRF.right, mLastDirtyRF.right, mLastLastDirtyRF.right),
                ArkMath.max(mDirtyRF.bottom, mLastDirtyRF.bottom, mLastLastDirtyRF.bottom), mClearPaint);
        // Shifts the history so that the current bounds become the previous frame's bounds.
        mLastLastDirtyRF.set(mLastDirtyRF);
        mLastDirtyRF.set(mDirtyRF);
        // An inverted rect (left = width, right = 0) counts as empty to RectF.union, so the first
        // bitmap drawn replaces it instead of merging with the origin.
        mDirtyRF.set(canvas.getWidth(), canvas.getHeight(), 0, 0);
    }

    private void drawFrame(Canvas canvas, IconFrameHolds f) {
        float w = f.bitmap.getWidth() * f.scaleX;
        float h = f.bitmap.getHeight() * f.scaleY;
        // Alpha from 0 to 1 maps to 0 to 255, so 0.5 gives 127.
        mPaint.setAlpha((int) (255 * f.alpha));
        canvas.save();
        // Rotates about the centre of the scaled bitmap, and save/restore keeps the rotation away
        // from the next animation.
        canvas.rotate(f.rotation, f.x + w / 2, f.y + h / 2);
        canvas.drawBitmap(f.bitmap, null, new RectF(f.x, f.y, f.x + w, f.y + h), mPaint);
        canvas.restore();
        if (2 == mUpdateModel) {
            mDirtyRF.union(f.x, f.y, f.x + w, f.y + h);
            // padded so that a rotated bitmap's corners are cleared too
            float pad = (float) Math.sqrt(mDirtyRF.width() / 2 * mDirtyRF.height() / 2);
            // A lone 100 x 100 bitmap at (0,0) gives a pad of 50 and a rect of (-50,-50,150,150),
            // while its rotated corners reach only about 21 px past its sides. The pad is taken
            // from the rect built so far, so each further bitmap in the frame grows it again.
            mDirtyRF.inset(-pad, -pad);
        }
    }

    private IconFrameHolds getCurrentFrame(IconAnimation ia) {
        IconFrameHolds f = new IconFrameHolds();
        f.bitmap = ia.target;
        for (int i = 0; i < ia.animationHolds.size(); i++) {
            float[] v = ia.animationHolds.valueAt(i);
            // One value, or an endless animation, holds the property constant. Otherwise it moves
            // linearly from v[0] to v[1] and later values are ignored, so x(0, 100) with
            // frameCount 40 gives 25 at frame 10.
            float value = v.length == 1 || ia.frameCount == -1 ? v[0]
                    : v[0] + (v[1] - v[0]) * ia.frameIndex / ia.frameCount;
            switch (ia.animationHolds.keyAt(i)) {
                case 0: f.x = value; break;
                case 1: f.y = value; break;
                case 2: f.rotation = value; break;
                case 3: f.scaleX = value; break;
                case 4: f.scaleY = value; break;
                // Any key other than 0 to 4 sets alpha.
                default: f.alpha = value; break;
            }
        }
        return f;
    }

    public void startAnimation(IconAnimation ia) {
        addAnimation(ia);
        if (isThreadStopped()) {
            mThread = new AnimationThread();
            mThread.start();
        }
    }

    public void clearCanvas() {
        // No canvas is drawn on when lockCanvas returns null.
        Canvas canvas = mSurfaceReady ? getHolder().lockCanvas() : null;
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    public class IconAnimation {
        public Bitmap target;
        /**
         * start() does not reset this, so a reused animation goes on from where it stopped.
         */
        public long frameIndex = 0;
        public long frameCount = 40;
        public long duration = 0;
        public SparseArray<float[]> animationHolds = new SparseArray<>();
        public OnAnimationListener listener;

        protected IconAnimation(Bitmap target) {
            this.target = target;
        }

        public IconAnimation x(float... values) {
            animationHolds.put(0, values);
            return this;
        }

        public IconAnimation y(float... values) {
            animationHolds.put(1, values);
            return this;
        }

        public float[] getY() {
            return animationHolds.get(1);
        }

        /** @param duration ms; -1 runs until all animations end */
        public IconAnimation duration(long duration) {
            this.duration = duration;
            // Only whole frames count, so the remainder of duration / TIME_IN_FRAME is dropped.
            // The drawing code never reads duration itself.
            this.frameCount = duration == -1 ? -1 : duration / IconAnimationTextureView.TIME_IN_FRAME;
            return this;
        }

        public IconAnimation setListener(OnAnimationListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            startAnimation(this);
        }
    }

    class AnimationThread extends Thread {
        /**
         * Cleared by endAllAnimation from any thread and at the end of run(). isThreadStopped
         * reads it to decide whether startAnimation needs a new thread.
         */
        final AtomicBoolean mRunning = new AtomicBoolean(true);

        AnimationThread() {
            super("client IconAnimationView Animation Thread");
        }

        @Override
        public void run() {
            // lastTime marks the start of the current frame slot, so each sleep aims at a fixed
            // cadence instead of adding each frame's drawing time.
            long lastTime = System.currentTimeMillis();
            while (mRunning.get() && !isFinished()) {
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    endAllAnimation();
                    break;
                }
                try {
                    Canvas c = mSurfaceReady ? getHolder().lockCanvas() : null;
                    if (c != null) {
                        try {
                            // The canvas is posted in finally so that a draw that throws still
                            // releases it, and the loop goes on after logging.
                            drawAnimations(c);
                        } finally {
                            getHolder().unlockCanvasAndPost(c);
                        }
                    }
                } catch (Exception e) { // also a surface released while drawing
                    MLog.error("IconAnimationView", e);
                }
                // A frame drawn in 4 ms sleeps TIME_IN_FRAME minus 4 ms.
                long delay = System.currentTimeMillis() - lastTime;
                if (delay < IconAnimationTextureView.TIME_IN_FRAME) {
                    try {
                        Thread.sleep(IconAnimationTextureView.TIME_IN_FRAME - delay);
                    } catch (InterruptedException e) {
                        MLog.error("IconAnimationView", e);
                    }
                    // Advances by one period instead of to now, so oversleeping is made up in the
                    // next slot.
                    lastTime += IconAnimationTextureView.TIME_IN_FRAME;
                } else {
                    // After an overrun the schedule starts again from now instead of rushing
                    // frames to catch up.
                    lastTime = System.currentTimeMillis();
                }
            }
            // Marks the thread stopped however the loop ended, so the next startAnimation makes a
            // new thread.
            mRunning.set(false);
            clearCanvas();
        }
    }

    public interface OnAnimationListener {
        void onAnimationEnd(IconAnimation ia);
    }
}
