/*
 * Acts as the host application around the plug-in under Robolectric. It sets the global contexts,
 * starts the local server and the device media store, initializes the plug-in with a proxy
 * IPluginManager, puts up HostActivity, then runs each script line through step. Most steps end in
 * settle, which drains the main looper while printing page scripts and notification changes, waits
 * for in-flight requests, brings up started activities, pops finished ones and delivers their
 * results, and feeds pending web loads through renderPages. The screens stack, the controllers map
 * and the requests list are shared state, and the top of screens is what find, show, back, js and
 * screenshot act on. Failures are printed, not thrown, so the script carries on.
 */
package com.yy.mobile.plugin.pluginunionmain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.photoselect.DeviceMedia;
import com.yy.mobile.photoselect.PhotoInfo;
import com.yy.mobile.photoselect.PhotoSelectAdapter;
import com.yy.mobile.server.LocalServer;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.util.javascript.JavaScriptInterface;
import com.yymobile.core.h5push.H5PushManager;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host app: gives the plug-in its context, calls initialize, then runs a script of steps
 * (file named by the system property {@code host.script}; none = just {@code show}). See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    private Application app;
    private FragmentActivity host;
    /** Activities brought up, the top screen first. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Maps each activity brought up to its controller. settle uses it to pause, stop and destroy
     * finished screens and to resume the one they uncover, and bringUp uses it to pause the screen
     * below. The host is included.
     */
    private final HashMap<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** Each activity start made, with its request code (-1: not for a result), until it is answered. */
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    /**
     * Fallback for latestDialog when ShadowDialog reports no dialog. It is set only by the dialog
     * step.
     */
    private DialogFragment lastDialogFragment;
    /**
     * The notification list printed last. notificationChanges prints only when the current list
     * differs from it.
     */
    private List<String> notifications = new ArrayList<>();
    /** The URL each web view was last shown with (see renderPages). */
    private final WeakHashMap<WebView, String> rendered = new WeakHashMap<>();
    /** The WebView's JavaBridge thread: pages' calls arrive on it. */
    private HandlerThread bridgeThread;
    /** The newest photo on the device (the gallery's pick). */
    private Uri newestPhoto;

    /** The host's activity; it takes the photo picker's reports (PhotoSelectFragment). */
    public static class HostActivity extends FragmentActivity implements PhotoSelectAdapter.OnItemChangedListener {
        /**
         * Prints the picker's report, with null standing in for a missing PhotoInfo.
         */
        @Override
        public void onImageClick(PhotoInfo photoInfo, int position) {
            say("picker reports image " + (photoInfo == null ? null : photoInfo.image) + " at " + position);
        }

        @Override
        public void capturePicSelected() {
            say("picker reports the camera");
        }
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        YYMobileApp.gContext = app; // the host application's global context

        // The backend stand-in (stubs/): a local server on a free loopback port; it sets the base-address property.
        say("local server " + LocalServer.start());
        GlobalActivityManager.INSTANCE.init(app);
        DeviceMedia.install(); // the device's media store

        // Answers toString, hashCode and equals itself, so the proxy can be printed and used as a
        // map key. Every other method returns null.
        IPluginManager manager = (IPluginManager) Proxy.newProxyInstance(
                IPluginManager.class.getClassLoader(), new Class<?>[] {IPluginManager.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "toString": return "HostPluginManager";
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
        // A failing initialize is printed through fail, and the script still runs against whatever
        // state it left.
        try {
            PluginEntryPoint.INSTANCE.initialize(manager);
            say("initialize done");
        } catch (Throwable t) {
            fail("initialize failed", t);
        }

        // setup() takes the activity through create, start and resume, so it is the resumed bottom
        // screen.
        ActivityController<HostActivity> hostController = Robolectric.buildActivity(HostActivity.class).setup();
        host = hostController.get();
        controllers.put(host, hostController);
        RelativeLayout videoArea = new RelativeLayout(host); // the host's video area, which the video fragment sizes
        // The container gets this id so the plug-in's video fragment can find its area.
        videoArea.setId(R.id.video_view_container);
        host.setContentView(videoArea);
        // The host is the bottom of screens, and settle never pops the last remaining screen.
        screens.push(host);
        // The host's own route table (src/test: its main screen) and its store's main screen.
        ARouter.getInstance().addPluginRouteMap(() -> "host");
        YYStore.INSTANCE.setMainActivity(host);

        String script = System.getProperty("host.script", "");
        // When the property is empty or blank, the script is just "show". Otherwise every line of
        // the named file is read as UTF-8.
        List<String> lines = script.trim().isEmpty() ? Collections.singletonList("show")
                : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        for (String raw : lines) {
            // Lines are trimmed and the PORT placeholder URL is swapped for the running server's
            // base address. Blank lines and lines starting with # are skipped.
            String line = raw.trim().replace("http://127.0.0.1:PORT", LocalServer.base()); // the local server's port
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            try {
                // Any Throwable from a step, including a bad argument, is reported by fail and the
                // next line still runs.
                step(line);
            } catch (Throwable t) {
                fail("step failed", t);
            }
        }
    }

    private void step(String line) throws Exception {
        // words[0] is the command, arg is the second word or "", and rest is the words from index
        // 2 on. For "intent ACT k=v n:int=3", arg is ACT and rest is [k=v, n:int=3]. Cases that
        // break run settle afterwards; show, server, grant/deny, photo, screenshot, im and unknown
        // steps return without it.
        String[] words = line.split("\\s+");
        String arg = words.length > 1 ? words[1] : "";
        // Taking min(2, length) keeps the subList in range: for a one-word line like "show" it is
        // subList(1,1), which is empty.
        List<String> rest = Arrays.asList(words).subList(Math.min(2, words.length), words.length);
        switch (words[0]) {
            case "login":
                LoginUtil.login(Long.parseLong(arg));
                say("logged in as " + arg);
                break;
            case "show":
                show();
                return;
            case "server":
                if (arg.equals("signin") && words.length == 4) {
                    // Needs exactly four words. The days are a comma list of ints, for example
                    // "server signin 1001 1,3,5".
                    LocalServer.signIn(Long.parseLong(words[2]), Arrays.stream(words[3].split(",")).mapToInt(Integer::parseInt).toArray());
                    say("server: " + words[2] + " checked in on days " + words[3]);
                    return;
                }
                if (arg.equals("image") && words.length == 4) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    size(words[3]).compress(Bitmap.CompressFormat.PNG, 100, png);
                    LocalServer.putFile(words[2], png.toByteArray());
                    say("server serves a " + words[3] + " image at " + words[2]);
                    return;
                }
                // Any other server form must be "redirect QUERY CMD" with at least four words;
                // otherwise the IllegalArgumentException is reported by run.
                if (!arg.equals("redirect") || words.length < 4) throw new IllegalArgumentException("server redirect QUERY CMD");
                LocalServer.putRedirect(words[2], words[3]);
                say("server redirects " + words[2] + " to " + words[3]);
                return;
            case "grant":
            case "deny":
                // Each word after the command becomes a full permission name, for example "grant
                // CAMERA" grants android.permission.CAMERA.
                for (String p : Arrays.asList(words).subList(1, words.length)) {
                    if (words[0].equals("grant")) shadowOf(app).grantPermissions("android.permission." + p);
                    else shadowOf(app).denyPermissions("android.permission." + p);
                }
                say(words[0] + " " + String.join(" ", Arrays.asList(words).subList(1, words.length)));
                return;
            case "photo": {
                // Form: photo ALBUM WxH. The bitmap is used only for its dimensions. newestPhoto
                // becomes what the gallery answer picks.
                Bitmap b = size(words[2]);
                newestPhoto = DeviceMedia.addPhoto(app, arg, b.getWidth(), b.getHeight());
                say("device photo " + newestPhoto + " in album " + arg);
                return;
            }
            case "wait":
                // This sleep uses real time only (for the local server and worker threads). The
                // looper catches up in settle.
                Thread.sleep(Long.parseLong(arg));
                break;
            case "answer":
                answer();
                break;
            case "screenshot":
                screenshot(arg);
                return;
            case "intent": {
                // The action is arg and the extras are parsed from rest. mainEntry gets the host
                // as its context.
                Intent intent = new Intent(arg).putExtras(bundle(rest));
                PluginEntryPoint.INSTANCE.mainEntry(intent, host, null);
                say("mainEntry done: " + intent + " " + intent.getExtras());
                break;
            }
            case "start": { // the host opens one of the plug-in's screens by class, with extras
                // Robolectric only records the start; settle then builds the activity through
                // bringUp.
                Intent intent = new Intent().setClassName(host, arg).putExtras(bundle(rest));
                host.startActivity(intent);
                break;
            }
            case "im": // the host's IM receives a chat line from a uid
                // Splitting with a limit of 3 keeps the spaces inside the chat line. The line
                // needs a third word.
                YYStore.INSTANCE.imMessages(Long.parseLong(arg)).add(line.split("\\s+", 3)[2]);
                say("im line from " + arg);
                return;
            case "route": {
                Object result = ARouter.getInstance().build(arg).with(bundle(rest)).navigation(host);
                say("route returned " + (result == null ? "null" : result.getClass().getName() + ": " + result));
                break;
            }
            case "fragment":
            case "dialog": {
                // The class needs a public no-argument constructor. A fragment is committed
                // synchronously into the content area of the top FragmentActivity. A dialog's
                // transaction is executed at once, so getDialog() is not null when printed.
                Fragment f = (Fragment) Class.forName(arg).getDeclaredConstructor().newInstance();
                f.setArguments(bundle(rest));
                FragmentManager fm = topFragmentActivity().getSupportFragmentManager();
                if (words[0].equals("fragment")) {
                    fm.beginTransaction().add(android.R.id.content, f).commitNow();
                    say("fragment added: " + f);
                } else {
                    lastDialogFragment = (DialogFragment) f;
                    lastDialogFragment.show(fm, "host");
                    fm.executePendingTransactions();
                    say("dialog shown: " + f + " (dialog " + lastDialogFragment.getDialog() + ")");
                }
                break;
            }
            case "js":
                if (words.length < 3) throw new IllegalArgumentException("js MODULE METHOD [JSON]");
                // Splitting with a limit of 4 keeps a JSON argument with spaces intact. Without
                // one, "{}" is sent.
                js(arg, words[2], words.length < 4 ? "{}" : line.split("\\s+", 4)[3]);
                break;
            case "push": {
                String data = words.length < 3 ? "{}" : line.split("\\s+", 3)[2];
                say("push reached " + H5PushManager.getInstance().push(arg, data) + " page(s)");
                break;
            }
            case "click": {
                View v = find(arg);
                // With no index, the named view itself is clicked. With index n, child n is
                // searched for the first view that has a click listener. If none has one, the view
                // is treated as an AdapterView and gets an item click with position and id n.
                // Posting the click makes it run inside pageScripts, so its page scripts get
                // printed.
                int n = words.length > 2 ? Integer.parseInt(words[2]) : -1;
                View item = n < 0 ? v : clickable(((ViewGroup) v).getChildAt(n));
                new Handler(Looper.getMainLooper()).post(() -> { // a main-looper task, as a finger's click: settle prints the page scripts it runs
                    if (item != null) item.performClick(); else ((AdapterView<?>) v).performItemClick(((ViewGroup) v).getChildAt(n), n, n); // a list taking item clicks
                });
                say("clicked " + arg + (words.length > 2 ? " item " + words[2] : ""));
                break;
            }
            case "tap": { // a finger's taps (1 or 2 in a row) on the view's centre
                View v = find(arg);
                long t = SystemClock.uptimeMillis();
                // The tap count comes from words[2] and defaults to 1. Each tap starts 100 ms
                // after the previous one, with the up 50 ms after the down: two taps give downs at
                // t and t+100 and ups at t+50 and t+150.
                for (int i = 0; i < (words.length > 2 ? Integer.parseInt(words[2]) : 1); i++, t += 100) {
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                }
                // 400 ms of looper time lets delayed handlers posted by the taps run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                // substring(4) drops the "tap " prefix, leaving the target and count.
                say("tapped " + line.substring(4));
                break;
            }
            case "type": {
                // The text is everything from the third word on, with its spaces. A missing text
                // clears the field.
                String text = words.length < 3 ? "" : line.split("\\s+", 3)[2];
                ((TextView) find(arg)).setText(text);
                say("typed into " + arg + ": " + text);
                break;
            }
            case "back": {
                // A showing dialog takes the back press first; otherwise the top activity does.
                Dialog d = openDialog();
                if (d != null) d.onBackPressed(); else top().onBackPressed();
                say("back pressed on " + (d != null ? d : top()).getClass().getName());
                break;
            }
            default:
                say("unknown step " + line);
                return;
        }
        settle();
    }

    // ---- the screens ----

    private Activity top() {
        // ArrayDeque.push adds at the head, so peek returns the screen brought up last.
        return screens.peek();
    }

    private FragmentActivity topFragmentActivity() {
        // Screens are searched from the top down, so the topmost FragmentActivity is returned even
        // if a plain Activity is above it.
        for (Activity a : screens) if (a instanceof FragmentActivity) return (FragmentActivity) a;
        throw new IllegalStateException("no FragmentActivity on screen");
    }

    /** Idles the main looper, brings up the activities started meanwhile, drops the finished ones. */
    private void settle() throws InterruptedException {
        if (bridgeThread != null) shadowOf(bridgeThread.getLooper()).idle(); // what the page's calls left there (their dialogs)
        pageScripts();
        // Waits up to 500 × 10 ms (5 s) of real time for the RequestManager's in-flight count to
        // drop to zero, draining the main looper each round so responses delivered there are
        // handled.
        for (int i = 0; i < 500 && RequestManager.instance().inFlight() > 0; i++) { // answers from the local server
            Thread.sleep(10);
            pageScripts();
        }
        Intent next;
        int guard = 0;
        // Brings up at most 10 started activities per settle, so a screen that starts another on
        // creation cannot loop forever.
        while (guard++ < 10 && (next = shadowOf(app).getNextStartedActivity()) != null) {
            bringUp(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The host at the bottom is never popped. The result code and data are read before the
        // controller destroys the activity.
        while (screens.size() > 1 && (top().isFinishing() || top().isDestroyed())) {
            ShadowActivity shadow = shadowOf(top());
            Intent data = shadow.getResultIntent();
            String result = " result " + shadow.getResultCode()
                    + (data == null || data.getExtras() == null ? "" : " " + describe(data.getExtras()));
            Activity done = screens.pop();
            ActivityController<? extends Activity> c = controllers.remove(done);
            if (c != null) c.pause().stop().destroy(); // as Android does with a finished activity
            say("finished " + done.getClass().getName() + result);
            // requests() first collects new for-result starts. The first request with a request
            // code of at least 0 whose intent filter-equals the finished activity's intent gets
            // the result delivered to the newly uncovered top, and is removed.
            for (ShadowActivity.IntentForResult r : requests()) {
                if (r.requestCode >= 0 && r.intent.filterEquals(done.getIntent())) { // its result goes to the screen that asked
                    requests.remove(r);
                    shadowOf(top()).receiveResult(r.intent, shadow.getResultCode(), data);
                    break;
                }
            }
            // Resumes the uncovered screen, matching the pause done in bringUp.
            if (controllers.get(top()) != null) controllers.get(top()).resume();
        }
        // When renderPages ran page callbacks, those can post tasks, so the looper is drained
        // again.
        if (renderPages()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper task by task, printing each script the plug-in runs in the page on screen and each
     *  change of the notifications shown. */
    private void pageScripts() {
        // The shadow's last-evaluated script is cleared first, so that only scripts run by the
        // tasks below get printed. Web views are looked up again after each task, because a task
        // can add or remove pages.
        for (WebView wv : webViews(pageRoot(), new ArrayList<WebView>())) {
            ReflectionHelpers.setField(shadowOf(wv), "lastEvaluatedJavascript", null);
        }
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (WebView wv : webViews(pageRoot(), new ArrayList<WebView>())) {
                ShadowWebView sw = shadowOf(wv);
                if (sw.getLastEvaluatedJavascript() != null) say("js script " + sw.getLastEvaluatedJavascript());
                ReflectionHelpers.setField(sw, "lastEvaluatedJavascript", null);
            }
            notificationChanges();
        }
    }

    private void notificationChanges() {
        // Each notification becomes "title (text) progress p/max". getInt gives 0 for missing
        // progress extras, so a plain notification prints "progress 0/0".
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            shown.add(n.extras.get(Notification.EXTRA_TITLE) + " (" + n.extras.get(Notification.EXTRA_TEXT) + ") progress "
                    + n.extras.getInt(Notification.EXTRA_PROGRESS) + "/" + n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        }
        // The assignment inside the message updates the stored list, so an unchanged list, or an
        // empty one after an empty one, prints nothing.
        if (!shown.equals(notifications)) say("notifications " + (notifications = shown));
    }

    // ---- web pages: the host plays the browser engine that Robolectric's WebView lacks ----

    /**
     * Each web view on the top screen with a load pending (a new URL, or the plug-in's reload that blocks images
     * until the page finishes) gets the engine's callbacks: page started, the page's <title> (fetched from the
     * local server, or read from the assets), page finished; a page that cannot be fetched gets onReceivedError.
     */
    private boolean renderPages() {
        boolean any = false;
        for (WebView wv : webViews(pageRoot(), new ArrayList<WebView>())) {
            ShadowWebView sw = shadowOf(wv);
            String url = sw.getLastLoadedUrl();
            // A URL already rendered for this view is skipped, unless network images are blocked.
            // While that setting stays true, the same URL is rendered again on every settle.
            if (url == null || (url.equals(rendered.get(wv)) && !wv.getSettings().getBlockNetworkImage())) continue;
            rendered.put(wv, url);
            any = true;
            WebViewClient client = sw.getWebViewClient();
            WebChromeClient chrome = sw.getWebChromeClient();
            if (client != null) client.onPageStarted(wv, url, null);
            try {
                String ua = wv.getSettings().getUserAgentString();
                // The title match ignores case and crosses newlines. The first title is taken and
                // trimmed, and the URL is used when the page has none.
                Matcher m = Pattern.compile("(?is)<title>(.*?)</title>").matcher(fetch(url, ua));
                String title = m.find() ? m.group(1).trim() : url;
                say("page loaded " + url + " title " + title + " (user agent: " + ua + ")");
                if (chrome != null) chrome.onReceivedTitle(wv, title);
            } catch (Exception e) {
                say("page failed " + url + ": " + e);
                // A non-200 reply, a timeout or a missing asset all end in ERROR_CONNECT.
                // onPageFinished still follows.
                if (client != null) client.onReceivedError(wv, WebViewClient.ERROR_CONNECT, e.toString(), url);
            }
            if (client != null) client.onPageFinished(wv, url);
        }
        return any;
    }

    private String fetch(String url, String userAgent) throws Exception {
        String asset = "file:///android_asset/";
        // Asset URLs are read from the app's assets without going over the network.
        if (url.startsWith(asset)) {
            try (InputStream in = app.getAssets().open(url.substring(asset.length()))) {
                return read(in);
            }
        }
        // The one reference holds either the page text or the exception, and join() makes the
        // value visible here before it is checked.
        AtomicReference<Object> result = new AtomicReference<>();
        Thread t = new Thread(() -> { // the network is not touched on the main thread
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(3000);
                c.setRequestProperty("User-Agent", userAgent);
                // A non-200 status becomes an IllegalStateException such as "HTTP 404", which is
                // thrown back to the caller.
                if (c.getResponseCode() != 200) throw new IllegalStateException("HTTP " + c.getResponseCode());
                try (InputStream in = c.getInputStream()) {
                    result.set(read(in));
                }
            } catch (Exception e) {
                result.set(e);
            }
        });
        t.start();
        t.join();
        if (result.get() instanceof Exception) throw (Exception) result.get();
        return (String) result.get();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns 0 or -1 and decodes the whole body as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** The showing dialog's window (the web popup) when it holds a page, else the top screen's. */
    private View pageRoot() {
        Dialog d = openDialog();
        View popup = d == null || d.getWindow() == null ? null : d.getWindow().getDecorView();
        // The dialog's window is used only when it contains a WebView; otherwise the top
        // activity's window is used.
        return popup != null && !webViews(popup, new ArrayList<WebView>()).isEmpty() ? popup : top().getWindow().getDecorView();
    }

    private static List<WebView> webViews(View v, List<WebView> out) {
        // Walks depth-first in child order and includes v itself, so index 0 is the first page in
        // layout order.
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) webViews(g.getChildAt(i), out);
        }
        return out;
    }

    /**
     * The page's call AndroidJSInterfaceV2.invoke(module, method, json, "pageCallback"), made as the WebView makes it:
     * on its bridge thread (one with a looper). Prints the returned string, then each script the plug-in runs in the
     * page until it has been quiet for a second (at most 7 s).
     */
    private void js(String module, String method, String json) throws Exception {
        List<WebView> views = webViews(pageRoot(), new ArrayList<WebView>());
        if (views.isEmpty()) {
            say("no web page on " + top().getClass().getName());
            return;
        }
        WebView wv = views.get(0);
        ShadowWebView sw = shadowOf(wv);
        // The bridge is looked up by the name the page registered. Only a JavaScriptInterface is
        // driven.
        Object bridge = sw.getJavascriptInterface("AndroidJSInterfaceV2");
        if (!(bridge instanceof JavaScriptInterface)) {
            say("the page has no AndroidJSInterfaceV2");
            return;
        }
        ReflectionHelpers.setField(sw, "lastEvaluatedJavascript", null);
        // Created once and reused for the whole run. settle idles its looper afterwards to run
        // what page calls leave there.
        if (bridgeThread == null) {
            bridgeThread = new HandlerThread("JavaBridge");
            bridgeThread.start();
        }
        AtomicReference<Object> answer = new AtomicReference<>();
        new Handler(bridgeThread.getLooper()).post(() -> {
            try {
                answer.set(String.valueOf(((JavaScriptInterface) bridge).invoke(module, method, json, "pageCallback")));
            } catch (Throwable t) {
                answer.set(t);
            }
        });
        long start = System.currentTimeMillis();
        long quiet = start;
        boolean returned = false;
        // The loop ends after 7 s in total, or 1 s after the later of the return and the last
        // printed script. For example, a return at 0.2 s and a script at 0.8 s end the loop at
        // about 1.8 s.
        while (System.currentTimeMillis() - start < 7000 && (!returned || System.currentTimeMillis() - quiet < 1000)) {
            if (!returned && answer.get() != null) {
                returned = true;
                quiet = System.currentTimeMillis();
                // A Throwable from invoke is wrapped and thrown, so step reports it through fail.
                if (answer.get() instanceof Throwable) throw new Exception((Throwable) answer.get());
                say("js returned " + answer.get());
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
                // When nothing is due, 20 ms of real time and 20 ms of looper time pass, so
                // delayed tasks become due and run one per round.
                ShadowSystemClock.advanceBy(Duration.ofMillis(20)); // the tasks then run one by one below
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            notificationChanges();
            String script = sw.getLastEvaluatedJavascript();
            if (script != null) {
                say("js script " + script);
                ReflectionHelpers.setField(sw, "lastEvaluatedJavascript", null);
                quiet = System.currentTimeMillis();
            }
        }
        if (!returned) say("js returned nothing within 7 s");
    }

    private void bringUp(Intent intent) {
        try {
            if (intent.getComponent() == null) throw new IllegalStateException("no component");
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (!Activity.class.isAssignableFrom(cls)) throw new IllegalStateException(cls + " is not an Activity");
            // setup() runs the full create-to-resume lifecycle before the screen below is paused.
            // If building throws, nothing is pushed and the intent is only printed.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
            if (controllers.get(top()) != null) controllers.get(top()).pause(); // the screen below, as Android does
            controllers.put(c.get(), c);
            Activity a = c.get();
            screens.push(a);
            say("started " + cls.getName() + " extras " + intent.getExtras());
        } catch (Throwable t) {
            say("started intent " + intent + " extras " + intent.getExtras() + " (not brought up: " + t + ")");
        }
    }

    /** The camera or gallery app answers the top screen's request: the camera writes a 640x480 photo into the file it
     *  was handed, the gallery picks the newest device photo. */
    private void answer() throws Exception {
        ShadowActivity.IntentForResult r = null;
        // The newest request with a request code of at least 0 and no component (an implicit
        // camera or gallery intent) is taken. remove(null) does nothing when there is none.
        for (ShadowActivity.IntentForResult q : requests()) if (q.requestCode >= 0 && q.intent.getComponent() == null) r = q; // the newest
        requests.remove(r);
        if (r == null) {
            say("no request to answer");
            return;
        }
        Intent data = null;
        // The camera branch writes the JPEG to the EXTRA_OUTPUT Uri and returns no data. The
        // gallery branch returns newestPhoto, which is null if no photo step has run.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
            Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
                DeviceMedia.writeJpeg(os, 640, 480);
            }
            say("camera wrote a photo to " + out);
        } else {
            data = new Intent().setData(newestPhoto);
            say("gallery picked " + newestPhoto);
        }
        shadowOf(top()).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    private List<ShadowActivity.IntentForResult> requests() {
        // Drains the started-for-result queue from the host's shadow into requests, which keeps
        // entries until they are answered or matched.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(host).getNextStartedActivityForResult()) != null; ) requests.add(r);
        return requests;
    }

    private static Bitmap size(String wxh) {
        // "640x480" gives a 640 by 480 bitmap filled with a single colour. A string without an x
        // throws.
        String[] d = wxh.split("x");
        Bitmap b = Bitmap.createBitmap(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        return b;
    }

    private static View clickable(View v) {
        // Checks the view itself first, then its children depth-first, and returns the first view
        // with a click listener, or null if there is none.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    private static String describe(Bundle b) {
        StringBuilder sb = new StringBuilder("{");
        for (String k : b.keySet()) {
            Object v = b.get(k);
            // Arrays print their elements. The trailing space is trimmed, so {a=1 b=[x, y]} is a
            // typical result and an empty bundle gives "{}".
            sb.append(k).append('=').append(v instanceof Object[] ? Arrays.toString((Object[]) v) : v).append(' ');
        }
        return sb.toString().trim() + "}";
    }

    private Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ShadowDialog's latest dialog comes first. The last DialogFragment's dialog is used only
        // when ShadowDialog has none.
        return d == null && lastDialogFragment != null ? lastDialogFragment.getDialog() : d;
    }

    /** The dialog on top of the screen, if one is showing. */
    private Dialog openDialog() {
        Dialog d = latestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View find(String idName) {
        Activity a = top();
        // The name is looked up in the app package first, then in the android package, so
        // "content" can resolve to android.R.id.content.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier(idName, "id", "android");
        if (id == 0) throw new IllegalArgumentException("no view id named " + idName);
        Dialog d = openDialog();
        // A showing dialog's window is searched before the activity's, so a popup's view wins when
        // both have the id.
        View v = d != null && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
        if (v == null) v = a.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + a.getClass().getName());
        return v;
    }

    private void show() {
        Activity a = top();
        say("screen " + a.getClass().getName());
        // Prints every visible text of the top screen, then the latest toast and the latest dialog
        // even when it is not showing.
        for (String t : texts(a.getWindow().getDecorView(), new ArrayList<String>())) say("  " + t);
        say("toast " + ShadowToast.getTextOfLatestToast());
        Dialog d = latestDialog();
        if (d == null) {
            say("dialog none");
        } else {
            say("dialog " + d.getClass().getName() + (d.isShowing() ? " (showing)" : " (not showing)"));
            if (d.getWindow() != null) for (String t : texts(d.getWindow().getDecorView(), new ArrayList<String>())) say("  " + t);
        }
        // peek does not consume the intent, so settle still brings it up.
        Intent next = shadowOf(app).peekNextStartedActivity();
        say("next started intent " + (next == null ? "none" : next + " extras " + next.getExtras()));
    }

    /** Visible texts under v, with checked states and the id names. */
    private List<String> texts(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree. An empty TextView prints its hint
        // instead.
        if (v.getVisibility() != View.VISIBLE) return out;
        String t = null;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            t = tv.getText() == null ? "" : tv.getText().toString();
            if (t.isEmpty() && tv.getHint() != null) t = "(hint) " + tv.getHint();
            if (v instanceof CompoundButton) t = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + t;
        } else if (v instanceof WebView) {
            t = "(web) " + ((WebView) v).getUrl();
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getId() != View.NO_ID) {
            // Images are listed only when they have a drawable and an id. The drawable's bounds
            // mapped through the image matrix give the shown size: a 100x100 drawable scaled by 2
            // shows as 200x200.
            RectF r = new RectF(((ImageView) v).getDrawable().getBounds());
            ((ImageView) v).getImageMatrix().mapRect(r);
            t = "(image " + ((ImageView) v).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) v).getDrawable().getIntrinsicHeight()
                    + " shown " + Math.round(r.width()) + "x" + Math.round(r.height()) + ")";
        }
        if (t != null && !t.isEmpty()) out.add(t + idName(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
        return out;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            // Ids made at runtime have no resource entry, and the lookup's exception gives an
            // empty name.
            return "  [" + v.getResources().getResourceEntryName(v.getId()) + "]";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void screenshot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        // A window that was never laid out is measured to the display size: w360dp-h640dp at xhdpi
        // gives 720x1280 pixels.
        if (decor.getWidth() == 0) {
            int w = app.getResources().getDisplayMetrics().widthPixels;
            int h = app.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person sees the screen once its pages stop sliding
        decor.jumpDrawablesToCurrentState(); // finish state animations (a checkbox's tick) as a person would see them
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(file).getAbsoluteFile();
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        say("screenshot " + out.getPath());
    }

    // ---- arguments ----

    /** key=value (String), key:long=, key:int=, key:bool=, key:longs=1,2, key:map=a=b;c=d */
    private static Bundle bundle(List<String> specs) {
        Bundle b = new Bundle();
        for (String spec : specs) {
            int eq = spec.indexOf('=');
            // The key is split from the value at the first '=', so values may contain '='. A ':'
            // in the key names the type.
            if (eq < 0) throw new IllegalArgumentException("extra without '=': " + spec);
            String key = spec.substring(0, eq);
            String value = spec.substring(eq + 1);
            String type = "";
            int colon = key.indexOf(':');
            if (colon >= 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "": b.putString(key, value); break;
                case "long": b.putLong(key, Long.parseLong(value)); break;
                case "int": b.putInt(key, Integer.parseInt(value)); break;
                case "bool": b.putBoolean(key, Boolean.parseBoolean(value)); break;
                // With no type given, the value must read "type/name", for example
                // "drawable/icon". A name that is not found stores 0.
                case "res": b.putInt(key, RuntimeEnvironment.getApplication().getResources().getIdentifier(value, null, "com.yy.mobile.plugin.pluginunionmain")); break;
                case "longs": {
                    ArrayList<Long> list = new ArrayList<>();
                    // Blank pieces are skipped, so "1,,2" gives [1, 2].
                    for (String s : value.split(",")) if (!s.trim().isEmpty()) list.add(Long.parseLong(s.trim()));
                    b.putSerializable(key, list);
                    break;
                }
                case "map": {
                    HashMap<String, String> map = new HashMap<>();
                    for (String pair : value.split(";")) {
                        int e = pair.indexOf('=');
                        // Pairs are split at their first '='. A pair without '=' is dropped.
                        if (e >= 0) map.put(pair.substring(0, e), pair.substring(e + 1));
                    }
                    b.putSerializable(key, map);
                    break;
                }
                default: throw new IllegalArgumentException("unknown extra type " + type + " in " + spec);
            }
        }
        return b;
    }

    // ---- output ----

    private static void say(String s) {
        // Every line of output carries the HOST: prefix.
        System.out.println("HOST: " + s);
    }

    /**
     * Reflection wrappers (such as from the dialog step's constructor call) are unwrapped to the
     * real failure. The whole cause chain and the stack trace are printed, and nothing is
     * rethrown, so a failed step never fails the JUnit test by itself.
     */
    private static void fail(String what, Throwable t) {
        while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        StringBuilder sb = new StringBuilder(what + ": " + t);
        for (Throwable c = t.getCause(); c != null; c = c.getCause()) sb.append(" / caused by ").append(c);
        say(sb.toString());
        t.printStackTrace();
    }
}
