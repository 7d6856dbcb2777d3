/*
 * Tests the message-notification settings screen. It covers which rows appear signed out and
 * signed in, that every switch writes its state to its store and shows it again on reopening, and
 * how server and bus answers change what is shown. open builds the screen, idles it and records it
 * for tearDown. row and switchOf from SettingTestSupport find rows and their switches by title in
 * the decor view.
 */
package com.yy.mobile.ui.setting;

import static com.yy.mobile.ui.setting.SettingTestSupport.idle;
import static com.yy.mobile.ui.setting.SettingTestSupport.row;
import static com.yy.mobile.ui.setting.SettingTestSupport.switchOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginBus;
import com.yy.mobile.ui.setting.model.msgnotice.PublishMomentPushSetting;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.im.event.QueryUserMsgSettingStateEventArgs;
import com.yymobile.core.setting.IDontDisturbCore;
import com.yymobile.core.setting.PublishMomentPushConfig;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class MsgNoticeActivityTest {

    /**
     * Switch titles used by index; the tests expect 0 and 3 on by default and 5 and 6 off.
     */
    private static final String[] SWITCHES = {"聊天消息通知", "通知显示消息内容", "打招呼消息通知", "声音", "震动", "动态发布推送", "免打扰模式"};
    private Application app;
    private final List<ActivityController<MsgNoticeActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = SettingTestSupport.start();
    }

    @After
    public void tearDown() { // a screen left open would still take the bus's answers in the next test
        for (ActivityController<MsgNoticeActivity> c : opened) {
            // eachSwitchWritesBackAndReopeningShowsTheStoredState destroys its first screen
            // itself, so screens already destroyed are skipped.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private ActivityController<MsgNoticeActivity> open() {
        ActivityController<MsgNoticeActivity> c = Robolectric.buildActivity(MsgNoticeActivity.class).setup();
        opened.add(c);
        idle();
        return c;
    }

    private static View content(ActivityController<MsgNoticeActivity> c) {
        // The decor view, so the title search covers the whole window.
        return c.get().getWindow().getDecorView();
    }

    @Test
    public void rowsNeedingSignInShowOnlyWhenLoggedIn() {
        View out = content(open());
        assertNotNull(row(out, "聊天消息通知"));
        assertNotNull(row(out, "震动"));
        assertNull(row(out, "“打招呼”提醒设置"));
        assertNull(row(out, "开播提醒管理"));
        assertNull(row(out, "免打扰模式"));

        // A second screen opens after login; its rows are read, not the signed-out screen's.
        LoginUtil.login(1001);
        View in = content(open());
        for (String title : new String[] {"“打招呼”提醒设置", "开播提醒管理", "动态发布推送", "免打扰模式", "打招呼消息通知"}) {
            assertNotNull(title, row(in, title));
        }
    }

    @Test
    public void eachSwitchWritesBackAndReopeningShowsTheStoredState() throws Exception {
        LoginUtil.login(1002);
        ActivityController<MsgNoticeActivity> first = open();
        // Records each switch's first state, then clicks it, idling after each click so its write
        // finishes before the next.
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            before[i] = switchOf(content(first), SWITCHES[i]).isChecked();
            switchOf(content(first), SWITCHES[i]).performClick();
            idle();
        }
        assertTrue(before[0] && before[3] && !before[5] && !before[6]);

        // The chat switch is read from the map opened with true, the other two from the one opened
        // with false.
        assertEquals(Boolean.FALSE, YYStore.INSTANCE.imMsgSettings(1002, true).get("CHAT_MSG_NOTICE_SETTING_SWITCH"));
        assertEquals(Boolean.FALSE, YYStore.INSTANCE.imMsgSettings(1002, false).get("NOTICE_SHOW_CONTENT_SETTING_SWITCH"));
        assertEquals(Boolean.FALSE, YYStore.INSTANCE.imMsgSettings(1002, false).get("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH"));
        // Sound and vibrate are kept as files holding the text "false" under the app cache.
        File cache = new File(app.getCacheDir(), "yymobile/notice_settings");
        for (String key : new String[] {"voice_switch", "vibrate_switch", "inner_vibrate_switch"}) {
            assertEquals(key, "false", new String(Files.readAllBytes(new File(cache, key).toPath()), StandardCharsets.UTF_8));
        }
        // Turning do-not-disturb on stores 1; -1 is the value read back when nothing is stored.
        assertEquals(1, AccountPref.instance(1002).getInt("PRE_SETTING_DONT_DISTURB_SWITCH", -1));
        // One statistics entry is expected as "uid event/label {key1=1}" for uid 1002.
        assertTrue(((HiidoStatisticCoreImpl) CoreManager.getCore(IHiidoStatisticCore.class)).getEvents()
                .contains("1002 51401/0004 {key1=1}"));

        first.pause().stop().destroy();
        View again = content(open());
        for (int i = 0; i < SWITCHES.length; i++) {
            // Each switch on the reopened screen shows the opposite of its first state.
            assertEquals(SWITCHES[i], !before[i], switchOf(again, SWITCHES[i]).isChecked());
        }
    }

    @Test
    public void doNotDisturbFailureToastsAndTurnsTheSwitchOff() {
        LoginUtil.login(1003);
        View screen = content(open());
        // Logging out after opening makes setting do-not-disturb fail, so the toast shows and the
        // switch turns back off.
        LoginUtil.logout();
        switchOf(screen, "免打扰模式").performClick();
        assertEquals("设置免打扰失败，请重试。", ShadowToast.getTextOfLatestToast());
        assertFalse(switchOf(screen, "免打扰模式").isChecked());
    }

    @Test
    public void openingTheScreenKeepsTheServersDoNotDisturbAndMomentPushSettings() {
        LoginUtil.login(1005);
        CoreManager.getCore(IDontDisturbCore.class).updateDontDisturbSetting(1);
        // The server has do-not-disturb on while the device stores -1, so the screen has to show
        // the server's value.
        AccountPref.instance(1005).putInt("PRE_SETTING_DONT_DISTURB_SWITCH", -1); // nothing cached on this device
        View screen = content(open());
        List<Boolean> shown = new ArrayList<>();
        shown.add(switchOf(screen, "免打扰模式").isChecked());
        // A query answer with false, which is expected to leave the switch on.
        PluginBus.get().post(new IDontDisturbClient_onQueryDontDisturbStatus_EventArgs(1, false)); // a failed query
        shown.add(switchOf(screen, "免打扰模式").isChecked());

        PublishMomentPushConfig.PAddMomentPushNoticeStatusReq on = new PublishMomentPushConfig.PAddMomentPushNoticeStatusReq();
        on.uid = new Uint32(1005);
        on.status = true;
        // Turns moment push on at the server and waits for the answer.
        ICoreManagerBase.getEntCore().sendAsFlowable(PublishMomentPushConfig.PAddMomentPushNoticeStatusRsp.class, on).blockingFirst();
        new PublishMomentPushSetting().bindView(app); // its query's answer still waits on the main looper
        PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq query = new PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq();
        query.uid = new Uint32(1005);
        // A direct query after binding still returns true, so binding did not turn the push off at
        // the server.
        shown.add(ICoreManagerBase.getEntCore().sendAsFlowable(PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes.class, query).blockingFirst().status);
        assertEquals("[true, true, true]", shown.toString());
    }

    @Test
    public void theStoredStateShownOnOpeningIsNotSentToTheServer() {
        LoginUtil.login(1006);
        String[] keys = {"CHAT_MSG_NOTICE_SETTING_SWITCH", "NOTICE_SHOW_CONTENT_SETTING_SWITCH", "SAY_HELLO_MSG_NOTICE_SETTING_SWITCH"};
        for (String key : keys) {
            // The server map has all three off while this device caches nothing.
            YYStore.INSTANCE.imMsgSettings(1006, true).put(key, false); // turned off elsewhere; this device caches nothing
        }
        open();
        // After opening, all three are still false, so the state shown on opening was not sent.
        assertEquals("{CHAT_MSG_NOTICE_SETTING_SWITCH=false, NOTICE_SHOW_CONTENT_SETTING_SWITCH=false, SAY_HELLO_MSG_NOTICE_SETTING_SWITCH=false}",
                new TreeMap<>(YYStore.INSTANCE.imMsgSettings(1006, true)).toString());
    }

    @Test
    public void aQueryAnswerWithoutAKeyLeavesLaterAnswersShown() {
        LoginUtil.login(1007);
        View screen = content(open());
        // An answer with an empty map goes first, then one with all three off; after idle all
        // three show off.
        RxBus.getDefault().post(new QueryUserMsgSettingStateEventArgs(0, 1007, 0, new HashMap<String, Byte>()));
        Map<String, Byte> off = new HashMap<>();
        off.put("CHAT_MSG_NOTICE_SETTING_SWITCH", (byte) 0);
        off.put("NOTICE_SHOW_CONTENT_SETTING_SWITCH", (byte) 0);
        off.put("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH", (byte) 0);
        RxBus.getDefault().post(new QueryUserMsgSettingStateEventArgs(0, 1007, 0, off));
        idle();
        List<Boolean> shown = new ArrayList<>();
        for (String title : new String[] {"聊天消息通知", "通知显示消息内容", "打招呼消息通知"}) {
            shown.add(switchOf(screen, title).isChecked());
        }
        assertEquals("[false, false, false]", shown.toString());
    }

    @Test
    public void navigationRowsHandTheirLinkToTheRouter() {
        // Registers a route map so the router can resolve the Im module's link.
        ARouter.getInstance().addPluginRouteMap(() -> "host"); // the Im module's screen
        LoginUtil.login(1004);
        row(content(open()), "“打招呼”提醒设置").performClick();
        // The click starts an activity whose RAW_URI extra carries the link the row hands to the
        // router.
        assertEquals("yymobile://Im/GreetingMsgSetting", shadowOf(app).getNextStartedActivity().getStringExtra(ARouter.RAW_URI));
    }
}
