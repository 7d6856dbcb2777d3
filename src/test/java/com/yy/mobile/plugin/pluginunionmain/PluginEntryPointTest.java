/*
 * Robolectric tests that drive PluginEntryPoint the way the host does: initialize runs the startup
 * work, and mainEntry sends each Intent to a handler chosen by its action. setUp logs the user
 * out, calls initialize again on the singleton, builds a host activity and subscribes to the
 * RxBus. Each test then checks results through the core objects CoreFactory returns, the
 * statistics event strings, ShadowLog lines under given tags, or what landed on the bus. tearDown
 * disposes the bus subscription and clears the two system properties, so a flavour or config file
 * set by one test does not reach the next test's initialize.
 */
package com.yy.mobile.plugin.pluginunionmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.PluginEntryEvent;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.init.DelayTaskImpl;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.livepush.ILivePushCore;
import com.yymobile.core.livepush.LivePushCoreImpl;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.subscribe.SubscribeCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PluginEntryPointTest {

    private Activity host;
    /**
     * Every object seen on the bus since setUp, in arrival order; the "nothing posted" checks
     * depend on it being empty or cleared first.
     */
    private final List<Object> posted = new ArrayList<>();
    private Disposable busWatch;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        LoginUtil.logout();
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering for Object.class catches every event type, so posted.get(0) in the
        // START_MAIN test is the first event of any kind.
        busWatch = RxBus.getDefault().register(Object.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                posted.add(event);
            }
        });
    }

    @After
    public void tearDown() {
        busWatch.dispose();
        System.clearProperty("spdt.flavor");
        System.clearProperty("publess.config.file");
    }

    /**
     * Substring match over every captured line for the tag; callers clear ShadowLog just before
     * initialize, so a match comes from that call.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void entry(Intent intent) {
        // The third argument is null on every call in this class.
        PluginEntryPoint.INSTANCE.mainEntry(intent, host, null);
        // Idling the main looper runs work the handler posted to the main thread before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Event strings begin with the current uid: "0 …" after logout, "7 …" after
     * LoginUtil.login(7).
     */
    private HiidoStatisticCoreImpl statistics() {
        return (HiidoStatisticCoreImpl) CoreFactory.getCore(IHiidoStatisticCore.class);
    }

    @Test
    public void initializeRunsStartupPullsConfigAndSetsUpReports() throws Exception {
        File config = File.createTempFile("publess", ".json");
        try (FileWriter w = new FileWriter(config)) {
            // The "signal" value is itself a JSON string, so the config is decoded twice; its
            // inner key config.txt shows up as configTxt in the Publess log checked below.
            w.write("{\"SignalTestAddress\":{\"signal\":\"{\\\"config.txt\\\":\\\"127.0.0.1:9000\\\"}\"}}");
        }
        System.setProperty("publess.config.file", config.getPath());
        ShadowLog.clear();
        // This initialize runs after the one in setUp, and every check below still passes, so the
        // startup work runs again on a repeat call.
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });

        assertTrue(statistics().getEvents().contains("0 52002/0001 {key1=START}"));
        assertTrue(logged("LazyRun", "LazyRun cost : "));
        assertTrue(logged("Publess", "SignalTestConfig(configTxt=127.0.0.1:9000)"));
        assertTrue(logged("UnionReportRepository", "set up"));
    }

    @Test
    public void meipaiFlavourSkipsTheReportRepository() {
        System.setProperty("spdt.flavor", "MEIPAI");
        ShadowLog.clear();
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });

        assertTrue(logged("LazyRun", "LazyRun cost : "));
        // With the MEIPAI flavour the LazyRun work still runs, but the report repository is never
        // set up.
        assertFalse(logged("UnionReportRepository", "set up"));
    }

    @Test
    public void reInvokeNoticeAsksTheLivePushCore() {
        LivePushCoreImpl push = (LivePushCoreImpl) CoreFactory.getCore(ILivePushCore.class);
        // The core is shared across tests, so the check is relative: exactly one more notice
        // request than before.
        int before = push.getNoticeRequests();
        entry(new Intent("RE_INVOKE_NOTICE_REQ"));
        assertEquals(before + 1, push.getNoticeRequests());
    }

    @Test
    public void joinChannelHandsTheInfoOnAndSkipsAMissingExtra() {
        ChannelLinkCoreImpl channel = (ChannelLinkCoreImpl) CoreFactory.getCore(IChannelLinkCore.class);
        HashMap<String, String> info = new HashMap<>();
        info.put("sid", "11");
        info.put("ssid", "22");
        // The string values "11" and "22" come back as the ints 11 and 22, and the whole map is
        // kept as the extend info.
        entry(new Intent("TASK_JOIN_CHANNEL").putExtra("joinChannelInfo", info));
        assertEquals(11, channel.getSid());
        assertEquals(22, channel.getSsid());
        assertEquals(info, channel.getExtendInfo());

        // An Intent with the wrong extra, and then one with no extras at all, must leave the
        // earlier extend info untouched.
        entry(new Intent("TASK_JOIN_CHANNEL").putExtra("other", 1));
        entry(new Intent("TASK_JOIN_CHANNEL"));
        assertEquals(info, channel.getExtendInfo());
    }

    @Test
    public void bookAnchorQueryIsAnsweredOnlyForALoggedInUserWithUids() {
        Intent query = new Intent("QUERY_BOOK_ANCHOR_BATCH_REQ").putExtra("userId", 1001L)
                .putExtra("uidList", new ArrayList<>(Arrays.asList(5L, 6L)));
        entry(query);
        // Logged out, the query is dropped even with a userId and two uids.
        assertTrue(posted.isEmpty());

        LoginUtil.login(1001);
        posted.clear(); // the login's own event
        entry(new Intent("QUERY_BOOK_ANCHOR_BATCH_REQ").putExtra("userId", 1001L)
                .putExtra("uidList", new ArrayList<Long>()));
        entry(new Intent("QUERY_BOOK_ANCHOR_BATCH_REQ").putExtra("userId", 1001L));
        assertTrue(posted.isEmpty());

        ((SubscribeCoreImpl) CoreFactory.getCore(ISubscribeCore.class)).follow(1001, 6);
        // After follow(1001, 6) the same query gets exactly one answer, which maps each uid in
        // request order to whether it is followed: 5 to false, 6 to true. The anchor uid is the
        // userId 1001.
        entry(query);
        assertEquals(1, posted.size());
        IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs result =
                (IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) posted.get(0);
        assertEquals(1001, result.getAnchorUid());
        assertEquals(Arrays.asList(5L, 6L), new ArrayList<>(result.getFriendList().keySet()));
        assertEquals(Arrays.asList(false, true), new ArrayList<>(result.getFriendList().values()));
    }

    @Test
    public void startNewActivityStartsTheTargetAndCountsQrScans() {
        entry(new Intent("START_NEW_ACTIVITY").putExtra("target_activity", Activity.class.getName()));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());

        int before = statistics().getEvents().size();
        LoginUtil.login(7);
        // With a null activity, a target named QrCodeScanActivity adds exactly one statistic, "7
        // 53801/0002 {key1=3}", tagged with the logged-in uid 7.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("START_NEW_ACTIVITY")
                .putExtra("target_activity", "com.example.QrCodeScanActivity"), null, null);
        assertEquals(before + 1, statistics().getEvents().size());
        assertTrue(statistics().getEvents().contains("7 53801/0002 {key1=3}"));
    }

    @Test
    public void startMainPostsTheEntryEvent() {
        entry(new Intent("START_MAIN"));
        PluginEntryEvent event = (PluginEntryEvent) posted.get(0);
        assertEquals("88", event.getEntryId());
        assertTrue(event.isShow());
    }

    @Test
    public void otherActionsGoToTheDelayedTaskDispatcherAndNoActionDoesNothing() {
        // Drains intents left over from earlier tests, so the checks below see only this test's
        // intents.
        DelayTaskImpl.getInstance().takePending();
        // An Intent with no action queues nothing.
        entry(new Intent());
        assertTrue(DelayTaskImpl.getInstance().takePending().isEmpty());

        entry(new Intent("SOMETHING_ELSE"));
        List<Intent> pending = DelayTaskImpl.getInstance().takePending();
        // An unknown action is queued once, with its action intact, and no activity is started
        // from the host.
        assertEquals(1, pending.size());
        assertEquals("SOMETHING_ELSE", pending.get(0).getAction());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
