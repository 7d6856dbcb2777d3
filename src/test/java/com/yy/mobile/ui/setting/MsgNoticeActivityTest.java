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

import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.pref.AccountPref;
import com.yymobile.core.CoreManager;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;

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

@RunWith(RobolectricTestRunner.class)
public class MsgNoticeActivityTest {

    private static final String[] SWITCHES = {"聊天消息通知", "通知显示消息内容", "打招呼消息通知", "声音", "震动", "动态发布推送", "免打扰模式"};
    private Application app;

    @Before
    public void setUp() {
        app = SettingTestSupport.start();
    }

    private ActivityController<MsgNoticeActivity> open() {
        ActivityController<MsgNoticeActivity> c = Robolectric.buildActivity(MsgNoticeActivity.class).setup();
        idle();
        return c;
    }

    private static View content(ActivityController<MsgNoticeActivity> c) {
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
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            before[i] = switchOf(content(first), SWITCHES[i]).isChecked();
            switchOf(content(first), SWITCHES[i]).performClick();
            idle();
        }
        assertTrue(before[0] && before[3] && !before[5] && !before[6]);

        assertEquals(Boolean.FALSE, YYStore.INSTANCE.imMsgSettings(1002, true).get("CHAT_MSG_NOTICE_SETTING_SWITCH"));
        assertEquals(Boolean.FALSE, YYStore.INSTANCE.imMsgSettings(1002, false).get("NOTICE_SHOW_CONTENT_SETTING_SWITCH"));
        assertEquals(Boolean.FALSE, YYStore.INSTANCE.imMsgSettings(1002, false).get("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH"));
        File cache = new File(app.getCacheDir(), "yymobile/notice_settings");
        for (String key : new String[] {"voice_switch", "vibrate_switch", "inner_vibrate_switch"}) {
            assertEquals(key, "false", new String(Files.readAllBytes(new File(cache, key).toPath()), StandardCharsets.UTF_8));
        }
        assertEquals(1, AccountPref.instance(1002).getInt("PRE_SETTING_DONT_DISTURB_SWITCH", -1));
        assertTrue(((HiidoStatisticCoreImpl) CoreManager.getCore(IHiidoStatisticCore.class)).getEvents()
                .contains("1002 51401/0004 {key1=1}"));

        first.pause().stop().destroy();
        View again = content(open());
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(SWITCHES[i], !before[i], switchOf(again, SWITCHES[i]).isChecked());
        }
    }

    @Test
    public void doNotDisturbFailureToastsAndTurnsTheSwitchOff() {
        LoginUtil.login(1003);
        View screen = content(open());
        LoginUtil.logout();
        switchOf(screen, "免打扰模式").performClick();
        assertEquals("设置免打扰失败，请重试。", ShadowToast.getTextOfLatestToast());
        assertFalse(switchOf(screen, "免打扰模式").isChecked());
    }

    @Test
    public void navigationRowsHandTheirLinkToTheRouter() {
        ARouter.getInstance().addPluginRouteMap(() -> "host"); // the Im module's screen
        LoginUtil.login(1004);
        row(content(open()), "“打招呼”提醒设置").performClick();
        assertEquals("yymobile://Im/GreetingMsgSetting", shadowOf(app).getNextStartedActivity().getStringExtra(ARouter.RAW_URI));
    }
}
