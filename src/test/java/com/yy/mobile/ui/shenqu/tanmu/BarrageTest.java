/*
 * Checks the barrage and icon-animation views by drawing their frames on a 720 x 500 bitmap from
 * the test thread, with native graphics on an xhdpi 360 x 640 dp screen, so 1 dp is 2 px. Comments
 * are queued with onTextCommentToSend, onTextAboutToSend or onPubText; fire and ceaseFire switch
 * flying on and off, and each call to frames draws one frame. box then finds where a colour
 * landed, so positions are compared by colour. Other tests read the views' queue and per-row
 * lockers directly, and check ShellQueue trimming and BottomTextView painting.
 */
package com.yy.mobile.ui.shenqu.tanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.YYMobileApp;
import com.yy.mobile.plugin.pluginunionmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Frames are drawn by the test on a bitmap (Robolectric has no surfaces, so the views' threads draw nothing). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarrageTest {

    /**
     * The colour the tests expect for comments sent with the third flag true and the fourth false;
     * box matches it exactly.
     */
    private static final int ORANGE = 0xFFFF8900;
    private Activity activity;
    /**
     * Shared target for every frame; draw erases it first, while frames draws over it.
     */
    private final Bitmap screen = Bitmap.createBitmap(720, 500, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        YYMobileApp.gContext = RuntimeEnvironment.getApplication();
        // The activity is only created, not set up, so the views get a context without a running
        // lifecycle.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void commentsFlyRightToLeftHighPriorityFirst() {
        BarrageView view = new BarrageView(activity);
        view.setLines(2);
        view.onTextCommentToSend("gods", 40, false, true, null);
        view.onTextAboutToSend("mine", 4000, false);
        // fire starts flying, so the two queued comments take rows.
        view.fire();
        frames(view, 30);
        Rect mine = box(Color.RED), gods = box(Color.YELLOW);
        // The comment from onTextAboutToSend takes the upper row although it was queued second,
        // which the test name calls high priority first.
        assertTrue(mine.bottom <= gods.top);
        frames(view, 10);
        // Ten more frames must move it left.
        assertTrue(box(Color.RED).left < mine.left);
        view.ceaseFire();
    }

    @Test
    public void linesGapTopMarginAndOrderPlaceTheRows() {
        BarrageView plain = new BarrageView(activity);
        plain.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
        // Setting layout params makes the view compute its own height in place of the 0 given, so
        // a default view yields the row height.
        int rowHeight = (plain.getLayoutParams().height - 8) / 8; // 8 lines, no gap, 4 dp margin
        BarrageView view = new BarrageView(activity);
        view.setLines(3);
        view.setShellGap(5);
        view.setTopMargin(10);
        view.setShellOrder(2);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
        // With 3 lines, a 5 dp (10 px) gap and a 10 dp (20 px) top margin, a row height r gives (r
        // + 10) x 3 + 20.
        assertEquals((rowHeight + 10) * 3 + 20, view.getLayoutParams().height);

        view.fire();
        view.onTextCommentToSend("bottom row", 40, true, false, null);
        // With shell order 2 the first comment locks row 2, the bottom one, and leaves rows 0 and
        // 1 free.
        assertTrue(view.mLockers[2].get() && !view.mLockers[0].get() && !view.mLockers[1].get());
        frames(view, 30);
        Rect text = box(ORANGE);
        // Row 2 starts two rows and gaps below the 20 px margin, and the orange text must stay
        // inside that row.
        int top = (rowHeight + 10) * 2 + 20;
        assertTrue(text.top >= top && text.bottom <= top + rowHeight);
        view.ceaseFire();
    }

    @Test
    public void aBusyRowTakesTheNextCommentOnceTheShellHasMovedAway() {
        BarrageView view = new BarrageView(activity);
        view.setLines(1);
        view.fire();
        view.onTextCommentToSend("first", 40, false, true, null);
        view.onTextCommentToSend("second", 40, true, false, null);
        int n = 0;
        while (box(ORANGE) == null && n++ < 200) frames(view, 1);
        Rect first = box(Color.YELLOW), second = box(ORANGE);
        assertTrue(first.right + 20 < second.left); // 10 dp apart at least
        frames(view, 15);
        first = box(Color.YELLOW);
        second = box(ORANGE);
        // Both fly on the single row: their bottoms match within 2 px.
        assertEquals(first.bottom, second.bottom, 2);
        view.ceaseFire();
    }

    @Test
    public void textureViewFlyingStopsOnCeaseFireAndSwitchesBackOn() {
        BarrageTextureView view = new BarrageTextureView(activity); // fires on init
        view.onTextCommentToSend("hello", 40, false, true, null);
        frames(view, 30);
        Rect hello = box(Color.YELLOW);
        frames(view, 10);
        assertTrue(box(Color.YELLOW).left < hello.left);

        view.ceaseFire();
        // ceaseFire finishes the view and frees row 0; a comment sent afterwards does not restart
        // it.
        assertTrue(view.isFinished());
        assertFalse(view.mLockers[0].get());
        view.onTextCommentToSend("later", 40, false, false, null);
        assertTrue(view.isFinished());
        // Only onBarrageSwitch(true) makes it unfinished again with row 0 locked; the final switch
        // off stops it once more.
        view.onBarrageSwitch(true);
        assertTrue(view.mLockers[0].get() && !view.isFinished());
        view.onBarrageSwitch(false);
    }

    @Test
    public void longTextIsCutAndSmileysAreLimited() {
        BarrageView view = new BarrageView(activity); // portrait: not firing, so comments wait in the queue
        view.onTextCommentToSend("abcdefghijklmnopqrstuvwxyz", 5, false, false, null);
        // Nothing flies, so the comment waits in mShells: text past 20 characters is cut to 20
        // plus an ellipsis, and the duration 5 is expected as 4000.
        GunPowder cut = view.mShells.poll();
        assertEquals("abcdefghijklmnopqrst...", cut.mPowder);
        assertEquals(4000, cut.mDuration);
        StringBuilder smileys = new StringBuilder("hi");
        // 25 copies of the four-character token follow hi; only 20 are kept, so the expected text
        // is 2 + 80 characters.
        for (int i = 0; i < 25; i++) smileys.append("/{wx");
        view.onTextAboutToSend(smileys.toString(), 3000, false);
        assertEquals(smileys.substring(0, 2 + 20 * 4), view.mShells.poll().mPowder);
    }

    @Test
    public void queueServesHighFirstAndKeepsHighWhenTrimming() {
        ShellQueue queue = new ShellQueue();
        GunPowder high = new GunPowder(GunPowder.EXPLOSIVE_HIGH, "high", 1);
        queue.offer(high);
        // Twenty-nine normal shells follow the high one.
        for (int i = 0; i < 29; i++) queue.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, "n" + i, 1));
        queue.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, "last", 1)); // 30 queued: the oldest 20 go, high stays
        assertEquals(high, queue.poll());
        // The oldest 20 include the high shell, which is kept, so only n0 to n18 go and high, n19
        // to n28 and last remain: 12 shells.
        assertEquals("n19", queue.poll().mPowder);
        for (int i = 0; i < 9; i++) queue.poll();
        assertEquals("last", queue.poll().mPowder);
        assertNull(queue.poll());
    }

    @Test
    public void iconAnimationMovesTurnsScalesFadesAndEnds() {
        IconAnimationTextureView view = new IconAnimationTextureView(activity);
        Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        AtomicInteger ended = new AtomicInteger();
        // Each property runs from its first value to its second over 170 ms, which the trailing
        // comment counts as 10 frames of about 17 ms.
        view.createAnimation(icon).x(0, 100).y(0).rotation(0, 90).scaleX(1, 3).scaleY(1, 3).alpha(1, 0.5f)
                .duration(170).setListener(ia -> ended.incrementAndGet()).start(); // 10 frames
        frames(view, 6); // the last drawn is frame 5: x 50, 20 x 20 px, turned 45 degrees, alpha 0.75
        // Alpha 0.75 of 255 is about 191, allowed within 2.
        assertEquals(191, Color.alpha(screen.getPixel(60, 10)), 2);
        // These two corner pixels stay empty, which shows the 20 px square is turned rather than
        // upright.
        assertEquals(0, screen.getPixel(51, 1));
        assertEquals(0, screen.getPixel(43, 10));
        frames(view, 5);
        // Five more frames pass the end: the listener has run exactly once and the view is
        // finished.
        assertEquals(1, ended.get());
        assertTrue(view.isFinished());
    }

    @Test
    public void iconAnimationEndAllDropsWhatTheThreadWasDrawing() throws Exception {
        SurfaceIconView view = new SurfaceIconView(activity);
        Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // One animation ends all on its last frame, while the other still has frames to draw.
        view.createAnimation(icon).x(0).duration(1000).start();
        view.createAnimation(icon).x(0).duration(0).setListener(ia -> view.endAllAnimation()).start();
        // The latch counts down when the drawing thread clears the canvas on its way out; join
        // then waits for that thread to end.
        assertTrue(view.exiting.await(5, TimeUnit.SECONDS));
        view.last.join(5000);
        assertTrue(view.isFinished());
    }

    @Test
    public void aShortFollowUpBehindATallShellOnTheLastRowKeepsThatRow() {
        BarrageView view = new BarrageView(activity);
        view.setLines(2);
        view.setShellOrder(2);
        view.fire();
        Bitmap tall = Bitmap.createBitmap(10, 150, Bitmap.Config.ARGB_8888);
        Vector<Bitmap> icons = new Vector<>();
        icons.add(tall);
        view.onPubText("tall", 1000, Color.BLUE, icons); // row 1, the last
        view.onPubText("slow", 8000); // row 0
        view.onPubText("short", 4000); // waits for a gap
        // 300 frames let every shell fly, so the queue ends empty.
        frames(view, 300);
        assertNull(view.mShells.poll());
        assertTrue(view.mLockers[0].get() && !view.mLockers[1].get()); // the follow-up ended on row 1
        view.ceaseFire();
    }

    /** Draws on a bitmap as a surface would, and tells when the thread clears it on its way out. */
    static final class SurfaceIconView extends IconAnimationTextureView {
        /**
         * The bitmap that lockCanvas hands out, drawn into in place of a surface.
         */
        final Bitmap surface = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        final CountDownLatch exiting = new CountDownLatch(1);
        /**
         * Set by clearCanvas to the thread that ran it so the test can join it; volatile because
         * that thread writes it and the test thread reads it.
         */
        volatile Thread last;

        SurfaceIconView(Activity activity) {
            super(activity);
            // A SurfaceTexture made with texture name 0 gives the view a texture without one from
            // the window.
            mSurfaceTexture = new SurfaceTexture(0);
        }

        @Override public Canvas lockCanvas() { return new Canvas(surface); }

        /**
         * Posting does nothing, so the drawn pixels stay in surface.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { }

        @Override
        public void clearCanvas() {
            last = Thread.currentThread();
            exiting.countDown();
            super.clearCanvas();
        }
    }

    @Test
    public void bottomTextViewDrawsOutlinedOrShadowedText() {
        // The attributes give a blue outer colour, a yellow inner colour and side drawing on.
        BottomTextView view = new BottomTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.outerColor, "#ff0000ff").addAttribute(R.attr.innnerColor, "#ffffff00")
                .addAttribute(R.attr.isDrawSide, "true").build());
        view.setText("HIM");
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        draw(view);
        assertTrue(box(Color.BLUE) != null && box(Color.YELLOW) != null);
        // With side drawing off no blue is expected, and the text is then expected in white.
        view.mIsDrawSide = false;
        draw(view);
        assertTrue(box(Color.BLUE) == null && box(Color.WHITE) != null);
    }

    private void draw(View view) {
        screen.eraseColor(0);
        view.draw(new Canvas(screen));
    }

    /**
     * One frame per call on the shared bitmap; the two overloads cover the two view families.
     */
    private void frames(IconAnimationView view, int n) {
        for (int i = 0; i < n; i++) view.drawAnimations(new Canvas(screen));
    }

    private void frames(IconAnimationTextureView view, int n) {
        for (int i = 0; i < n; i++) view.drawAnimations(new Canvas(screen));
    }

    /** Bounds of the pixels of exactly this colour, or null. */
    private Rect box(int color) {
        int w = screen.getWidth(), h = screen.getHeight();
        // All pixels are read once; index i maps to x = i % w and y = i / w.
        int[] px = new int[w * h];
        screen.getPixels(px, 0, w, 0, 0, w, h);
        Rect r = null;
        for (int i = 0; i < px.length; i++) {
            if (px[i] != color) continue;
            // The first match starts a 1 x 1 rect, and union grows it to take in each later
            // matching point.
            if (r == null) r = new Rect(i % w, i / w, i % w + 1, i / w + 1);
            else r.union(i % w, i / w);
        }
        return r;
    }
}
