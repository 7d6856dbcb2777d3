/*
 * Robolectric tests for SignDetailsActivity, run against a local server with user 7 logged in.
 * setUp starts the server before logging in, and tearDown logs out before stopping it. The first
 * test seeds signed days on the server, builds the activity, and uses Answers.await to idle until
 * the requests finish before it checks the streak title, the month label and the day grid. The
 * second test removes the network and expects a toast and no request.
 */
package com.yy.mobile.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.server.Answers;
import com.yy.mobile.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SignDetailsActivityTest {

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        LocalServer.start();
        LoginUtil.login(7);
    }

    @After
    public void tearDown() {
        LoginUtil.logout();
        LocalServer.stop();
    }

    @Test
    public void showsTheMonthWithLeadingBlanksTodayAndCheckedDays() throws InterruptedException {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // The gap is always at least 13 days: today 15 gives 28, and today 16 gives 1.
        int other = today <= 15 ? 28 : 1; // not next to today: the run stays 1
        LocalServer.signIn(7, today, other);
        SignDetailsActivity activity = Robolectric.buildActivity(SignDetailsActivity.class).setup().get();
        // The activity sends its request while it is created, and awaiting here lets the
        // assertions see the server's answer.
        Answers.await();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.root).getVisibility());
        assertEquals("本轮已连签1天", ((TextView) activity.findViewById(R.id.tv_history_title)).getText().toString());
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) activity.findViewById(R.id.tv_history_month)).getText().toString());
        GridView grid = activity.findViewById(R.id.grid_day_of_month);
        now.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a month that starts on a Wednesday (4) gets 3 leading
        // blank cells.
        int blanks = now.get(Calendar.DAY_OF_WEEK) - 1;
        // The cell count is rounded up to whole weeks: 3 blanks plus 31 days is 34, and (34 + 6) /
        // 7 gives 5 rows, or 35 cells.
        int rows = (blanks + now.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        assertEquals(rows * 7, grid.getAdapter().getCount());
        for (int i = 0; i < blanks; i++) {
            assertEquals(DayOfMonthGridAdapter.DISPLAY_TYPE_EMPTY, item(grid, i).displayType);
        }
        // The cell at position blanks + day - 1 belongs to that day, and today's cell shows the
        // marker text instead of its number.
        assertEquals("今", item(grid, blanks + today - 1).dayOfMonth);
        assertTrue(item(grid, blanks + other - 1).isSign);
        // The day next to the signed one (27 next to 28, or 2 next to 1) must stay unsigned.
        assertFalse(item(grid, blanks + (other == 28 ? 27 : 2) - 1).isSign);
        // The grid's height is expected to be rows times one cell plus one divider; for example, 5
        // rows of 40 + 1 px give 205.
        int rowHeight = activity.getResources().getDimensionPixelSize(R.dimen.item_height_sign_day)
                + activity.getResources().getDimensionPixelSize(R.dimen.divider_hight);
        assertEquals(rows * rowHeight, grid.getLayoutParams().height);
    }

    @Test
    public void offlineToastsAndAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The activity is expected to show a
        // toast and send nothing, so the server's request log stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SignDetailsActivity.class).setup();
        assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalServer.requests().isEmpty());
    }

    private static DayOfMonthGridAdapter.SignDayInfo item(GridView grid, int position) {
        return (DayOfMonthGridAdapter.SignDayInfo) grid.getAdapter().getItem(position);
    }
}
