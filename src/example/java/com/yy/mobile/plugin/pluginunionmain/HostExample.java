package com.yy.mobile.plugin.pluginunionmain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.server.LocalServer;
import com.yy.mobile.ui.activity.GlobalActivityManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host app: gives the plug-in its context, calls initialize, then runs a script of steps
 * (file named by the system property {@code host.script}; none = just {@code show}). See GUIDE.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    private Application app;
    private FragmentActivity host;
    /** Activities brought up, the top screen first. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    private DialogFragment lastDialogFragment;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        YYMobileApp.gContext = app; // the host application's global context

        // ---- LOCAL SERVER: the backend stand-in (stubs/) on a free loopback port; it sets the base-address property.
        say("local server " + LocalServer.start());
        GlobalActivityManager.INSTANCE.init(app);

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
        try {
            PluginEntryPoint.INSTANCE.initialize(manager);
            say("initialize done");
        } catch (Throwable t) {
            fail("initialize failed", t);
        }

        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screens.push(host);
        // The host's own route table (src/test: its main screen) and its store's main screen.
        ARouter.getInstance().addPluginRouteMap(() -> "host");
        YYStore.INSTANCE.setMainActivity(host);

        String script = System.getProperty("host.script", "");
        List<String> lines = script.trim().isEmpty() ? Collections.singletonList("show")
                : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            try {
                step(line);
            } catch (Throwable t) {
                fail("step failed", t);
            }
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+");
        String arg = w.length > 1 ? w[1] : "";
        List<String> rest = Arrays.asList(w).subList(Math.min(2, w.length), w.length);
        switch (w[0]) {
            case "login":
                LoginUtil.login(Long.parseLong(arg));
                say("logged in as " + arg);
                return;
            case "show":
                show();
                return;
            case "server":
                if (!arg.equals("redirect") || w.length < 4) throw new IllegalArgumentException("server redirect QUERY CMD");
                LocalServer.putRedirect(w[2], w[3]);
                say("server redirects " + w[2] + " to " + w[3]);
                return;
            case "screenshot":
                screenshot(arg);
                return;
            case "intent": {
                Intent intent = new Intent(arg).putExtras(bundle(rest));
                PluginEntryPoint.INSTANCE.mainEntry(intent, host, null);
                say("mainEntry done: " + intent + " " + intent.getExtras());
                break;
            }
            case "route": {
                Object result = ARouter.getInstance().build(arg).navigation(host);
                say("route returned " + (result == null ? "null" : result.getClass().getName() + ": " + result));
                break;
            }
            case "fragment":
            case "dialog": {
                Fragment f = (Fragment) Class.forName(arg).getDeclaredConstructor().newInstance();
                f.setArguments(bundle(rest));
                FragmentManager fm = topFragmentActivity().getSupportFragmentManager();
                if (w[0].equals("fragment")) {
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
            case "click":
                find(arg).performClick();
                say("clicked " + arg);
                break;
            case "type": {
                String text = w.length < 3 ? "" : line.split("\\s+", 3)[2];
                ((TextView) find(arg)).setText(text);
                say("typed into " + arg + ": " + text);
                break;
            }
            case "back": {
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
        return screens.peek();
    }

    private FragmentActivity topFragmentActivity() {
        for (Activity a : screens) if (a instanceof FragmentActivity) return (FragmentActivity) a;
        throw new IllegalStateException("no FragmentActivity on screen");
    }

    /** Idles the main looper, brings up the activities started meanwhile, drops the finished ones. */
    private void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && RequestManager.instance().inFlight() > 0; i++) { // answers from the local server
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next;
        int guard = 0;
        while (guard++ < 10 && (next = shadowOf(app).getNextStartedActivity()) != null) {
            bringUp(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (screens.size() > 1 && (top().isFinishing() || top().isDestroyed())) {
            say("finished " + screens.pop().getClass().getName());
        }
    }

    private void bringUp(Intent intent) {
        try {
            if (intent.getComponent() == null) throw new IllegalStateException("no component");
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (!Activity.class.isAssignableFrom(cls)) throw new IllegalStateException(cls + " is not an Activity");
            Activity a = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            screens.push(a);
            say("started " + cls.getName());
        } catch (Throwable t) {
            say("started intent " + intent + " extras " + intent.getExtras() + " (not brought up: " + t + ")");
        }
    }

    private Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null && lastDialogFragment != null ? lastDialogFragment.getDialog() : d;
    }

    /** The dialog on top of the screen, if one is showing. */
    private Dialog openDialog() {
        Dialog d = latestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View find(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier(idName, "id", "android");
        if (id == 0) throw new IllegalArgumentException("no view id named " + idName);
        Dialog d = openDialog();
        View v = d != null && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
        if (v == null) v = a.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + a.getClass().getName());
        return v;
    }

    private void show() {
        Activity a = top();
        say("screen " + a.getClass().getName());
        for (String t : texts(a.getWindow().getDecorView(), new ArrayList<String>())) say("  " + t);
        say("toast " + ShadowToast.getTextOfLatestToast());
        Dialog d = latestDialog();
        if (d == null) {
            say("dialog none");
        } else {
            say("dialog " + d.getClass().getName() + (d.isShowing() ? " (showing)" : " (not showing)"));
            if (d.getWindow() != null) for (String t : texts(d.getWindow().getDecorView(), new ArrayList<String>())) say("  " + t);
        }
        Intent next = shadowOf(app).peekNextStartedActivity();
        say("next started intent " + (next == null ? "none" : next + " extras " + next.getExtras()));
    }

    /** Visible texts under v, with checked states and the id names. */
    private List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        String t = null;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            t = tv.getText() == null ? "" : tv.getText().toString();
            if (t.isEmpty() && tv.getHint() != null) t = "(hint) " + tv.getHint();
            if (v instanceof CompoundButton) t = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + t;
        } else if (v instanceof WebView) {
            t = "(web) " + ((WebView) v).getUrl();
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
            return "  [" + v.getResources().getResourceEntryName(v.getId()) + "]";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void screenshot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            int w = app.getResources().getDisplayMetrics().widthPixels;
            int h = app.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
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
                case "longs": {
                    ArrayList<Long> list = new ArrayList<>();
                    for (String s : value.split(",")) if (!s.trim().isEmpty()) list.add(Long.parseLong(s.trim()));
                    b.putSerializable(key, list);
                    break;
                }
                case "map": {
                    HashMap<String, String> map = new HashMap<>();
                    for (String pair : value.split(";")) {
                        int e = pair.indexOf('=');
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
        System.out.println("HOST: " + s);
    }

    private static void fail(String what, Throwable t) {
        while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        StringBuilder sb = new StringBuilder(what + ": " + t);
        for (Throwable c = t.getCause(); c != null; c = c.getCause()) sb.append(" / caused by ").append(c);
        say(sb.toString());
        t.printStackTrace();
    }
}
