/*
 * Adds the title fragment to a live activity and checks that a status bar colour that cannot be
 * used, or none at all, leaves the window's status bar white.
 */
package com.yy.mobile.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTitleFragmentTest {

    @Test
    public void aBadStatusBarColourFallsBackToWhite() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonTitleFragment title = CommonTitleFragment.getInstance();
        // commitNow attaches the fragment at once, so it has its activity and window before the
        // style is set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, title).commitNow();

        // "#12345" has five hex digits, so it is no valid colour.
        title.setTitleBarStyle("#000000", "#12345", true);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        title.setTitleBarStyle("#000000", null, true);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }
}
