/*
 * Starts a performance test on the fps view with its end time at zero, then waits for the summary
 * window to be attached and checks that its message text mentions CPU. The summary is found among
 * the views the window manager holds, by its message_content child.
 */
package com.yy.mobile.ui.widget.fps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FpsViewTest {

    @Test
    public void aFinishedPerformanceTestShowsItsSummaryWindow() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FpsView view = FpsView.instance(activity, activity.getPackageName());
        FpsView.endTime = 0; // the first sample ends the test
        view.startTest();
        // The shadow of the window manager lists views added straight to it, which is where the
        // summary window is sought.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        View summary = null;
        // Up to 200 rounds; each waits 50 ms of real time and then moves the main looper's clock
        // on by 50 ms, stopping once the summary is attached.
        for (int i = 0; i < 200 && (summary == null || !summary.isAttachedToWindow()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the sampler's clock too
            for (View v : windows.getViews()) {
                // The last view holding a message_content child is kept as the summary.
                if (v.findViewById(R.id.message_content) != null) summary = v;
            }
        }
        assertTrue(summary != null && summary.isAttachedToWindow());
        assertTrue(((TextView) summary.findViewById(R.id.message_content)).getText().toString().contains("CPU"));
        view.removeFormStage();
    }
}
