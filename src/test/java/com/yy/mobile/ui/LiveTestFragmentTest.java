/*
 * Robolectric tests for LiveTestFragment's two start/stop panels. Ids typed into a panel's fields
 * are parsed to join a channel on the channel-link core and to play that panel's video view, and
 * the stop button undoes both. open() sets the app context and the plugin entry point, then
 * commits the fragment synchronously into a fresh activity's content view and returns that view,
 * so the tests can find the fields and buttons by id.
 */
package com.yy.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.WhateverVideoId;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveTestFragmentTest {

    @Test
    public void startJoinsTheChannelAndPlaysStopLeavesAndStops() {
        View root = open();
        ChannelLinkCoreImpl channel = (ChannelLinkCoreImpl) CoreFactory.getCore(IChannelLinkCore.class);
        AudienceVideoView video = root.findViewById(R.id.live_test_video_view1);

        ((EditText) root.findViewById(R.id.live_test_sid1)).setText(" 1234 ");
        ((EditText) root.findViewById(R.id.live_test_ssid1)).setText("5678");
        ((EditText) root.findViewById(R.id.live_test_tpl1)).setText("16777217");
        // The sid is typed with spaces around it, and the asserted 1234 shows it is trimmed before
        // parsing. The tpl value is expected to turn on video mixture in the audience manager.
        root.findViewById(R.id.live_test_start_bt1).performClick();
        assertEquals(1234, channel.getSid());
        assertEquals(5678, channel.getSsid());
        assertTrue(AudienceVideoManager.getInstance().isVideoNeedMixture());
        // Only the first panel's view plays, with a WhateverVideoId; the second panel's view stays
        // idle.
        assertEquals(new WhateverVideoId(), video.getVideoId());
        assertEquals("playing WhateverVideoId", video.getStateText());
        assertFalse(((AudienceVideoView) root.findViewById(R.id.live_test_video_view2)).isPlaying());

        // Stop resets both sid and ssid to 0 and puts the view's state text to "stopped".
        root.findViewById(R.id.live_test_stop_bt1).performClick();
        assertEquals(0, channel.getSid());
        assertEquals(0, channel.getSsid());
        assertFalse(video.isPlaying());
        assertEquals("stopped", video.getStateText());
    }

    @Test
    public void startWithABlankOrNonNumericIdIsIgnored() {
        View root = open();
        ((EditText) root.findViewById(R.id.live_test_ssid1)).setText("5678");
        // Panel one starts with an empty sid, and panel two with a non-numeric ssid "abc". Neither
        // joins a channel, so the sid stays 0, and neither view plays.
        root.findViewById(R.id.live_test_start_bt1).performClick();
        ((EditText) root.findViewById(R.id.live_test_sid2)).setText("12");
        ((EditText) root.findViewById(R.id.live_test_ssid2)).setText("abc");
        root.findViewById(R.id.live_test_start_bt2).performClick();
        assertEquals(0, ((ChannelLinkCoreImpl) CoreFactory.getCore(IChannelLinkCore.class)).getSid());
        assertFalse(((AudienceVideoView) root.findViewById(R.id.live_test_video_view1)).isPlaying());
        assertFalse(((AudienceVideoView) root.findViewById(R.id.live_test_video_view2)).isPlaying());
    }

    private static View open() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before it returns, so its views exist when open looks
        // them up.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LiveTestFragment()).commitNow();
        return activity.findViewById(android.R.id.content);
    }
}
