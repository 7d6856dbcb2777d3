/*
 * Robolectric tests for RouteFragmentActivity, which builds its screen from a JSON page_info
 * extra: a title bar, then either one routed fragment in a container or several fragments in a
 * pager under a tab strip. setUp registers the pluginunionmain and host route maps so that both
 * the JSON service and the host's text page resolve. The helpers write the JSON with single quotes
 * and swap them for double quotes before putting it in the extra.
 */
package com.yy.mobile.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.plugin.pluginunionmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RouteFragmentActivityTest {

    @Before
    public void setUp() {
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().addPluginRouteMap(module("pluginunionmain")); // jsonService
        ARouter.getInstance().addPluginRouteMap(module("host")); // the host's page yymobile://HostPage/Text
    }

    @Test
    public void onePageShowsItsFragmentUnderTheTitle() {
        // With one fragment, the title bar shows the top-level title, no pager is inflated, and
        // the fragment's view goes straight into routeContainer; the fragment's own title "A" is
        // not shown anywhere.
        RouteFragmentActivity activity = open("{'title':'My pages','fragments':"
                + "[{'uri':'yymobile://HostPage/Text?text=Hello','title':'A'}]}");
        assertEquals(View.VISIBLE, activity.getRouteTitleBar().getVisibility());
        assertEquals("My pages", text(activity.findViewById(R.id.simple_title_bar_title)));
        assertNull(activity.findViewById(R.id.routeViewPager));
        assertEquals("Hello", text(((ViewGroup) activity.findViewById(R.id.routeContainer)).getChildAt(0)));
    }

    @Test
    public void onePageIsNotAddedAgainWhenTheScreenIsRecreated() {
        // recreate tears the activity down and builds it again. A single child afterwards shows
        // that the restored fragment is reused and no second copy is added.
        ActivityController<RouteFragmentActivity> controller = Robolectric.buildActivity(RouteFragmentActivity.class,
                intent("{'fragments':[{'uri':'yymobile://HostPage/Text?text=Hello'}]}")).setup();
        controller.recreate();
        ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.routeContainer);
        assertEquals(1, container.getChildCount());
        assertEquals("Hello", text(container.getChildAt(0)));
    }

    @Test
    public void severalPagesShowTabsOverAPagerSelectedFirst() {
        // The page marked isSelected is expected to move to the front: tab 0 becomes Week, pager
        // item 0 shows "week", and Day comes second.
        RouteFragmentActivity activity = open("{'title':'Ranks','shouldExpand':true,'fragments':["
                + "{'uri':'yymobile://HostPage/Text?text=day','title':'Day'},"
                + "{'uri':'yymobile://HostPage/Text?text=week','title':'Week','isSelected':true}]}");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.routeViewPager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.routeTabStrip)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Week", text(tabs.getChildAt(0)));
        assertEquals("Day", text(tabs.getChildAt(1)));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals("week", text(pager.getChildAt(0)));

        // A tab click changes the pager page once the looper idles, and the tab's selected state
        // follows the pager.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void noTitleHidesTheTitleBar() {
        // Without a title key the title bar is hidden, and an empty fragments list adds nothing to
        // the container.
        RouteFragmentActivity activity = open("{'fragments':[]}");
        assertEquals(View.GONE, activity.getRouteTitleBar().getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.routeContainer)).getChildCount());
    }

    @Test
    public void unroutablePageFailsTheScreen() {
        // navigation() answers null for a lost route, and the activity casts it to Fragment.
        assertThrows(NullPointerException.class, () -> open("{'fragments':[{'uri':'missing://Nowhere/Page'}]}"));
    }

    private static RouteFragmentActivity open(String pageInfo) {
        return Robolectric.buildActivity(RouteFragmentActivity.class, intent(pageInfo)).setup().get();
    }

    private static Intent intent(String pageInfo) {
        // Every single quote is replaced, including any inside values, so test JSON cannot hold
        // apostrophes in its text.
        return new Intent(RuntimeEnvironment.getApplication(), RouteFragmentActivity.class)
                .putExtra("page_info", pageInfo.replace('\'', '"'));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The lambda works because IPluginInitalizer has a single abstract method; here it answers the
     * module name.
     */
    private static IPluginInitalizer module(String name) {
        return () -> name;
    }
}
