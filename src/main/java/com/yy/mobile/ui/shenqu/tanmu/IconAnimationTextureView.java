/*
 * Plays bitmap icon animations on a transparent TextureView from a background thread. Callers
 * build an IconAnimation with per-property value arrays and a duration, then start it;
 * startAnimation queues it and starts an AnimationThread when none is running. On each tick the
 * thread locks the canvas, and drawAnimations takes the whole queue under the view's lock, clears
 * the previous dirty area, interpolates and draws each frame, then puts back the unfinished
 * animations. The thread paces itself to TIME_IN_FRAME milliseconds and stops when the queue
 * empties, the surface is destroyed, endAllAnimation stops it, or the Activity is finishing.
 */
package com.yy.mobile.ui.shenqu.tanmu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.TextureView;

import com.yy.mobile.util.log.MLog;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 改造IconAnimationView为TextureView来实现。
 */
public class IconAnimationTextureView extends TextureView implements TextureView.SurfaceTextureListener {


    /**
     * Static, so setAnimationModel on any view changes the frame time for every view; both
     * duration() and the thread's pacing read it.
     */
    public static int TIME_IN_FRAME = 17;//60HZ
    /**
     * 1 clears the whole canvas every frame; 2 clears only the union of the last three frames'
     * drawn bounds and is the only mode that records those bounds.
     */
    private int mUpdateModel = 2;
    /**
     * 1 doubles the frame time and lowers the priority of threads created afterwards.
     */
    public int mAnimationModel = 2;

    /**
     * Replaced by startAnimation whenever it is null or no longer running, and dropped when a new
     * surface becomes available.
     */
    private AnimationThread mThread;

    private Paint mPaint;
    private Paint mClearPaint;

    /**
     * mDirtyRF gathers the bounds drawn in the current frame; the two older rects keep the
     * previous frames' bounds so clearDirty erases pixels from up to three frames back.
     */
    private RectF mDirtyRF = new RectF();
    private RectF mLastDirtyRF = new RectF();
    private RectF mLastLastDirtyRF = new RectF();

    /**
     * Guarded by the view's monitor; the drawing thread swaps it out whole and returns the
     * unfinished animations afterwards.
     */
    private LinkedList<IconAnimation> mAnimations = new LinkedList<IconAnimation>();
    /**
     * Stored by endAllAnimation while a thread runs; that thread calls and clears it after its
     * loop exits with mRunning false.
     */
    OnAnimationEndCallback mAnimationEndCallback;
    public SurfaceTexture mSurfaceTexture;

    //全部属性都设置为集合，完成渐变
    //每个帧包含渐变值
    protected static class IconFrameHolds {
        /**
         * getCurrentFrame makes a fresh holder per frame, so any property an animation never set
         * keeps these defaults: origin, no rotation, scale 1, full opacity.
         */
        public Bitmap bitmap;
        public float x = 0.0F;
        public float y = 0.0F;
        public float rotation = 0.0F;
        public float scaleX = 1.0F;
        public float scaleY = 1.0F;
        public float alpha = 1.0F;
    }

    public IconAnimationTextureView(Context context) {
        super(context);
        // init registers the view as its own surface listener; without it mSurfaceTexture stays
        // null and nothing is ever drawn.
        init();
    }

    public IconAnimationTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The animation is an inner instance bound to this view, so its start() queues it here.
     */
    public IconAnimation createAnimation(Bitmap target) {
        return new IconAnimation(target);
    }

    public void endAllAnimation() {
        endAllAnimation(null);
    }

    public void endAllAnimation(OnAnimationEndCallback onAnimationEndCallback) {
        //是否调用回调，跟animation的每次播放的回调不同，此回调是整个动画播放播放结束后调用一次
        // With no thread running, none would call a stored callback, so it is called below.
        boolean stopped = isThreadStopped();
        // Stored before mRunning is cleared, so the thread reads it once its loop ends.
        mAnimationEndCallback = stopped ? null : onAnimationEndCallback;
        if (null != mThread) {
            // Clearing mRunning makes the loop exit at its next check; mCleared makes
            // addAnimations drop the unfinished list if the thread is mid-draw.
            mThread.mRunning.set(false);
            mThread.mCleared.set(true);
        }
        // Clears under the lock that the other list methods take.
        clearAnimations();
        if (stopped && null != onAnimationEndCallback) {
            onAnimationEndCallback.onAnimationEnd();
        }
    }

    /**
     * 设置updateModel，此处设置要同背景画布一致
     *
     * @param updateMode 默认2：脏矩形，1：全屏清除
     */
    public void setUpdateModel(int updateMode) {
        mUpdateModel = updateMode;
    }

    /**
     * 设置动画的帧率
     *
     * @param model 1：低帧率，其他：默认帧率
     */
    public void setAnimationModel(int model) {
        mAnimationModel = model;
        // Example: with model 1 each frame takes 34 ms, so duration(1000) gives 1000 / 34 = 29
        // frames instead of 58.
        if (1 == mAnimationModel) {
            //帧率没有乘4,应该是*2
            TIME_IN_FRAME = 17 * 2;
        } else {
            TIME_IN_FRAME = 17;
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Asks any old thread to stop and forgets it, so the next startAnimation creates a fresh
        // one, then starts from a fully transparent surface.
        mSurfaceTexture = surface;
        if (null != mThread) {
            mThread.mRunning.set(false);
            mThread = null;
        }

        clearCanvas();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mThread != null) {
            // Stops the loop and keeps the exiting thread from clearing a surface that is going
            // away; returning true lets the TextureView release the SurfaceTexture itself.
            mThread.mDestroyed.set(true);
        }

        endAllAnimation();

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * These synchronized methods share the view's monitor with startAnimation, isThreadStopped and
     * the thread's final block.
     */
    protected synchronized void clearAnimations() {
        mAnimations.clear();
    }

    public synchronized boolean isFinished() {
        return mAnimations.size() == 0;
    }

    private synchronized void addAnimation(IconAnimation ia) {
        mAnimations.add(ia);
    }

    private synchronized LinkedList<IconAnimation> popAllAnimaiton() {
        LinkedList<IconAnimation> tempList = mAnimations;
        // Swapping instead of copying lets drawing run without the lock; animations that
        // startAnimation adds meanwhile land in the new list and are drawn next tick.
        mAnimations = new LinkedList<IconAnimation>();
        return tempList;
    }

    private synchronized void addAnimations(LinkedList<IconAnimation> anis) {
        // An animation thread stopped by endAllAnimation during its draw does not bring back what
        // was cleared.
        if (!(Thread.currentThread() instanceof AnimationThread) || !((AnimationThread) Thread.currentThread()).mCleared.get()) {
            mAnimations.addAll(anis);
        }
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        mClearPaint = new Paint();
        mClearPaint.setColor(Color.TRANSPARENT);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        this.setSurfaceTextureListener(this);
        this.setOpaque(false);
    }


    /**
     * Runs on the animation thread with a locked canvas; the ordering of steps keeps clearing
     * before drawing so the new frame isn't erased.
     */
    public void drawAnimations(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        clearDirty(canvas);


        LinkedList<IconAnimation> restList = new LinkedList<IconAnimation>();

        LinkedList<IconAnimation> animations = popAllAnimaiton();

        //loop all animation object in animation thread
        while (!animations.isEmpty()) {
            IconAnimation ia = animations.pop();
            // Such animations are dropped without a listener call.
            if (ia.target == null || ia.animationHolds.size() == 0) {
                continue;
            }

            //"start play a animation frame"
            IconFrameHolds ifd = getCurrentFrame(ia);

            //draw a frame bitmap to canvas
            drawFrame(canvas, ifd);

            // Subclass hook, called after the frame is drawn and before frameIndex advances.
            frameDrew(ia, ifd);

            //计算动画此帧完成度，加到指定列表等待下次循环
            long count = ia.frameCount;
            if (count == -1) {
                restList.add(ia);  // 帧数为-1时动画不结束，继续保留
            } else {
                // frameIndex runs from 0 to frameCount inclusive, so an animation draws frameCount
                // + 1 frames before its listener is called.
                ia.frameIndex += 1;
                if (ia.frameIndex <= count) {//if 动画播放帧数没超过总帧数次,
                    restList.add(ia);
                } else {
                    //"This is a animation end case:if OnAnimationListener != null then call it's callback."
                    if (ia.listener != null) { //this callback for a animation object end
                        // Runs on the animation thread, not the UI thread.
                        ia.listener.onAnimationEnd(ia);
                    }

                }
            }
        }

        //将未播放完毕的动画加回原列表
        if (restList.size() != 0) {
            addAnimations(restList);
        }
    }

    protected void frameDrew(IconAnimation ia, IconFrameHolds ifd) {
    }

    /**
     * The thread sets mRunning false inside the same monitor, so this reflects its final state.
     */
    public synchronized boolean isThreadStopped() {
        if (null == mThread) {
            return true;
        }

        return !mThread.mRunning.get();
    }

    private void clearDirty(Canvas canvas) {
        // In mode 1 the dirty rects are never updated.
        if (1 == this.mUpdateModel) {
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mClearPaint);
        } else {
            float l = ArkMath.min(mDirtyRF.left, mLastDirtyRF.left, mLastLastDirtyRF.left);
            float t = ArkMath.min(mDirtyRF.top, mLastDirtyRF.top, mLastLastDirtyRF.top);
            float r = ArkMath.max(mDirtyRF.right, mLastDirtyRF.right, mLastLastDirtyRF.right);
            float b = ArkMath.max(mDirtyRF.bottom, mLastDirtyRF.bottom, mLastLastDirtyRF.bottom);

            canvas.drawRect(l, t, r, b, mClearPaint);
            mLastLastDirtyRF.set(mLastDirtyRF);
            mLastDirtyRF.set(mDirtyRF);

            // Inverted rect: the first min/max in calcDirtyRect takes the drawn bounds outright,
            // and if nothing is drawn it adds nothing to the next union, because its left is the
            // width and its right is 0.
            mDirtyRF.left = canvas.getWidth();
            mDirtyRF.top = canvas.getHeight();
            mDirtyRF.right = 0;
            mDirtyRF.bottom = 0;
        }
    }

    private void drawFrame(Canvas canvas, IconFrameHolds ifd) {
        Bitmap bitmap = ifd.bitmap;
        float x = ifd.x;
        float y = ifd.y;
        float rotation = ifd.rotation;
        // The bitmap is stretched into a rect scaled from its own size and rotated about that
        // rect's center.
        float w = bitmap.getWidth() * ifd.scaleX;
        float h = bitmap.getHeight() * ifd.scaleY;

        float cx = x + w / 2;
        float cy = y + h / 2;
        float r = x + w;
        float b = y + h;

        RectF bound = new RectF(x, y, r, b);
        // Alpha 0..1 maps to 0..255; for example 0.5 gives 127 after truncation.
        mPaint.setAlpha((int) (255 * ifd.alpha));
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        canvas.drawBitmap(bitmap, null, bound, mPaint);
        canvas.restore();
        if (2 == mUpdateModel) {
            // Records the unrotated bounds; calcDirtyRect pads them to cover the rotation.
            calcDirtyRect(x, y, r, b);
        }
    }

    private void calcDirtyRect(float x, float y, float r, float b) {
        mDirtyRF.left = Math.min(x, mDirtyRF.left);
        mDirtyRF.top = Math.min(y, mDirtyRF.top);
        mDirtyRF.right = Math.max(r, mDirtyRF.right);
        mDirtyRF.bottom = Math.max(b, mDirtyRF.bottom);

        // Pads every side by the square root of the half-width times the half-height, so that the
        // corners of a rotated bitmap are cleared too.
        double rDelta = Math.sqrt(mDirtyRF.width() / 2 * mDirtyRF.height() / 2);

        mDirtyRF.left -= rDelta;
        mDirtyRF.top -= rDelta;
        mDirtyRF.right += rDelta;
        mDirtyRF.bottom += rDelta;
    }

    private IconFrameHolds getCurrentFrame(IconAnimation ia) {
        IconFrameHolds ifh = new IconFrameHolds();
        ifh.bitmap = ia.target;
        SparseArray<float[]> holds = ia.animationHolds;
        int size = holds.size();
        // Iterates only the properties that were set, in key order.
        for (int i = 0; i < size; ++i) {
            int propertyKey = holds.keyAt(i);
            float[] values = holds.get(propertyKey);
            float value = getCurrentValue(values, ia.frameIndex, ia.frameCount);
            setFrameHolds(ifh, propertyKey, value);
        }
        return ifh;
    }

    private float getCurrentValue(float[] values, long frameIndex, long frameCount) {
        // A single value is held for the whole animation.
        if (values.length == 1) {
            return values[0];
        } else {
            float startValue = values[0];
            if (-1 != frameCount) {
                // Linear interpolation between the first two values only; any later values are
                // ignored. With frameCount -1 the first value is held.
                startValue = startValue + (values[1] - values[0]) * frameIndex / frameCount;
            }
            return startValue;

        }
    }

    // 属性键：0 x，1 y，2 rotation，3 scaleX，4 scaleY，5 alpha
    private void setFrameHolds(IconFrameHolds ifh, int propertyKey, float value) {
        // Keys outside 0..5 are ignored; the IconAnimation setters only use 0..5.
        switch (propertyKey) {
            case 0:
                ifh.x = value;
                break;
            case 1:
                ifh.y = value;
                break;
            case 2:
                ifh.rotation = value;
                break;
            case 3:
                ifh.scaleX = value;
                break;
            case 4:
                ifh.scaleY = value;
                break;
            case 5:
                ifh.alpha = value;
                break;
        }
    }

    public synchronized void startAnimation(IconAnimation ia) {
        // The animation is queued before the thread check, all under the view's lock, which the
        // thread's exit block also takes, so a queued animation always gets a running thread.
        // Starting the same object twice puts it in the list twice, so it is drawn and advanced
        // twice per tick.
        addAnimation(ia);
        if (mThread == null || !mThread.mRunning.get()) {
            mThread = null;
            mThread = new AnimationThread();
            mThread.start();
        }
    }

    public void endAnimation(IconAnimation ia) {
        // Stops every animation on this view, not only ia, and passes no end callback.
        endAllAnimation();
    }

    /**
     * Holds one value array per property key; one value stays constant, while two or more
     * interpolate from the first value to the second over frameCount frames.
     */
    public class IconAnimation {
        public Bitmap target;
        public long frameIndex = 0;
        /**
         * Without duration() the default 40 gives 41 drawn frames, about 0.7 s at 17 ms each.
         */
        public long frameCount = 40;
        /**
         * Only frameCount drives playback; this is just kept.
         */
        public long duration = 0;
        public SparseArray<float[]> animationHolds = new SparseArray<float[]>();
        public OnAnimationListener listener;
        private OnAnimationListener2 listener2;

        protected IconAnimation(Bitmap target) {
            this.target = target;
        }

        public IconAnimation x(float... values) {
            // The varargs array is stored by reference and replaces any earlier one, so later
            // changes to an array passed explicitly show up in drawing.
            animationHolds.put(0, values);
            return this;
        }

        public IconAnimation y(float... values) {
            animationHolds.put(1, values);
            return this;
        }

        public float[] getY() {
            // Null when y was never set.
            return animationHolds.get(1);
        }

        public IconAnimation rotation(float... values) {
            animationHolds.put(2, values);
            return this;
        }

        public IconAnimation scaleX(float... values) {
            animationHolds.put(3, values);
            return this;
        }

        public IconAnimation scaleY(float... values) {
            animationHolds.put(4, values);
            return this;
        }

        public IconAnimation alpha(float... values) {
            animationHolds.put(5, values);
            return this;
        }


        public IconAnimation duration(long duration) {
            this.duration = duration;
            if (duration == -1) {
                // -1 plays until ended, holding the first value of each property.
                this.frameCount = -1;
            } else {
                // Uses the static frame time in effect when duration() is called, rounded down.
                // Changing the model afterwards does not recount frames already set.
                this.frameCount = duration / IconAnimationTextureView.TIME_IN_FRAME;
            }
            return this;
        }

        public IconAnimation setListener(OnAnimationListener listener) {
            this.listener = listener;
            return this;
        }

        public IconAnimation setListener2(OnAnimationListener2 listener) {
            this.listener2 = listener;
            return this;
        }

        public void start() {
            startAnimation(this);
        }

        public void start(long startDelay) {
            if (0 == startDelay) {
                start();
            } else {
                // new Handler() binds to the calling thread's Looper, so this must be called from
                // a thread with one; endAllAnimation does not cancel a start that is still
                // pending.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                }, startDelay);
            }
        }

        public void end() {
            // Stops every animation on the view, then calls this animation's listener on the
            // calling thread.
            endAnimation(this);
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
        }
    }

    class AnimationThread extends Thread {
        /**
         * mRunning false ends the loop and marks the thread stopped; mDestroyed means the surface
         * is gone; mCleared means endAllAnimation emptied the queue.
         */
        public AtomicBoolean mRunning = new AtomicBoolean(true);
        public AtomicBoolean mDestroyed = new AtomicBoolean(false);
        public AtomicBoolean mCleared = new AtomicBoolean(false);

        AnimationThread() {
            super("client IconAnimationTextureView Animation Thread");

            if (1 == mAnimationModel) {
                // Below normal priority, for the low frame rate model.
                int priority = 4;
                if (Thread.MIN_PRIORITY > priority) {
                    priority = Thread.MIN_PRIORITY;
                }

                this.setPriority(priority);
            }
        }

        @Override
        public void run() {
            //animation's duration is calculate by the time of end - time of start.
            long lastTime = System.currentTimeMillis();
            long delayTime = 0;
            long currentTime = 0;
            Canvas c = null;

            // An empty queue also ends the thread; startAnimation starts a new one when needed.
            while (mRunning.get() && !isFinished() && !mDestroyed.get()) {

                if (getContext() != null && ((Activity)getContext()).isFinishing()) {   //判断Activity是否已经结束，如果已经结束就结束线程，避免不可见的动画也在执行
                    // Called from this thread, it clears mRunning and the queue before the loop is
                    // left.
                    endAllAnimation();
                    break;
                }

                c = null;
                try {
                    // Read once, so a concurrent surface callback cannot change it between the
                    // check and the lock.
                    final SurfaceTexture holder = mSurfaceTexture;
                    if (null != holder) {
                        c = lockCanvas();
                    }

                    // With no canvas the frame is skipped, but pacing continues.
                    if (c != null) {
                        //传入画布进行图片的绘制
                        drawAnimations(c);
                    }
                } catch (Exception e) {
                    // A failed frame is logged and the loop goes on; the finally block still posts
                    // any canvas that was locked.
                    MLog.error("IconAnimationTextureView", e);
                } finally {
                    if (c != null) {
                        try {
                            unlockCanvasAndPost(c);
                        } catch (Throwable throwable) {
                            MLog.error("IconAnimationTextureView", throwable);
                        }
                    }
                }

                currentTime = System.currentTimeMillis();
                delayTime = currentTime - lastTime;

                // Example: a 5 ms frame sleeps 12 ms and moves lastTime on by 17, keeping a fixed
                // cadence; a 25 ms frame skips sleeping and resets lastTime to now, so there is no
                // catch-up burst.
                if (delayTime < TIME_IN_FRAME) {
                    try {
                        Thread.sleep(TIME_IN_FRAME - delayTime);
                    } catch (InterruptedException e) {
                        MLog.error("IconAnimationTextureView", e);
                    }

                    lastTime += TIME_IN_FRAME;
                } else {
                    lastTime = currentTime;
                }
            }

            // Called only when the thread was stopped by clearing mRunning, not when the queue
            // simply ran empty; it runs on this thread.
            if (!mRunning.get() && null != mAnimationEndCallback) {
                mAnimationEndCallback.onAnimationEnd();
                mAnimationEndCallback = null;
            }

            if (!mDestroyed.get()) {
                // Clears so the last drawn frame does not stay on screen.
                clearCanvas();
            }

            // Marks the thread stopped, so the next startAnimation creates a new thread. An
            // animation that startAnimation added after the loop saw an empty list, while this
            // thread still ran, gets a new thread here.
            synchronized (IconAnimationTextureView.this) {
                mRunning.set(false);
                if (mThread == this && !isFinished() && !mDestroyed.get()) {
                    mThread = new AnimationThread();
                    mThread.start();
                }
            }
        }
    }

    /**
     * Called from the UI thread when the surface appears and from the animation thread on exit;
     * clears every pixel to transparent.
     */
    public void clearCanvas() {
        Canvas canvas = null;
        try {
            if (null != mSurfaceTexture) {
                canvas = lockCanvas();
            }

            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            MLog.error("IconAnimationTextureView", e);
        } finally {
            if (canvas != null) {
                try {
                    unlockCanvasAndPost(canvas);
                } catch (Throwable throwable) {
                    MLog.error("IconAnimationTextureView", throwable);
                }
            }
        }
    }

    /**
     * Called once per animation when it finishes or when end() is called on it.
     */
    public interface OnAnimationListener {
        void onAnimationEnd(IconAnimation ia);
    }

    /**
     * Called once per endAllAnimation call, after the whole view has stopped.
     */
    public interface OnAnimationEndCallback {
        void onAnimationEnd();
    }

    public interface OnAnimationListener2 {
        void onAnimationEnd(IconAnimation ia);
    }
}
