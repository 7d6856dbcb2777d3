/*
 * Runs the barrage views in a Robolectric activity: it builds a vertical layout, queues comments,
 * starts firing, lets real and looper time pass, and writes PNG snapshots along the way. Each
 * drawing view gets a Screen sized from its laid-out width and height. The Host subclasses send
 * lockCanvas and unlockCanvasAndPost to that Screen, and screenshot draws the window first, then
 * lays each Screen's front bitmap over it at the view's window position. The steps must run in
 * order: layout (the looper idle) comes before screen(), and each view's screen field is set
 * before its surface callback, so the drawing thread finds somewhere to draw.
 */
package com.yy.mobile.plugin.pluginunionmain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.shenqu.tanmu.BarrageTextureView;
import com.yy.mobile.ui.shenqu.tanmu.BarrageView;
import com.yy.mobile.ui.shenqu.tanmu.BottomTextView;
import com.yy.mobile.ui.shenqu.tanmu.IconAnimationTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part for the barrage views (run: mvn -q -Pexample test -Dtest=BarrageExample): puts a
 * BarrageView, a BarrageTextureView, an IconAnimationTextureView and a BottomTextView in its activity,
 * sends comments, and saves screenshots to target/example/. Robolectric has no display compositor, so the
 * example plays it: each view's drawing thread draws into a bitmap surface that screenshots put over the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarrageExample {

    /** A display surface: the view's thread draws into back; a post shows it on front. */
    static final class Screen {
        /**
         * Only the view's drawing thread writes back, through lock(). front changes only in post()
         * and is read by screenshot, both while holding front's monitor.
         */
        final Bitmap back, front;
        Screen(int w, int h) {
            back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        /**
         * Each lock wraps back in a new Canvas without clearing it, so pixels from the previous
         * frame stay unless the view's drawing code erases them.
         */
        Canvas lock() {
            return new Canvas(back);
        }
        /**
         * front is erased to transparent and back is copied in under one lock on front, so
         * screenshot never sees a half-copied frame.
         */
        void post() {
            synchronized (front) {
                front.eraseColor(0);
                new Canvas(front).drawBitmap(back, 0, 0, null);
            }
        }
    }

    /**
     * Until screen is assigned, getHolder returns the real holder, so construction and layout use
     * the normal path.
     */
    static final class HostBarrageView extends BarrageView {
        Screen screen;
        SurfaceHolder holder;
        HostBarrageView(Context c) { super(c); }
        @Override public SurfaceHolder getHolder() {
            if (screen == null) return super.getHolder();
            // The proxy is built once and cached. Calls are matched by method name, so every
            // lockCanvas overload goes to screen.lock(). unlockCanvasAndPost posts to the Screen,
            // and every other SurfaceHolder call goes to the real holder.
            if (holder == null) {
                SurfaceHolder real = super.getHolder();
                holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                        new Class<?>[] {SurfaceHolder.class}, (p, m, a) -> {
                            if (m.getName().equals("lockCanvas")) return screen.lock();
                            if (m.getName().equals("unlockCanvasAndPost")) { screen.post(); return null; }
                            return m.invoke(real, a);
                        });
            }
            return holder;
        }
    }

    static final class HostBarrageTextureView extends BarrageTextureView {
        Screen screen;
        HostBarrageTextureView(Context c) { super(c); }
        /**
         * lockCanvas returns null before a Screen is assigned. unlockCanvasAndPost needs screen to
         * be set.
         */
        @Override public Canvas lockCanvas() { return screen == null ? null : screen.lock(); }
        @Override public void unlockCanvasAndPost(Canvas c) { screen.post(); }
    }

    static final class HostIconView extends IconAnimationTextureView {
        Screen screen;
        HostIconView(Context c) { super(c); }
        /**
         * Works the same way as HostBarrageTextureView: frames go to this view's own Screen.
         */
        @Override public Canvas lockCanvas() { return screen == null ? null : screen.lock(); }
        @Override public void unlockCanvasAndPost(Canvas c) { screen.post(); }
    }

    private Activity activity;
    /**
     * surfaces and screens are parallel lists: index i pairs a view with its Screen, and
     * screenshot overlays them in that order, so later entries are drawn on top.
     */
    private final List<View> surfaces = new ArrayList<>();
    private final List<Screen> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF303F4F);

        HostBarrageView surfaceView = new HostBarrageView(activity);
        surfaceView.setLines(4);
        surfaceView.setShellGap(4);
        surfaceView.setTopMargin(8);
        surfaceView.setShellOrder(2);
        // The height passed in is 0. The message prints whatever height the params hold after the
        // view's setLayoutParams, and that height is used for layout.
        surfaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        say("BarrageView: 4 lines, gap 4dp, top margin 8dp, bottom to top; height " + surfaceView.getLayoutParams().height + "px");
        HostBarrageTextureView textureView = new HostBarrageTextureView(activity);
        textureView.setLines(3);
        textureView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        say("BarrageTextureView: 3 lines, top to bottom; height " + textureView.getLayoutParams().height + "px");
        HostIconView iconView = new HostIconView(activity);
        BottomTextView outlined = new BottomTextView(activity, Color.RED, Color.WHITE, true, Color.WHITE);
        outlined.setText("Outlined text 描边");
        BottomTextView plain = new BottomTextView(activity, Color.BLACK, Color.WHITE, false, Color.YELLOW);
        plain.setText("Shadowed text 阴影");
        root.addView(surfaceView);
        root.addView(textureView);
        root.addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        root.addView(outlined);
        root.addView(plain);
        activity.setContentView(root);
        // Running the looper lays out the views. screen() reads getWidth/getHeight, which are 0
        // before layout, and Bitmap.createBitmap throws on a zero size.
        shadowOf(Looper.getMainLooper()).idle();

        // The display gives each view its surface.
        surfaceView.screen = screen(surfaceView);
        // surfaceCreated gets the proxy holder, because screen was set on the line above.
        surfaceView.surfaceCreated(surfaceView.getHolder());
        textureView.screen = screen(textureView);
        // The texture view's size comes from layout. The SurfaceTexture only stands in for the
        // argument, since frames go to the Screen.
        textureView.onSurfaceTextureAvailable(new SurfaceTexture(0), textureView.getWidth(), textureView.getHeight());
        iconView.screen = screen(iconView);
        iconView.onSurfaceTextureAvailable(new SurfaceTexture(0), iconView.getWidth(), iconView.getHeight());

        // Comments arrive before the barrage is switched on; then it fires.
        for (Object v : new Object[] {surfaceView, textureView}) {
            send(v, "normal comment 1", 40, false, false, null);
            send(v, "true-love comment", 40, true, false, null);
            send(v, "gods comment", 40, false, true, null);
            send(v, "combo comment", 40, false, false, "x3");
            send(v, "a long comment that goes on and on well past the limit", 40, false, false, null);
            send(v, "smileys /{wx/{dx/{ka here", 40, false, false, null);
            if (v == surfaceView) surfaceView.onTextAboutToSend("my own comment", 4000, false);
            else textureView.onTextAboutToSend("my own comment", 4000, false);
        }
        surfaceView.onBarrageSwitch(true);
        // rows prints the indexes of the mLockers entries that are true.
        say("BarrageView switched on; rows busy " + rows(surfaceView.mLockers));
        say("BarrageTextureView fired on init; rows busy " + rows(textureView.mLockers));

        iconView.setUpdateModel(1);
        Bitmap star = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        star.eraseColor(0xFFFF5A8C);
        iconView.createAnimation(star).x(20, 600).y(40, 160).rotation(0, 360).scaleX(1, 2).scaleY(1, 2)
                .alpha(1, 0.3f).duration(3000)
                .setListener(ia -> say("icon animation ended after frame " + ia.frameIndex + " of " + ia.frameCount))
                .start();

        // Real time matters here, because the drawing threads run on the real clock.
        pass(1200);
        say("after 1.2 s: BarrageView rows busy " + rows(surfaceView.mLockers)
                + ", BarrageTextureView rows busy " + rows(textureView.mLockers));
        screenshot("target/example/barrage-flying.png");
        pass(1000);
        screenshot("target/example/barrage-later.png");

        // The two views are stopped in different ways, ceaseFire on one and the switch on the
        // other, so the printed finished states can be compared.
        surfaceView.ceaseFire();
        textureView.onBarrageSwitch(false);
        pass(200);
        say("ceaseFire: BarrageView finished " + surfaceView.isFinished() + ", rows busy " + rows(surfaceView.mLockers)
                + "; switch off: BarrageTextureView finished " + textureView.isFinished());
        // Checks whether a comment sent while switched off changes the finished state.
        send(textureView, "sent while off", 40, false, false, null);
        say("sent while off: BarrageTextureView finished " + textureView.isFinished());
        textureView.onBarrageSwitch(true);
        say("switch on: BarrageTextureView rows busy " + rows(textureView.mLockers));
        pass(300);
        screenshot("target/example/barrage-after-switch.png");
        textureView.ceaseFire();
        iconView.endAllAnimation();
    }

    private static void send(Object v, String text, int duration, boolean trueLove, boolean gods, String combo) {
        // The two view classes share the method name but no common type, so the call is dispatched
        // by type. Anything that is not a BarrageView is cast to BarrageTextureView.
        if (v instanceof BarrageView) ((BarrageView) v).onTextCommentToSend(text, duration, trueLove, gods, combo);
        else ((BarrageTextureView) v).onTextCommentToSend(text, duration, trueLove, gods, combo);
    }

    private Screen screen(View v) {
        // Must run after layout, because the Screen is sized from the view's current width and
        // height.
        Screen s = new Screen(v.getWidth(), v.getHeight());
        surfaces.add(v);
        screens.add(s);
        return s;
    }

    /** Lets time pass on both the real clock (the drawing threads) and Robolectric's clock. */
    private static void pass(long ms) throws InterruptedException {
        // Each round sleeps about 1 ms of real time and then moves the main looper 1 ms. Sleeps
        // often overshoot, so looper time can lag real time: pass(1000) with 1.1 ms sleeps runs
        // about 909 rounds, which is about 909 ms on the looper.
        long end = System.nanoTime() / 1000000 + ms;
        for (long now = System.nanoTime() / 1000000; now < end; now = System.nanoTime() / 1000000) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    private static String rows(AtomicBoolean[] lockers) {
        StringBuilder sb = new StringBuilder("[");
        // A comma goes in only after the first index. For example, [false,true,false,true] gives
        // "[1,3]", and no busy rows give "[]".
        for (int i = 0; i < lockers.length; i++) if (lockers[i].get()) sb.append(sb.length() > 1 ? "," : "").append(i);
        return sb.append("]").toString();
    }

    private void screenshot(String file) throws Exception {
        // The window is drawn first and each Screen's front is drawn over it at the view's
        // location in the window. front is locked per copy so a post cannot change it mid-draw.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        int[] at = new int[2];
        for (int i = 0; i < surfaces.size(); i++) {
            surfaces.get(i).getLocationInWindow(at);
            synchronized (screens.get(i).front) {
                canvas.drawBitmap(screens.get(i).front, at[0], at[1], null);
            }
        }
        File out = new File(file).getAbsoluteFile();
        // Parent directories are created, so target/example/ need not exist.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        say("screenshot " + out.getPath());
    }

    private static void say(String s) {
        // Every line of progress goes to stdout with the HOST: prefix.
        System.out.println("HOST: " + s);
    }
}
