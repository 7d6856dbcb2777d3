/*
 * Robolectric tests for the plugin's dialogs, all shown on one FragmentActivity that setUp builds
 * after it sets the app context, the plugin entry point and the activity manager. They cover the
 * union dialog core's ok/cancel and ok-only dialogs, the command popup driven by RxBus load and
 * close events, and the answer-card popup with its sized web page. Callbacks append to calls so
 * each test can check order and count. The two find helpers walk view trees depth first to locate
 * a view by exact text or by type.
 */
package com.yy.mobile.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.ui.YYCommandCloseEvent;
import com.yy.mobile.event.ui.YYCommandLoadJsEvent;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.home.command.YYCommandPopupComponent;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yymobile.core.CoreFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private FragmentActivity activity;
    private FragmentManager fm;
    /**
     * Names of callbacks that fired, in order. JUnit makes a new instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        GlobalActivityManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    @Test
    public void unionDialogCoreShowsOkCancelAndOkDialogsOnTheFrontScreen() {
        IUnionDialogCore core = CoreFactory.getCore(IUnionDialogCore.class);
        // The arguments are title, message, ok text and cancel text, then two flags. The
        // assertions show the dialog is cancelable but not cancelable on outside touch. Tapping
        // the cancel button runs onCancel and dismisses the dialog.
        Dialog dialog = core.showOkCancelDialog(fm, "标题", "内容", "好", "不要", true, false, new OkCancelDialogListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onOk() {
                calls.add("ok");
            }
        });
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable()); // cancelable, not the outside flag
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertNotNull(find(dialog, "标题"));
        find(dialog, "不要").performClick();
        assertFalse(dialog.isShowing());

        // showOkDialog returns nothing here, so the dialog is read as Robolectric's latest one; it
        // must have no view with the cancel text.
        core.showOkDialog(fm, "提示", "完成", () -> calls.add("ok only"));
        Dialog ok = ShadowDialog.getLatestDialog();
        assertNull(find(ok, "取消"));
        find(ok, "确定").performClick();
        // The list holds only the first dialog's cancel and the second dialog's callback, so the
        // first dialog never called onOk.
        assertEquals("[cancel, ok only]", calls.toString());
    }

    @Test
    public void commandPopupOpensThePageOnTheLoadEventAndCloseEventDismissesIt() {
        Bundle args = new Bundle();
        args.putString("h5Url", "http://127.0.0.1/command.html");
        args.putString("jsonData", "{\"a\":1}");
        // show returns true and adds the popup under its tag. The load event is expected to
        // replace it with a YYCommandWebFragment whose h5Url has jsonData appended in URL-encoded
        // form: {"a":1} becomes %7B%22a%22%3A1%7D.
        assertTrue(YYCommandPopupComponent.Companion.show(args));
        fm.executePendingTransactions();
        assertNotNull(fm.findFragmentByTag("YYCommandPopupComponent"));
        RxBus.getDefault().post(new YYCommandLoadJsEvent());
        // The events are delivered through the main looper, so it is idled first, and pending
        // fragment transactions are then run so the removal is visible.
        shadowOf(Looper.getMainLooper()).idle();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("YYCommandPopupComponent"));
        assertEquals("http://127.0.0.1/command.html?jsonData=%7B%22a%22%3A1%7D",
                fm.findFragmentByTag("YYCommandWebFragment").getArguments().getString("h5Url"));

        assertTrue(YYCommandPopupComponent.Companion.show(args));
        fm.executePendingTransactions();
        // The close event alone removes the popup; no load event is involved.
        RxBus.getDefault().post(new YYCommandCloseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("YYCommandPopupComponent"));
    }

    @Test
    public void answerCardPopupSizesItsPageAndReportsEachPageFinish() {
        // The width 300 and height 200 passed here are expected to become the web area's layout
        // params.
        AnswerCardDialogComponent popup = AnswerCardDialogComponent.newInstance("http://127.0.0.1/card.html", 300, 200);
        popup.setOnAutoDismissListener(() -> calls.add("finished"));
        popup.show(fm, "card");
        fm.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View area = popup.getDialog().findViewById(com.yy.mobile.plugin.pluginunionmain.R.id.webview_layout);
        assertEquals(300, area.getLayoutParams().width);
        assertEquals(200, area.getLayoutParams().height);
        WebView page = (WebView) find(area, v -> v instanceof WebView);
        // Calling the page's WebViewClient directly with onPageFinished fires the auto-dismiss
        // listener exactly once.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/card.html");
        assertEquals("[finished]", calls.toString());
    }

    @Test
    public void answerCardPopupKeepsOnePageWhenRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        AnswerCardDialogComponent.newInstance("http://127.0.0.1/card.html", 300, 200).show(screen.get().getSupportFragmentManager(), "card");
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // After recreate, the fragment manager restores the popup under the tag "card". The
        // listener is attached to that restored instance, and the area's single child shows the
        // page was not added twice.
        screen.recreate();
        AnswerCardDialogComponent popup = (AnswerCardDialogComponent) screen.get().getSupportFragmentManager().findFragmentByTag("card");
        popup.setOnAutoDismissListener(() -> calls.add("finished"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup area = (ViewGroup) popup.getDialog().findViewById(com.yy.mobile.plugin.pluginunionmain.R.id.webview_layout);
        assertEquals(1, area.getChildCount());
        WebView page = (WebView) find(area, v -> v instanceof WebView);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/card.html");
        assertEquals("[finished]", calls.toString());
    }

    /**
     * Searches from the dialog window's decor view for a TextView whose text equals the string
     * exactly, and returns null if there is none.
     */
    private static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * Tests the parent before its children and returns the first match found; a view that is not a
     * ViewGroup is tested only against itself.
     */
    private static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
