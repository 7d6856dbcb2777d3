/*
 * Drives the parents-mode screen under Robolectric. Each test signs in a user id and opens the
 * activity with the mode's current state as an intent extra. It then posts a web-callback event on
 * RxBus, as the verify page would, and idles the main looper so the screen handles it. The checks
 * read back the visible texts, the URL of the started verify page, the toast shown on failure and
 * the statistics event recorded on success.
 */
package com.yy.mobile.ui.setting;

import static com.yy.mobile.ui.setting.SettingTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.ParentsModeEvent;
import com.yymobile.core.CoreManager;
import com.yymobile.core.UriProvider;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentsModeActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test starts from the shared host set-up, which also signs out, so the login inside
        // each test decides the user id that appears in the URL and in the statistics.
        app = SettingTestSupport.start();
    }

    /**
     * Runs the screen through its full lifecycle; isOpen travels in the IsParentsModeOpen extra
     * and picks which status label is shown first.
     */
    private ParentsModeActivity open(boolean isOpen) {
        Intent intent = new Intent(app, ParentsModeActivity.class).putExtra("IsParentsModeOpen", isOpen);
        return Robolectric.buildActivity(ParentsModeActivity.class, intent).setup().get();
    }

    /**
     * Depth-first walk that appends the text of every TextView under v, v itself included, to out
     * and returns out, so callers can test the whole screen with contains.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case, and
     * get(0) takes the first match, so the button must be on screen.
     */
    private static TextView button(ParentsModeActivity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    @Test
    public void buttonOpensTheVerifyPageAndTheResultUpdatesTheLabel() {
        LoginUtil.login(1007);
        ParentsModeActivity screen = open(false);
        assertTrue(texts(screen.getWindow().getDecorView(), new ArrayList<String>()).contains("家长模式未开启"));

        button(screen, "打开家长模式").performClick();
        // The click does not report back; the next intent started on the application carries the
        // verify page's address as its data.
        String url = shadowOf(app).getNextStartedActivity().getDataString();
        assertTrue(url, url.startsWith(UriProvider.PARENTSMODE_VERIFY_PSW_URL + "?appid=6055&ticketType=1&methods=536870912"));
        // Only the ticket's start, with the signed-in id 1007, is checked; the rest of the ticket
        // is not.
        assertTrue(url, url.contains("&yyuid=1007&ticket=yymand.1007."));
        assertTrue(url, url.endsWith("&callbackUrl=" + UriProvider.PARENTSMODE_VERIFY_PSW_CALLBACK));

        // Posts what the verify page sends back: the callback URL with resCode 0 and a token,
        // which the test expects to count as success.
        RxBus.getDefault().post(new ParentsModeEvent(ParentsModeEvent.WebCallBackType,
                UriProvider.PARENTSMODE_VERIFY_PSW_CALLBACK + "?resCode=0&resMsg=ok&token=t1", 0));
        // The event reaches the screen through the main looper, so the looper must be idled before
        // the views are read.
        idle();
        List<String> shown = texts(screen.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("家长模式已开启") && shown.contains("关闭家长模式"));
        // Success is also expected as a statistics event whose text begins with the signed-in user
        // id.
        assertTrue(((HiidoStatisticCoreImpl) CoreManager.getCore(IHiidoStatisticCore.class)).getEvents().contains("1007 51412/0002 {}"));
    }

    @Test
    public void aFailedVerificationToastsItsMessage() {
        LoginUtil.login(1008);
        ParentsModeActivity screen = open(true);
        // resCode 5 is a failure: the resMsg value becomes the toast text, and the label stays on
        // the opened state the screen was given.
        RxBus.getDefault().post(new ParentsModeEvent(ParentsModeEvent.WebCallBackType, "cb?resCode=5&resMsg=wrong", 0));
        idle();
        assertEquals("wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(screen.getWindow().getDecorView(), new ArrayList<String>()).contains("家长模式已开启"));
    }
}
