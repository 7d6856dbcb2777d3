/*
 * Tests for the discovery tab's dot bookkeeping. DiscoveryRedDotUtil reacts to red-dot events on
 * the plugin bus by comparing the server time with its stored last time and telling its listeners.
 * DiscoveryNewDotUtil stores badge times per key and id. RefreshTimer decides when ten minutes
 * have passed since its saved time. setUp sets the app context before each test.
 */
package com.yy.mobile.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IDiscoveryRedDotClient_showRedDotInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryBadgesTest {

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewerServerTimeShowsTheDotAnOlderOneHidesIt() {
        DiscoveryRedDotUtil util = DiscoveryRedDotUtil.getInstance();
        // The client must be registered before events are posted. It is unregistered after the
        // idle so it does not react to later tests' events.
        util.registerClient();
        util.saveLastTime(100);
        final List<Boolean> shown = new ArrayList<>();
        DiscoveryRedDotUtil.DiscoveryRedDotListener listener = shown::add;
        util.addDiscoveryRedDotListener(listener);

        // With a last time of 100, the event with 200 is newer and gives true, and the one with 50
        // is older and gives false. Afterwards times holds the last handled value, 50, while the
        // last time stays 100, so handling events does not overwrite the saved time.
        PluginBus.get().post(new IDiscoveryRedDotClient_showRedDotInfo_EventArgs(0, 200));
        PluginBus.get().post(new IDiscoveryRedDotClient_showRedDotInfo_EventArgs(0, 50));
        PluginBus.get().post(new IDiscoveryRedDotClient_showRedDotInfo_EventArgs(1, 300)); // not ok: ignored
        shadowOf(Looper.getMainLooper()).idle();
        util.unRegisterClient();

        assertEquals(Arrays.asList(true, false), shown);
        assertEquals(50, util.getTimes());
        assertEquals(100, util.getLastTime());
    }

    @Test
    public void badgeTimesStoreAndTheTimerAsksForARefreshAfterTenMinutes() {
        DiscoveryNewDotUtil.saveLastTime("tab", 12, 345);
        assertEquals(345, DiscoveryNewDotUtil.getLastTime("tab", 12));
        // An id that was never saved under the same key reads 0.
        assertEquals(0, DiscoveryNewDotUtil.getLastTime("tab", 13));

        // 590 s ago is under the 600 s limit and 600 s reaches it, so a refresh becomes due at
        // exactly ten minutes.
        RefreshTimer.saveLastTime(System.currentTimeMillis() - 590_000L);
        assertFalse(RefreshTimer.needRefresh());
        RefreshTimer.saveLastTime(System.currentTimeMillis() - 600_000L);
        assertTrue(RefreshTimer.needRefresh());
    }
}
