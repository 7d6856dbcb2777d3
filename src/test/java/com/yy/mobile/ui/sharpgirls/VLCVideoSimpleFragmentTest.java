/*
 * Exercises the video fragment inside a bare FragmentActivity. play builds the host with a
 * container of the expected id, adds the fragment synchronously and advances the main looper 20 ms
 * so its delayed start has run. The first test drives the play/pause button, the seek bar, the
 * full-screen toggle and a vertical drag on the player, checking state, time, orientation and
 * music volume. The second feeds an address that cannot play and counts the attempts.
 */
package com.yy.mobile.ui.sharpgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VLCVideoSimpleFragmentTest {

    private FragmentActivity activity;

    /** The host's screen with its video area, the fragment in it, 10 ms later playing. */
    private VLCVideoSimpleFragment play(String url) {
        // Sets the application context and plug-in entry point before anything is created, the
        // same global set-up the other screens' tests do.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout area = new RelativeLayout(activity);
        // The fragment is added into R.id.video_view_container, so the host's content view must
        // carry that id.
        area.setId(R.id.video_view_container);
        activity.setContentView(area);
        VLCVideoSimpleFragment fragment = VLCVideoSimpleFragment.newInstance(url, true);
        // commitNow runs the fragment's lifecycle at once rather than on a later looper pass.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.video_view_container, fragment).commitNow();
        // Advancing the clock 20 ms, past the 10 ms the javadoc gives, lets the fragment's delayed
        // start run before the player is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return fragment;
    }

    @Test
    public void playsPausesSeeksGoesFullScreenAndDragsTheVolume() {
        VLCVideoSimpleFragment fragment = play("http://127.0.0.1/v.mp4");
        // mYYPlayer and the other fields read below are reached directly from the test.
        SmallVideoPlayer player = fragment.mYYPlayer;
        assertTrue(player.isPlaying());
        assertEquals("http://127.0.0.1/v.mp4", player.getUrl());
        assertEquals(ConstantsWrapper.ScaleMode.AspectFit, player.getScaleMode());

        // The same button toggles: the first click pauses, the second resumes.
        activity.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(SmallVideoPlayer.State.PAUSED, player.getState());
        activity.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(player.isPlaying());

        // The seek is applied only in onStopTrackingTouch, which reads the bar's progress; with
        // max 60000 and progress 30000 the player is expected at 30000 ms and the time label to
        // begin 00:30/.
        fragment.seekBar.setMax(60000);
        fragment.seekBar.setProgress(30000);
        fragment.onStopTrackingTouch(fragment.seekBar);
        assertEquals(30000, player.getTime());
        assertTrue(fragment.totalTime.getText().toString().startsWith("00:30/"));

        // The first click requests landscape and sets FLAG_FULLSCREEN on the window; the second
        // returns to portrait.
        activity.findViewById(R.id.fullscreen).performClick();
        assertFalse(fragment.isCurrentPortrait);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        activity.findViewById(R.id.fullscreen).performClick();
        assertTrue(fragment.isCurrentPortrait);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // obtain takes downTime, eventTime, action, x, y and metaState; this drag goes from y 400
        // up to y 300 at x 100 over 100 ms.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0));
        // The upward drag is expected to raise the music stream's volume.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
    }

    @Test
    public void anErrorIsRetriedFiveTimes() {
        // The address cannot be played, so the player fails; idling runs each retry the fragment
        // queues.
        VLCVideoSimpleFragment fragment = play("not a video address");
        shadowOf(Looper.getMainLooper()).idle();
        // Six plays: the first attempt plus five retries, after which playback stays stopped.
        assertEquals(6, fragment.mYYPlayer.getPlays());
        assertFalse(fragment.mYYPlayer.isPlaying());
    }
}
