/*
 * Builds the message-notification settings screen as a list of item groups. Each group is wrapped
 * in a SettingItemGroup view and appended to content in this order: greeting, then broadcast
 * reminders, moment push and do-not-disturb (only when logged in), then notice and notice display,
 * then say-hi, and finally voice and vibrate.
 */
package com.yy.mobile.ui.setting;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.setting.item.SettingItemGroup;
import com.yy.mobile.ui.setting.model.msgnotice.BroadcastRemindManagerItem;
import com.yy.mobile.ui.setting.model.msgnotice.DisturbSetting;
import com.yy.mobile.ui.setting.model.msgnotice.GreetingSettingItem;
import com.yy.mobile.ui.setting.model.msgnotice.MsgNoticeSetting;
import com.yy.mobile.ui.setting.model.msgnotice.NoticeShowSetting;
import com.yy.mobile.ui.setting.model.msgnotice.PublishMomentPushSetting;
import com.yy.mobile.ui.setting.model.msgnotice.SayHiSetting;
import com.yy.mobile.ui.setting.model.msgnotice.VibrateSetting;
import com.yy.mobile.ui.setting.model.msgnotice.VoiceSetting;
import com.yy.mobile.ui.setting.widget.BaseSettingActivity;
import com.yy.mobile.ui.setting.widget.BaseSettingItemGroup;

public class MsgNoticeActivity extends BaseSettingActivity {
    @Override
    protected String title() {
        return getString(R.string.str_msg_notice);
    }

    @Override
    protected void initContent() {

        final BaseSettingItemGroup groupGreeting = new BaseSettingItemGroup();
        groupGreeting.addItem(new GreetingSettingItem());

        // Each view is added as soon as it is built, so the order of these blocks is the order
        // shown on screen.
        SettingItemGroup greetingGroup = SettingItemGroup.newInstance(this);
        greetingGroup.setData(groupGreeting);
        content.addView(greetingGroup);

        // The login check runs once while the content is built, so logging in later does not add
        // this group.
        if (isLogined()) {
            final BaseSettingItemGroup group = new BaseSettingItemGroup();
            group.addItem(new BroadcastRemindManagerItem());
            group.addItem(new PublishMomentPushSetting());
            group.addItem(new DisturbSetting());

            // The tip goes under the do-not-disturb group, and only logged-in users see it.
            group.setBottomTips(getString(R.string.str_setting_disturb_msg_off));

            SettingItemGroup groupView = SettingItemGroup.newInstance(this);
            groupView.setData(group);
            content.addView(groupView);
        }

        final BaseSettingItemGroup group1 = new BaseSettingItemGroup();
        group1.addItem(new MsgNoticeSetting());
        group1.addItem(new NoticeShowSetting());

        SettingItemGroup groupView1 = SettingItemGroup.newInstance(this);
        groupView1.setData(group1);
        content.addView(groupView1);

        final BaseSettingItemGroup group2 = new BaseSettingItemGroup();
        group2.addItem(new SayHiSetting());

        SettingItemGroup groupView2 = SettingItemGroup.newInstance(this);
        groupView2.setData(group2);
        content.addView(groupView2);

        final BaseSettingItemGroup group3 = new BaseSettingItemGroup();
        group3.addItem(new VoiceSetting());
        group3.addItem(new VibrateSetting());
        // This tip goes under the voice and vibrate group, which is the last one on the screen.
        group3.setBottomTips(getString(R.string.im_msg_notice_tip));

        SettingItemGroup groupView3 = SettingItemGroup.newInstance(this);
        groupView3.setData(group3);
        content.addView(groupView3);
    }
}
