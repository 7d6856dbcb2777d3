/*
 * Checks which rows the safety settings group shows. The real-name, phone-binding and moral-score
 * rows are added to a group, rendered into a bare FragmentActivity and looked up by title. The
 * tests expect the phone row always, the real-name row only when signed in, and the score row only
 * when signed in with its switch stored in the CommonPref preferences. The score shown comes from
 * the chat-emotion core.
 */
package com.yy.mobile.ui.setting;

import static com.yy.mobile.ui.setting.SettingTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.ui.chatemotion.uicore.IBaseChatEmotionCore;
import com.yy.mobile.ui.setting.item.SettingItemGroup;
import com.yy.mobile.ui.setting.model.safecenter.AuthSetting;
import com.yy.mobile.ui.setting.model.safecenter.BindPhoneSetting;
import com.yy.mobile.ui.setting.model.safecenter.RPSetting;
import com.yy.mobile.ui.setting.widget.BaseSettingItemGroup;
import com.yymobile.core.CoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafetyRowsTest {

    private Application app;

    @Before
    public void setUp() {
        app = SettingTestSupport.start();
    }

    /** The host's safety page: a settings group built with the three rows. */
    private SettingItemGroup hostGroup() {
        // A plain FragmentActivity hosts the group; the view is built for it and set as its
        // content, and rows are then searched from the returned view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseSettingItemGroup group = new BaseSettingItemGroup();
        group.addItem(new AuthSetting());
        group.addItem(new BindPhoneSetting());
        group.addItem(new RPSetting());
        SettingItemGroup view = SettingItemGroup.newInstance(host);
        view.setData(group);
        host.setContentView(view);
        return view;
    }

    @Test
    public void rowsShowWithTheRpScore() {
        LoginUtil.login(1005);
        // Turns the score row's switch on for this test; commit writes it synchronously before the
        // group is built.
        app.getSharedPreferences("CommonPref", Context.MODE_PRIVATE).edit().putString("me_geidview_renpingzhi_item", "1").commit();
        ((ChatEmotionCoreImpl) CoreManager.getCore(IBaseChatEmotionCore.class)).setMoralPoint(1005, 1234);
        // The group is built after the login, preference and score are set, so it reads them all
        // at creation.
        SettingItemGroup group = hostGroup();
        assertNotNull(row(group, "实名认证"));
        assertNotNull(row(group, "手机绑定"));
        assertEquals("人品值扣分情况，在这里查看", ((TextView) row(group, "人品值").findViewById(R.id.tv_setting_subtitle)).getText().toString());
        // The stored 1234 is expected as 12.3 followed by the score unit, i.e. a hundredth of the
        // value with one decimal.
        assertEquals("12.3分", ((TextView) row(group, "人品值").findViewById(R.id.tv_setting_desc)).getText().toString());
    }

    @Test
    public void authAndRpNeedSignInAndRpNeedsItsSwitch() {
        // Still signed out from setUp: only the phone row is expected.
        SettingItemGroup loggedOut = hostGroup();
        assertNull(row(loggedOut, "实名认证"));
        assertNull(row(loggedOut, "人品值"));
        assertNotNull(row(loggedOut, "手机绑定"));

        LoginUtil.login(1006);
        // Signed in but without the preference switch: the real-name row appears while the score
        // row stays hidden.
        SettingItemGroup noSwitch = hostGroup();
        assertNotNull(row(noSwitch, "实名认证"));
        assertNull(row(noSwitch, "人品值"));
    }
}
